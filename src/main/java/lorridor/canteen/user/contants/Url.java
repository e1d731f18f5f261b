/*
 * Builds every server endpoint as a static string, all computed once when the class first loads.
 * The host comes from the canteen.host system property, falling back to a default, and the API
 * root adds api/client/. Most endpoints end with VP, whose query string closes with an empty
 * token= so callers append the token value. Public endpoints drop client/ to reach api/public/ or
 * the api root. Reassigning these fields later does not rebuild the strings derived from them.
 */
package lorridor.canteen.user.contants;

public class Url {
	public static String URL_ROOT = System.getProperty("canteen.host", "http://www.canteen.example/") + "api/client/";
	/**
	 * Image paths from JSON, such as image_path, are appended straight to this host.
	 */
	public static String URL_IMAGE = System.getProperty("canteen.host", "http://www.canteen.example/");
	/**
	 * VERSION_NAME is read once here; if it is still empty, this becomes
	 * ?version=&platform=Android&token=, and the token must be appended last.
	 */
	public static String VP = "?version=" + Constant.VERSION_NAME + "&platform=Android&token=";
	public static String START = URL_ROOT.replace("client/", "")+"public/getStartBanner"+VP;//获取启动页banner列表
	public static String UPDATED_STATUS = URL_ROOT+"clientUser/updateOrderStatus"+VP;//确认、完成预约餐返回接口
	/**
	 * No VP suffix here, so no version, platform or token parameter is attached; the same holds
	 * for Login, GOODSDETAILSUGGEST, FOODSPRAISE and WXORDERPAY.
	 */
	public static String UPDATE_VERSION = URL_ROOT +"clientUser/appUpdate";
	/**
	 * Resolves to the same address as POSTIMAGE below: the api root plus upload-image.
	 */
	public static String UPLOAD_IMAGE = URL_ROOT.replace("client/","")+"upload-image"+VP;

	public static String HOME_PAGE = URL_ROOT + "clientCanteen/getHomePage"+VP; // 主页接口

	public static String GET_DAY_FOOD_LIST = URL_ROOT + "clientOrder/getDayFoodOrderList"+VP; //订餐记录接口
	public static String NOT_ORDER_REASON = URL_ROOT + "clientOrder/selectWithoutOrderReason"+VP; //不订餐留言接口
	public static String EAT_ORDER = URL_ROOT + "clientOrder/getFoodOrderInfo"+VP; //订餐详情接口
	public static String SUPER_MARKET = URL_ROOT + "clientGoods/getGoodsList"+VP;//超市
	public static String ADD_GOOD_ORDER = URL_ROOT + "clientOrder/addGoodsOrder"+VP;//提交超市订单
	/**
	 * Login carries no token parameter in its URL.
	 */
	public static String Login = URL_ROOT + "clientAuth/login";
	public static String UPDATED_PASSWORD = URL_ROOT + "clientAuth/updatePassword"+VP;
	public static String GET_CANTEEN_LIST = URL_ROOT + "clientCanteen/getUserCanteenList"+VP;//切换食堂
	public static String SET_OFTEN_CANTEEN = URL_ROOT + "clientCanteen/selectHabitCanteen"+VP;//设为常用食堂接口
	public static String About_CANTEEN = URL_ROOT + "clientUser/getAboutUs"+VP;//关于我们接口
	public static String Verification_Code = URL_ROOT .replace("client/","") + "public/sendSms"+VP;//获取验证码接口
	public static String UPDATED_PHONE = URL_ROOT + "clientUser/updatePhone"+VP;//重置手机号
	public static String ASSDESS = URL_ROOT.replace("client/","") + "public/getSelectArea"+VP;//地址三级联动的接口
	public static String SupermarketPaymentSuccess = URL_ROOT + "clientOrder/getCompleteGoodsOrderList"+VP;//支付成功接口（超市）
	public static String SERVICEANDAGREEMENT = URL_ROOT.replace("client/","") + "public/getAgreement"+VP;//服务和协议(帮助中心)的接口
	public static String ORDER = URL_ROOT + "clientFood/getFoodList"+VP; //点菜列表接口
	public static String USER_INFO = URL_ROOT + "clientUser/getUserInfo"+VP; //获取用户信息
	public static String ORDER_ORDERING = URL_ROOT + "clientOrder/getFoodOrderList"+VP; //订单状态(正在进行中)(订餐)
	public static String USER_INFO_FULL = URL_ROOT + "clientUser/getUserInfoFull"+VP;


	public static String WITHDRAW_RECORD = URL_ROOT + "clientUser/getUserWithdrawRecordList"+VP;//（提现记录）
	public static String SUBSIDY_RECORD= URL_ROOT + "clientUser/getUserSubsidyRecordList"+VP;//补贴记录
	public static String BILL_RECORD= URL_ROOT + "clientUser/getUserBalanceRecordList"+VP;//账户记录
	public static String LOVE_DISH_LIST= URL_ROOT + "clientFood/getTasteFoodList"+VP;//喜欢菜品列表
	public static String SELECT_LOVE_DISHES= URL_ROOT + "clientFood/selectUserTasteFood"+VP;//选择爱吃的菜
	public static String CREATE_WITHDRAW= URL_ROOT + "clientUser/createWithdraw"+VP;//申请提现
	public static String PAYMONEY= URL_ROOT + "clientUser/createUserCharge"+VP;//充值余额

	public static String SET_DEFAULT_ACCOUNT= URL_ROOT + "clientUser/selectDefaultAccount"+VP;//设置默认银行卡
	public static String ACCOUNT_LIST= URL_ROOT + "clientUser/getBankAccountList"+VP;//获取账户列表
	public static String ADD_ACCOUNT= URL_ROOT + "clientUser/addUserBankAccount"+VP;//添加账户
	public static String DEFAULT_ACCOUNT= URL_ROOT + "clientUser/getDefaultBankAccount"+VP;//获取默认账户

	public static String UPDATE_USER_INFO = URL_ROOT + "clientUser/updateUserInfo"+VP; //修改个人信息

	public static String ORDER_SUPERMAKET= URL_ROOT + "clientOrder/getGoodsOrderList"+VP;//超市订单
	public static String DELETE_ORDER_ORDERING = URL_ROOT + "clientOrder/changeOrderStatus"+VP; //订单状态(删除订单)(订餐)

	//地址管理列表
	public static String MANAGEADDRESS= URL_ROOT + "clientOrder/getAddressList"+VP;
	//地址设置为默认地址接口
	public static String SETADDRESS= URL_ROOT + "clientUser/changeDefaultAddress"+VP;
	//刪除地址接口
	public static String DALETEADDRESS= URL_ROOT + "clientUser/deleteAddress"+VP;
	//新增地址
	public static String NEWADDADDRESS= URL_ROOT + "clientUser/updateAddress"+VP;

	public static String DISHES_DETAIL = URL_ROOT + "clientFood/getFoodInfo"+VP;//菜肴详情
	public static String PRAISE_FOOD = URL_ROOT + "clientFood/praiseFood"+VP;//喜欢菜肴接口

	public static String NO_PAY_FOOD_ORDER = URL_ROOT + "clientOrder/getNonPayFoodOrdersInfo"+VP;//未支付订餐订单信息
	public static String PAY_FOOD_ORDER = URL_ROOT + "clientOrder/payFoodOrder"+VP;//订餐订单支付

	public static String GET_FINISH_ORDER_LIST = URL_ROOT + "clientOrder/getCompleteOrderList"+VP;//获取已完成订单

	public static String ADDADVICE= URL_ROOT + "clientUser/addAdvice"+VP;//添加意见反馈接口
	public static String POSTIMAGE = URL_ROOT.replace("client/","") + "upload-image"+VP;//图片上传接口

	public static String OPINIONLIST = URL_ROOT + "clientUser/getAdviceList"+VP;//反馈意见列表
	public static String OPINIONDATAIL = URL_ROOT + "clientUser/getAdviceInfo"+VP;//意见反馈详情页面基本信息
	public static String GOODSDATAIL = URL_ROOT + "clientGoods/getGoodsInfo"+VP;//商品详情

	public static String NOPAYGOODSORDER = URL_ROOT + "clientOrder/getNonPayGoodsOrdersInfo"+VP;//未支付超市订单信息
	public static String PAY_GOODS_ORDER = URL_ROOT + "clientOrder/payGoodsOrder"+VP;//超市订单支付

	/**
	 * Like FOODSPRAISE, this has no VP, so any query string must come from the caller.
	 */
	public static String GOODSDETAILSUGGEST = URL_ROOT + "clientGoods/goodsDetail";//查看商品详情

	public static String GOODSPRAISE= URL_ROOT + "clientGoods/praiseGoods"+VP;//点赞商品
	public static String FOODSPRAISE= URL_ROOT + "clientFood/foodDetail";//查看菜肴详情

	public static String GENERATEFOODSORDER= URL_ROOT + "clientOrder/addFoodOrder"+VP;//生成菜肴订单

	//获取退单次数
	public static String GETREFUNDtIMES= URL_ROOT + "clientOrder/getUserRefundTimes"+VP;

	//微信支付
	public static String WXORDERPAY = URL_ROOT + "clientWxPay/wxPayUnifiedOrder";//微信统一下单
	public static String DELETEALIPAY = URL_ROOT + "clientUser/deleteAccount"+VP;//删除账户
	public static String ORDER_HINT = URL_ROOT + "clientFood/getUserWithoutOrder"+VP;//未订餐提示
	public static String NOREADERNUM = URL_ROOT + "clientUser/getNewAdviceCount"+VP;//未读反馈数量
	public static String ORDERWXPAY = URL_ROOT + "clientWxPay/wxPayOrderUnifiedOrder"+VP;//订单微信统一下单
	public static String RAFFLE_RECORD = URL_ROOT + "clientUser/raffle-record"+VP;//抽奖记录
	public static String LUCK = URL_ROOT + "clientOrder/luck"+VP;//抽奖
}
