/*
 * Shows an unpaid canteen order, lets the user pick meal boxes and which balance to pay from, and
 * submits the payment. onCreate picks a loader from the "type" extra. getFoodsList fills per-meal
 * food orders, box fees and balances. getForData fills a goods order with its delivery address.
 * Both loaders leave the balance strings and the tvTotals text that the pay button reads. Box and
 * balance clicks change the shared fields mMoney, type1 to type4 and mPayType1, and the box clicks
 * also rewrite the totals. payFoodsOrder then sends the collected order ids with matching box
 * flags, and either finishes or hands off to the WeChat SDK or testAlipay.
 */
package lorridor.canteen.user.activity;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lorridor.canteen.user.R;
import lorridor.canteen.user.adapter.OrderPaymentDetailsAdapter;
import lorridor.canteen.user.contants.Constant;
import lorridor.canteen.user.contants.SPConstants;
import lorridor.canteen.user.contants.Url;
import lorridor.canteen.user.eneity.OrderOrderEntity;
import lorridor.canteen.user.eneity.order_ordering_entity;
import lorridor.canteen.user.eventbus.Event;
import lorridor.canteen.user.eventbus.EventFactory;
import lorridor.canteen.user.eventbus.EventType;
import lorridor.canteen.user.json.JsonData;
import lorridor.canteen.user.utils.PreferenceHelper;
import lorridor.canteen.user.utils.StringUtils;
import lorridor.canteen.user.utils.TitleUtils;
import lorridor.canteen.user.utils.ToastUtils;
import lorridor.canteen.user.view.MyListView;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * getTextFromBundle, getToken, checkNet, showProgress, openActivity and context are inherited from
 * the superclass chain and are used here without being declared.
 */
public class OrderPaymentDetailsActivity extends BaseActivity {

    /**
     * The views below are assigned by ButterKnife.bind in onCreate, so nothing may use them before
     * that call.
     */
    @BindView(R.id.tv_canteen)
    TextView tvCanteen;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.lv_pay_details)
    MyListView mLvPayDetails;
    @BindView(R.id.tv_breakfast)
    TextView tvBreakfast;
    @BindView(R.id.tv_lunch)
    TextView tvLunch;
    @BindView(R.id.tv_dinner)
    TextView tvDinner;
    @BindView(R.id.tv_Supper)
    TextView tvSupper;
    @BindView(R.id.tv_subsidy)
    TextView tvSubsidy;
    @BindView(R.id.tv_Balance)
    TextView tvBalance;
    /**
     * tvPas shows the order total, plus the box fee once one is chosen. tvTotals below shows the
     * amount due, and the pay button parses that text back into a number.
     */
    @BindView(R.id.tv_pays)
    TextView tvPas;
    @BindView(R.id.tv_totals)
    TextView tvTotals;
    /**
     * The meal-box row block. onCreate shows it for food orders, getForData hides it for goods
     * orders, and adding an address hides it.
     */
    @BindView(R.id.llayout_packing_order)
    LinearLayout mLlayoutPackingOrder;
    @BindView(R.id.tv_Receiving_name)
    TextView mTvReceivingName;
    @BindView(R.id.tv_Receiving_phone)
    TextView mTvReceivingPhone;
    @BindView(R.id.tv_Receiving_address)
    TextView mTvReceivingAddress;
    @BindView(R.id.tv_add_new_address)
    TextView mTvAddNewAddress;
    @BindView(R.id.rllayout_add_new_address)
    RelativeLayout mRllayoutAddNewAddress;
    @BindView(R.id.llayout_Receiving_address)
    LinearLayout mLlayoutReceivingAddress;
    @BindView(R.id.llayout_address_detail)
    LinearLayout mLlayoutAddressDetail;
    /**
     * The subsidy-or-balance row, hidden when a goods order already has a delivery address.
     */
    @BindView(R.id.pay_type)
    LinearLayout mPayType;
    /**
     * The user's remark, trimmed and sent as "remark" with the payment.
     */
    @BindView(R.id.edit_content)
    EditText mEditContent;

    private OrderPaymentDetailsAdapter mAdapter;
    /**
     * Created and registered in onCreate. payFoodsOrder uses it to check for the app and to send
     * the payment request.
     */
    private IWXAPI mWXApi;
    /**
     * The adapter's rows, in display order. The QR listener indexes it by row position, and
     * payFoodsOrder walks it to build the box flags.
     */
    private List<order_ordering_entity> mList = new ArrayList<>();
    /**
     * Each flag is true while its option is not chosen, so the next click on it chooses it. A
     * click on subsidy sets balance's flag true and the reverse, so at most one of the two is
     * shown as chosen.
     */
    private boolean mSelectBreakfast = true, mSelectLunch = true, mSelectDinner = true, mSelectSupper = true, mSelectSubsity = true, mSelectbanlance = true;
    private String type = "";
    /**
     * The four box fees and total_prices come from getFoodsList as strings and are parsed with
     * Double.parseDouble on every box click. The two balances come from either loader and are
     * parsed only when paying.
     */
    String package_fee1 = "", package_fee2 = "", package_fee3 = "", package_fee4 = "", total_prices = "", subsidy_balance = "", system_balance = "";
    /**
     * order_ids is the "id" extra. type1 to type4 hold "0" or "1" per meal for use_package.
     * mPayType1 is "1" for balance and "2" for subsidy, starting at subsidy.
     */
    String order_ids = "", type1 = "", type2 = "", type3 = "", type4 = "", mPayType1 = "2";
    /**
     * The running sum of chosen box fees. Each click adds or removes the same fee it added before,
     * so with all boxes off it is back at 0.0 apart from double rounding.
     */
    private double mMoney = 0.0;
    /**
     * mListData gets one order id per meal entry added to mList in getFoodsList. mUsePackageList
     * is rebuilt at payment time with one flag per such entry, so the two lists line up by
     * position.
     */
    List<String> mUsePackageList = new ArrayList<>(), mListData = new ArrayList<>();
    /**
     * The icons for chosen and unchosen rows, loaded with fixed bounds in onCreate.
     */
    Drawable checkedDrawable, uncheckedDrawable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, or the required views would not be
        // found.
        setContentView(R.layout.activtiy_order_payment_details);
        ButterKnife.bind(this);
        new TitleUtils(this, "订单支付详情");

        // Registration is paired with unregister in onDestroy, and it lets onEventMainThread
        // receive events.
        EventBus.getDefault().register(this);
        // The API object must exist and be registered before payFoodsOrder calls isWXAppInstalled
        // or sendReq on it.
        mWXApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        mWXApi.registerApp("YOUR_WECHAT_APP_ID");

        // The same id string is sent as "order_ids" by getFoodsList, as "order_id" by getForData,
        // and on to PaymentSuccessActivity.
        order_ids = getTextFromBundle("id");
        type = getTextFromBundle("type");
        // Only "2" takes the goods path. "1" and any other value get the same food-order path,
        // with the box block shown and the address block hidden.
        if (type.equals("1")) {
            mLlayoutPackingOrder.setVisibility(View.VISIBLE);
            mLlayoutReceivingAddress.setVisibility(View.GONE);
            getFoodsList(order_ids);
        } else if (type.equals("2")) {
            // The goods path leaves visibility to the getForData response, which sets it from
            // goods_type.
            getForData();
        } else {
            mLlayoutPackingOrder.setVisibility(View.VISIBLE);
            mLlayoutReceivingAddress.setVisibility(View.GONE);
            getFoodsList(order_ids);
        }

        //设置tv获取焦点状态
        tvCanteen.setFocusable(true);
        tvCanteen.setFocusableInTouchMode(true);
        //给tv设置抬头图片
        checkedDrawable = context.getResources().getDrawable(R.mipmap.checked_radio);
        // setCompoundDrawables draws a drawable only within its bounds, so the bounds are set once
        // here at the icon's minimum size before any click uses them.
        checkedDrawable.setBounds(0, 0, checkedDrawable.getMinimumWidth(), checkedDrawable.getMinimumHeight());
        uncheckedDrawable = context.getResources().getDrawable(R.mipmap.uncheck_radio);
        // The unchecked icon gets the checked icon's size, so swapping between them never shifts
        // the row text.
        uncheckedDrawable.setBounds(0, 0, checkedDrawable.getMinimumWidth(), checkedDrawable.getMinimumHeight());

        // initView creates mAdapter, which both loader callbacks fill with replace(mList).
        initView();
    }

    private void initView() {
        mAdapter = new OrderPaymentDetailsAdapter(this, 0);
        mLvPayDetails.setAdapter(mAdapter);
        setListViewHeightBasedOnChildren(mLvPayDetails);

        // Only rows whose adapter reports type "0" open the QR dialog, for that row's
        // getmBuyMoney. Position indexes mList, the same list handed to the adapter.
        mAdapter.setOnOrderQRCodecListener(new OrderPaymentDetailsAdapter.OnOrderQRCodecListener() {
            @Override
            public void orderQRcode(TextView tvSure, int position, String type) {
                if (type.equals("0")) {
                    showQRCodeDialog(mList.get(position).getmBuyMoney());
                }
            }
        });
    }

    /**
     * All eight views bound in the binder land here and are told apart by id.
     */
    @OnClick({R.id.tv_Supper, R.id.tv_breakfast, R.id.tv_lunch, R.id.tv_dinner, R.id.tv_subsidy, R.id.tv_sure_pay, R.id.tv_Balance, R.id.tv_add_new_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_add_new_address:
                //添加新的地址
                mLlayoutPackingOrder.setVisibility(View.GONE);
                mLlayoutReceivingAddress.setVisibility(View.VISIBLE);
                Bundle bundle = new Bundle();
                bundle.putString("type", "1");
                openActivity(SelectAddressActivity.class, bundle);
                break;
            case R.id.tv_subsidy:
                // Choosing subsidy only acts when it is not already chosen. A repeat click leaves
                // mPayType1 at "2" and the icons unchanged.
                if (mSelectSubsity) {
                    tvSubsidy.setCompoundDrawables(checkedDrawable, null, null, null);
                    tvBalance.setCompoundDrawables(uncheckedDrawable, null, null, null);
                    mSelectSubsity = false;
                    mSelectbanlance = true;
                    mPayType1 = "2";
                }
                break;
            case R.id.tv_breakfast:
                // Toggles the breakfast box. For example, with package_fee1 "1.5" and no other
                // box, the first click makes mMoney 1.5 and type1 "1", and the second click brings
                // it back to 0.0 and "0".
                if (mSelectBreakfast) {
                    tvBreakfast.setCompoundDrawables(checkedDrawable, null, null, null);
                    mSelectBreakfast = false;
                    // This needs package_fee1 to be a number from getFoodsList. An empty string
                    // makes parseDouble throw.
                    mMoney += Double.parseDouble(package_fee1);
                    type1 = "1";
                } else {
                    tvBreakfast.setCompoundDrawables(uncheckedDrawable, null, null, null);
                    mSelectBreakfast = true;
                    mMoney -= Double.parseDouble(package_fee1);
                    type1 = "0";
                }

                // With total_prices "20" and mMoney 1.5, tvPas reads "总计: ¥20 餐盒费: ¥1.5" and
                // tvTotals reads "¥21.5". When no box fee is left, both show the bare total.
                if (mMoney > 0.0) {
                    tvPas.setText("总计: ¥" + total_prices+" 餐盒费: ¥"+mMoney);
                    double s = Double.parseDouble(total_prices) + mMoney;
                    tvTotals.setText("¥" + s);
                } else {
                    tvPas.setText("总计: ¥" + total_prices);
                    tvTotals.setText("¥" + total_prices);
                }

                break;
            case R.id.tv_lunch:
                // The same toggle as breakfast, using package_fee2 and type2.
                if (mSelectLunch) {
                    tvLunch.setCompoundDrawables(checkedDrawable, null, null, null);
                    mSelectLunch = false;
                    mMoney += Double.parseDouble(package_fee2);
                    type2 = "1";
                } else {
                    tvLunch.setCompoundDrawables(uncheckedDrawable, null, null, null);
                    mSelectLunch = true;
                    mMoney -= Double.parseDouble(package_fee2);
                    type2 = "0";
                }

                if (mMoney > 0.0) {
                    tvPas.setText("总计: ¥" + total_prices+" 餐盒费: ¥"+mMoney);
                    double s = Double.parseDouble(total_prices) + mMoney;
                    tvTotals.setText("¥" + s);
                } else {
                    tvPas.setText("总计: ¥" + total_prices);
                    tvTotals.setText("¥" + total_prices);
                }
                break;
            case R.id.tv_dinner:
                // The same toggle as breakfast, using package_fee3 and type3.
                if (mSelectDinner) {
                    tvDinner.setCompoundDrawables(checkedDrawable, null, null, null);
                    mSelectDinner = false;
                    mMoney += Double.parseDouble(package_fee3);
                    type3 = "1";
                } else {
                    tvDinner.setCompoundDrawables(uncheckedDrawable, null, null, null);
                    mSelectDinner = true;
                    mMoney -= Double.parseDouble(package_fee3);
                    type3 = "0";
                }

                if (mMoney > 0.0) {
                    tvPas.setText("总计: ¥" + total_prices+" 餐盒费: ¥"+mMoney);
                    double s = Double.parseDouble(total_prices) + mMoney;
                    tvTotals.setText("¥" + s);
                } else {
                    tvPas.setText("总计: ¥" + total_prices);
                    tvTotals.setText("¥" + total_prices);
                }
                break;
            case R.id.tv_Supper:
                // The same toggle as breakfast, using package_fee4 and type4.
                if (mSelectSupper) {
                    tvSupper.setCompoundDrawables(checkedDrawable, null, null, null);
                    mSelectSupper = false;
                    mMoney += Double.parseDouble(package_fee4);
                    type4 = "1";
                } else {
                    tvSupper.setCompoundDrawables(uncheckedDrawable, null, null, null);
                    mSelectSupper = true;
                    mMoney -= Double.parseDouble(package_fee4);
                    type4 = "0";
                }

                if (mMoney > 0.0) {
                    tvPas.setText("总计: ¥" + total_prices+" 餐盒费: ¥"+mMoney);
                    double s = Double.parseDouble(total_prices) + mMoney;
                    tvTotals.setText("¥" + s);
                } else {
                    tvPas.setText("总计: ¥" + total_prices);
                    tvTotals.setText("¥" + total_prices);
                }
                break;
            case R.id.tv_Balance:
                // The mirror of the subsidy case: it marks balance, unmarks subsidy and sets pay
                // type "1", and only when balance is not already chosen.
                if (mSelectbanlance) {
                    tvBalance.setCompoundDrawables(checkedDrawable, null, null, null);
                    tvSubsidy.setCompoundDrawables(uncheckedDrawable, null, null, null);
                    mSelectbanlance = false;
                    mSelectSubsity = true;
                    mPayType1 = "1";
                }
                break;
            case R.id.tv_sure_pay:

                // The amount due is read back from tvTotals by removing "¥", so "¥21.5" gives
                // 21.5. That text and the chosen balance must both parse as numbers, so nothing
                // is paid before the order has loaded. When the chosen balance covers the amount,
                // payment is made from it with no platform. Otherwise the third-party dialog opens.
                if (tvTotals.length() == 0) {
                    break;
                }
                // Pay type "1" is checked against system_balance. For example, a balance of "10"
                // against "¥21.5" gives 10 < 21.5, so the platform dialog opens.
                if (mPayType1.equals("1")) {
                    if (Double.valueOf(system_balance) < Double.valueOf(tvTotals.getText().toString().trim().replace("¥",""))) {
                        showDialog();
                    } else {
                        // A covering balance pays with mType "0", so no pay_platform is sent.
                        payFoodsOrder("0", "");
                    }
                } else {
                    // Subsidy is the default. A subsidy_balance of "30" against "¥21.5" covers it,
                    // so the order is paid from subsidy directly.
                    if (Double.valueOf(subsidy_balance) < Double.valueOf(tvTotals.getText().toString().trim().replace("¥",""))) {
                        showDialog();
                    } else {
                        payFoodsOrder("0", "");
                    }
                }
                break;
        }
    }

    /**
     * Builds a bottom-style dialog listing payment platforms. Each platform row calls
     * payFoodsOrder with mType "1" and its platform code.
     */
    private void showDialog() {
        View view = View.inflate(this, R.layout.dialog_balance_remind, null);
        final Dialog dialog = new Dialog(this, R.style.MyDialogStyleBottom);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout mLlayoutAlipay = (LinearLayout) view.findViewById(R.id.llayout_Alipay_pay);
        LinearLayout mLlayoutWX = (LinearLayout) view.findViewById(R.id.llayour_WeChat);
        LinearLayout mLlayoutBankCar = (LinearLayout) view.findViewById(R.id.llayout_bank_card_pay);
        TextView mTvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        //支付宝
        mLlayoutAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Platform code "2" is sent as pay_platform. In the response it takes the
                // testAlipay branch, because only "1" goes to WeChat.
                payFoodsOrder("1", "2");
                dialog.dismiss();
            }
        });
        //微信
        mLlayoutWX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Platform code "1" makes the response handler build a WeChat PayReq.
                payFoodsOrder("1", "1");
                dialog.dismiss();
            }
        });
        //银行卡
        mLlayoutBankCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bank card row only shows a toast and leaves the dialog open.
                ToastUtils.show(OrderPaymentDetailsActivity.this, "银联");
            }
        });
        //取消
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The dialog width is three quarters of the display. A 1080 px wide display gives 810.
        lp.width = (int) (display.getWidth() * 0.75); //设置宽度
        dialog.getWindow().setAttributes(lp);

        dialog.show();

    }


    /**
     * 结款页面数据展示
     */
    private void getForData() {
        // Loads a goods order with GET, sending the activity's order id as "order_id" and
        // appending the token to the URL.
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("order_id", order_ids);
        OkHttpUtils.get().url(Url.NOPAYGOODSORDER + getToken()).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A transport failure only hides the progress indicator. Fields and views keep
                // their earlier values.
                dismissProgress();
            }

            @Override
            public void onResponse(String response, int id) {
                JsonData jsonData = JsonData.create(response);
                String errorCode = jsonData.optString("errorCode");
                if (errorCode.equals("0")) {
                    JsonData data = jsonData.optJson("data");
                    // The whole screen is filled only when errorCode is "0" and data has content.
                    // Otherwise only the progress indicator is hidden.
                    if (data.length() > 0 && data != null) {
                        String canteen_name = data.optString("canteen_name");//食堂名字
                        JsonData user_balance = data.optJson("user_balance");
                        JsonData info = user_balance.optJson("info");
                        // The balances go to the fields that the pay button compares.
                        subsidy_balance = info.optString("subsidy_balance");//补贴
                        system_balance = info.optString("system_balance");//零钱

                        JsonData order_info = data.optJson("order_info");
                        JsonData order_info_info = order_info.optJson("info");
                        String total_price = order_info_info.optString("total_price");//总价格
                        JsonData category_list = order_info_info.optJson("category_list");
                        // Each category becomes one mList entry holding its goods, with count and
                        // price already formatted as display strings.
                        for (int i = 0; i < category_list.length(); i++) {
                            JsonData category_list_item = category_list.optJson(i);
                            String category_name = category_list_item.optString("category_name");//食品分类名字
                            JsonData goods_list = category_list_item.optJson("goods_list");
                            List<order_ordering_entity.OrderDetail> mItemList = new ArrayList<>();
                            for (int j = 0; j < goods_list.length(); j++) {
                                JsonData item_goods = goods_list.optJson(j);

                                String goods_name = item_goods.optString("goods_name");//商品名字
                                String number = item_goods.optString("number");//商品数量
                                String price = item_goods.optString("price");//商品单价
                                // The strings are prefixed here, so "2" and "3.5" show as "x2" and
                                // "¥3.5". The empty second argument takes the place of the
                                // small-portion flag that getFoodsList passes.
                                order_ordering_entity.OrderDetail itementity = new order_ordering_entity.OrderDetail(goods_name, "", "x" + number, "¥" + price);
                                mItemList.add(itementity);
                            }

                            // Empty strings go where getFoodsList passes meal tags, and no id is
                            // added to mListData on this path.
                            order_ordering_entity entity = new order_ordering_entity("", "", category_name, "", "", "", "", mItemList);
                            mList.add(entity);
                        }
                        // The accumulated mList goes to the adapter in one call.
                        mAdapter.replace(mList);
                        JsonData default_address = data.optJson("default_address");

                        JsonData item_info = default_address.optJson("info");
                        String name = item_info.optString("name");
                        String phone = item_info.optString("phone");
                        String pprovince_name = item_info.optString("pprovince_name");
                        String city_name = item_info.optString("city_name");
                        String district_name = item_info.optString("district_name");
                        String goods_type = data.optString("goods_type");//订单类型

                        tvCanteen.setText(canteen_name);
                        tvSubsidy.setText("补贴 (" + checkNull(subsidy_balance) + "元)");
                        tvBalance.setText("零钱 (" + checkNull(system_balance) + "元)");
                        // This text is what the pay button parses. total_prices stays unset on
                        // this path, so the box-fee arithmetic is not fed from here.
                        tvTotals.setText("¥" + checkNull(total_price));

                        mTvReceivingName.setText(checkNull(name));
                        mTvReceivingPhone.setText(checkNull(phone));
                        mTvReceivingAddress.setText(checkNull(pprovince_name + city_name + district_name));

                        // goods_type "1" hides the address and box blocks and shows the payment
                        // choice. Any value other than "1" or "2" leaves visibility unchanged.
                        if (goods_type.equals("1")) {
                            mLlayoutPackingOrder.setVisibility(View.GONE);
                            mLlayoutReceivingAddress.setVisibility(View.GONE);
                            mLlayoutAddressDetail.setVisibility(View.GONE);
                            mPayType.setVisibility(View.VISIBLE);

                        } else if (goods_type.equals("2")) {
                            // goods_type "2" with address info shows the address block and hides
                            // the payment choice. Without address info it shows the payment choice
                            // and the address-detail block.
                            if (item_info.length() > 0 && item_info != null) {
                                //有寄送地址
                                mPayType.setVisibility(View.GONE);
                                mLlayoutAddressDetail.setVisibility(View.GONE);
                                mLlayoutPackingOrder.setVisibility(View.GONE);
                                mLlayoutReceivingAddress.setVisibility(View.VISIBLE);
                            } else {
                                //无寄送地址
                                mPayType.setVisibility(View.VISIBLE);
                                mLlayoutAddressDetail.setVisibility(View.VISIBLE);
                                mLlayoutPackingOrder.setVisibility(View.GONE);
                                mLlayoutReceivingAddress.setVisibility(View.GONE);
                            }
                        }
                    }
                } else if (errorCode.equals("-1")) {
                    ToastUtils.show(OrderPaymentDetailsActivity.this, jsonData.optString("message"));
                    // Error code "-1" clears the saved token and login flag, then opens login with
                    // from "0". getFoodsList and payFoodsOrder pass "1".
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, "token", "");
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "0");
                    openActivity(LoginActivity.class, bundle);
                } else {
                    ToastUtils.show(OrderPaymentDetailsActivity.this, jsonData.optString("message"));
                }
                // This runs after every response branch, so the progress indicator closes whatever
                // the errorCode.
                dismissProgress();
            }
        });
    }

    /**
     * Loads per-meal food orders by POST, sending the id as "order_ids". It fills mList,
     * mListData, the box fees and labels, the balances and the totals.
     */
    private void getFoodsList(String id) {
        showProgress();
        // Without a network the method stops before any request, so the loaded fields stay as they
        // were.
        if (!checkNet()) {
            ToastUtils.show(context, "未检测到网络连接");
            dismissProgress();
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("order_ids", id);
        OkHttpUtils.post().url(Url.NO_PAY_FOOD_ORDER + getToken()).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgress();
            }

            @Override
            public void onResponse(String response, int id) {
                JsonData jsonData = JsonData.create(response);
                String errorCode = jsonData.optString("errorCode");
                String message = jsonData.optString("message");
                // The balances, canteen name and total_prices are read before errorCode is
                // checked, so any response overwrites them.
                JsonData data = jsonData.optJson("data");
                JsonData user_balance = data.optJson("user_balance");
                JsonData info = user_balance.optJson("info");
                subsidy_balance = info.optString("subsidy_balance");//补贴
                system_balance = info.optString("system_balance");//零钱

                String canteen_name = data.optString("canteen_name");
                total_prices = data.optString("total_price");
                JsonData order_list = data.optJson("order_list");//订单列表
                if (errorCode.equals("0")) {
                    if (order_list != null && order_list.length() > 0) {
                        // Each meal is looked up under its key "1" to "4", the same keys used for
                        // the box fees below.
                        JsonData one = order_list.optJson("1");
                        JsonData two = order_list.optJson("2");
                        JsonData three = order_list.optJson("3");
                        JsonData four = order_list.optJson("4");

                        if (one != null && one.length() > 0) {
                            String order_id = one.optString("order_id");//【早餐】订单id

                            String order_goods_kind = one.optString("order_goods_kind");
                            String user_id = one.optString("user_id");
                            String used_at = one.optString("used_at");//【早餐】就餐地点
                            String is_package = one.optString("is_package");//【早餐】是否需要餐盒

                            // The order id and the entry are added only when the goods list is
                            // not empty, so order_ids and use_package, matched by position on the
                            // server call, stay in step.
                            JsonData order_goods_list = one.optJson("order_goods_list");//【早餐】订单详情
                            List<order_ordering_entity.OrderDetail> mItemList = new ArrayList<>();
                            if (order_goods_list != null && order_goods_list.length() > 0) {
                                mListData.add(order_id);
                                for (int j = 0; j < order_goods_list.length(); j++) {
                                    JsonData order_goods_list_item = order_goods_list.optJson(j);
                                    String goods_name = order_goods_list_item.optString("goods_name");//【早餐】商品名称
                                    String number = order_goods_list_item.optString("number");//【早餐】商品数量
                                    String is_small = order_goods_list_item.optString("is_small");//【早餐】是否是小份
                                    String price = order_goods_list_item.optString("price");//【早餐】商品价格
                                    order_ordering_entity.OrderDetail itementity = new order_ordering_entity.OrderDetail(goods_name, is_small, "x" + number, "¥" + price);
                                    mItemList.add(itementity);
                                }
                                // The entry is tagged "1" in the position where getForData passes
                                // an empty string. The loop at the end of this method and the one
                                // in payFoodsOrder branch on getmIsHaveMeals values "1" to "4".
                                order_ordering_entity entity = new order_ordering_entity("", "", order_goods_kind, "", "", "1", "", mItemList);
                                mList.add(entity);
                            }

                        }
                        // Lunch follows the breakfast steps with tag "2". An empty goods list adds
                        // neither an id nor an entry.
                        if (two != null && two.length() > 0) {
                            String order_id = two.optString("order_id");//订单id
                            String order_goods_kind = two.optString("order_goods_kind");
                            String is_package = one.optString("is_package");//【早餐】是否需要餐盒
                            JsonData order_goods_list = two.optJson("order_goods_list");//订单详情
                            List<order_ordering_entity.OrderDetail> mItemList = new ArrayList<>();
                            if (order_goods_list != null && order_goods_list.length() > 0) {
                                mListData.add(order_id);
                                for (int j = 0; j < order_goods_list.length(); j++) {
                                    JsonData order_goods_list_item = order_goods_list.optJson(j);
                                    String goods_name = order_goods_list_item.optString("goods_name");//商品名称
                                    String number = order_goods_list_item.optString("number");//商品数量
                                    String is_small = order_goods_list_item.optString("is_small");//是否是小份
                                    String price = order_goods_list_item.optString("price");//商品价格
                                    order_ordering_entity.OrderDetail itementity = new order_ordering_entity.OrderDetail(goods_name, is_small, "x" + number, "¥" + price);
                                    mItemList.add(itementity);
                                }
                                order_ordering_entity entity = new order_ordering_entity("", "", order_goods_kind, "", "", "2", "", mItemList);
                                mList.add(entity);
                            }
                        }
                        // Dinner follows the breakfast steps with tag "3".
                        if (three != null && three.length() > 0) {
                            String order_id = three.optString("order_id");//订单id
                            String order_goods_kind = three.optString("order_goods_kind");
                            String is_package = one.optString("is_package");//【早餐】是否需要餐盒
                            JsonData order_goods_list = three.optJson("order_goods_list");//订单详情
                            List<order_ordering_entity.OrderDetail> mItemList = new ArrayList<>();
                            if (order_goods_list != null && order_goods_list.length() > 0) {
                                mListData.add(order_id);
                                for (int j = 0; j < order_goods_list.length(); j++) {
                                    JsonData order_goods_list_item = order_goods_list.optJson(j);
                                    String goods_name = order_goods_list_item.optString("goods_name");//商品名称
                                    String number = order_goods_list_item.optString("number");//商品数量
                                    String is_small = order_goods_list_item.optString("is_small");//是否是小份
                                    String price = order_goods_list_item.optString("price");//商品价格
                                    order_ordering_entity.OrderDetail itementity = new order_ordering_entity.OrderDetail(goods_name, is_small, "x" + number, "¥" + price);
                                    mItemList.add(itementity);
                                }
                                order_ordering_entity entity = new order_ordering_entity("", "", order_goods_kind, "", "", "3", "", mItemList);
                                mList.add(entity);
                            }

                        }
                        // Supper follows the breakfast steps with tag "4".
                        if (four != null && four.length() > 0) {
                            String order_id = four.optString("order_id");//订单id
                            String order_goods_kind = four.optString("order_goods_kind");
                            String is_package = one.optString("is_package");//【早餐】是否需要餐盒
                            JsonData order_goods_list = four.optJson("order_goods_list");//订单详情
                            List<order_ordering_entity.OrderDetail> mItemList = new ArrayList<>();
                            if (order_goods_list != null && order_goods_list.length() > 0) {
                                mListData.add(order_id);
                                for (int j = 0; j < order_goods_list.length(); j++) {
                                    JsonData order_goods_list_item = order_goods_list.optJson(j);
                                    String goods_name = order_goods_list_item.optString("goods_name");//商品名称
                                    String number = order_goods_list_item.optString("number");//商品数量
                                    String is_small = order_goods_list_item.optString("is_small");//是否是小份
                                    String price = order_goods_list_item.optString("price");//商品价格
                                    order_ordering_entity.OrderDetail itementity = new order_ordering_entity.OrderDetail(goods_name, is_small, "x" + number, "¥" + price);
                                    mItemList.add(itementity);
                                }
                                order_ordering_entity entity = new order_ordering_entity("", "", order_goods_kind, "", "", "4", "", mItemList);
                                mList.add(entity);
                            }

                        }
                        // The adapter is refreshed only when order_list had content. An empty list
                        // leaves the previous rows.
                        mAdapter.replace(mList);
                    }

                    // The box fees are read even when order_list was empty, so the four labels are
                    // always rewritten on success.
                    JsonData package_fee_list = data.optJson("package_fee_list");
                    JsonData package_fee_info = package_fee_list.optJson("info");
                    JsonData breakFastPg = package_fee_info.optJson("1");
                    package_fee1 = breakFastPg.optString("package_fee");//早餐餐盒费
                    String meal_name1 = breakFastPg.optString("meal_name");//餐次名称
                    tvBreakfast.setText(meal_name1 + "(" + package_fee1 + "元)");

                    JsonData lunchPg = package_fee_info.optJson("2");
                    package_fee2 = lunchPg.optString("package_fee");//餐盒费
                    String meal_name2 = lunchPg.optString("meal_name");//餐次名称
                    tvLunch.setText(meal_name2 + "(" + package_fee2 + "元)");

                    JsonData dinnerPg = package_fee_info.optJson("3");
                    package_fee3 = dinnerPg.optString("package_fee");//餐盒费
                    String meal_name3 = dinnerPg.optString("meal_name");//餐次名称
                    tvDinner.setText(meal_name3 + "(" + package_fee3 + "元)");

                    JsonData supperPg = package_fee_info.optJson("4");
                    package_fee4 = supperPg.optString("package_fee");//餐盒费
                    String meal_name4 = supperPg.optString("meal_name");//餐次名称

                    // For each meal entry present, this enables that box row and sets its flag to
                    // "0", so the meal gets a use_package value even if its box is never clicked.
                    // Meals with no entry keep their previous row state and flag.
                    for (int i = 0; i < mList.size(); i++) {
                        if (mList.get(i).getmIsHaveMeals().equals("1")) {
                            tvBreakfast.setEnabled(true);
                            tvBreakfast.setFocusable(true);
                            tvBreakfast.setTextColor(getResources().getColor(R.color.login_dialog_brack));
                            type1 = "0";
                        } else if (mList.get(i).getmIsHaveMeals().equals("2")) {
                            tvLunch.setEnabled(true);
                            tvLunch.setFocusable(true);
                            tvLunch.setTextColor(getResources().getColor(R.color.login_dialog_brack));
                            type2 = "0";
                        } else if (mList.get(i).getmIsHaveMeals().equals("3")) {
                            tvDinner.setEnabled(true);
                            tvDinner.setFocusable(true);
                            tvDinner.setTextColor(getResources().getColor(R.color.login_dialog_brack));
                            type3 = "0";
                        } else if (mList.get(i).getmIsHaveMeals().equals("4")) {
                            tvSupper.setEnabled(true);
                            tvSupper.setFocusable(true);
                            tvSupper.setTextColor(getResources().getColor(R.color.login_dialog_brack));
                            type4 = "0";
                        }
                    }


                    tvSupper.setText(meal_name4 + "(" + package_fee4 + "元)");
                    // The total line is reset without any box fee, matching mMoney's starting
                    // value.
                    tvPas.setText("总计: ¥" + total_prices);
                    tvSubsidy.setText("补贴 (" + subsidy_balance + "元)");
                    tvBalance.setText("零钱 (" + system_balance + "元)");
                    tvCanteen.setText(canteen_name);
                    tvTotals.setText("¥" + total_prices);


                } else if (errorCode.equals("-1")) {
                    ToastUtils.show(context, message);
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, "token", "");
                    Bundle bundle = new Bundle();
                    // This login redirect passes from "1", unlike getForData's "0".
                    bundle.putString("from", "1");
                    openActivity(LoginActivity.class, bundle);
                } else {
                    ToastUtils.show(context, message);
                }
                dismissProgress();
            }
        });
    }

    /**
     * 点击去支付
     * payType 1 微信  2 支付宝
     */
    private void payFoodsOrder(String mType, String payType) {
        // Sends the payment. mType "1" adds the chosen pay_platform. The response either confirms
        // payment or returns data for the platform payment.
        showProgress();
        if (!checkNet()) {
            ToastUtils.show(context, "未检测到网络连接");
            dismissProgress();
            return;
        }
        // Cleared first so a second payment attempt does not append a second set of flags.
        mUsePackageList.clear();
        // One flag is added per mList entry, in order. For example, entries tagged "1" and "3"
        // with type1 "1" and type3 "0" give ["1", "0"], lined up with the breakfast and dinner ids
        // in mListData.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getmIsHaveMeals().equals("1")) {
                mUsePackageList.add(type1);
            } else if (mList.get(i).getmIsHaveMeals().equals("2")) {
                mUsePackageList.add(type2);
            } else if (mList.get(i).getmIsHaveMeals().equals("3")) {
                mUsePackageList.add(type3);
            } else if (mList.get(i).getmIsHaveMeals().equals("4")) {
                mUsePackageList.add(type4);
            }
        }

        Map<String, String> map = new HashMap<>();
        // Both lists go through the same StringUtils.getListData, which keeps the ids and flags
        // matched by position.
        map.put("order_ids", StringUtils.getListData(mListData));
        map.put("use_package", StringUtils.getListData(mUsePackageList));
        // Sends the balance chosen in onViewClicked, "2" unless balance was picked.
        map.put("pay_type", mPayType1);//支付类型 1-零钱支付 2-补贴支付
        if (mType.equals("1")) {
            map.put("pay_platform", payType);
        }
        map.put("remark", mEditContent.getText().toString().trim());//备注
        OkHttpUtils.post().url(Url.PAY_FOOD_ORDER + getToken()).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgress();
            }

            @Override
            public void onResponse(String response, int id) {
                JsonData jsonData = JsonData.create(response);
                String errorCode = jsonData.optString("errorCode");
                String message = jsonData.optString("message");
                if (errorCode.equals("0")) {
                    JsonData data = jsonData.optJson("data");
                    // not_enough "0" means the server settled the order from the balance. Any
                    // other value leads to the platform payment.
                    String not_enough = data.optString("not_enough");//0 余额充足1 余额不足
                    if (not_enough.equals("0")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", order_ids);
                        openActivity(PaymentSuccessActivity.class, bundle);
                        // The same index and delete events are sent as in onEventMainThread's -110
                        // case, before this screen finishes.
                        EventFactory.sendIndex(-4);
                        OrderOrderEntity entity = new OrderOrderEntity("", "", 0, 0.0,
                                0, false, "", "0", "");
                        EventFactory.deleteData(entity);
                        // The success screen is opened before finish, so closing this activity
                        // does not return the user to the unpaid order.
                        OrderPaymentDetailsActivity.this.finish();
                    } else {
                        //余额不足，调起第三方支付
                        String order_no = data.optString("order_no");
                        String total_price = data.optString("total_price");
                        String call_back = data.optString("call_back");
                        String order_name = data.optString("order_name");

                        // Only payType "1" goes to WeChat. Every other value, including the empty
                        // one sent on the direct-balance path, goes to testAlipay.
                        if (payType.equals("1")) {
                            JsonData wx_return = data.optJson("wx_return");
                            // When wx_return is missing, nothing is sent, and only the progress
                            // indicator closes.
                            if (wx_return != null) {
                                if (mWXApi.isWXAppInstalled()) {
                                    // These shared static fields are set before the request leaves
                                    // the app, so code outside this activity can read which order
                                    // is being paid.
                                    Constant.mFrom = "1";
                                    Constant.mOrderId = order_ids;
                                    // Every PayReq field, including the sign, is copied from the
                                    // server's wx_return. The app computes none of them.
                                    PayReq req = new PayReq();
                                    req.appId = wx_return.optString("appid");
                                    req.partnerId = wx_return.optString("partnerid");
                                    req.prepayId = wx_return.optString("prepayid");
                                    req.packageValue = wx_return.optString("package");
                                    req.nonceStr = wx_return.optString("noncestr");
                                    req.timeStamp = wx_return.optString("timestamp");
                                    req.sign = wx_return.optString("sign");
                                    req.extData = "app data"; // optional
                                    mWXApi.sendReq(req);
                                } else {
                                    ToastUtils.show(context, "请先安装微信");
                                }
                            }
                        } else {
                            // Hands the order name, number, total, callback and id to testAlipay,
                            // which is defined outside this file.
                            testAlipay(order_name, "", order_no, total_price, call_back, "1", order_ids, "");
                        }
                    }

                } else if (errorCode.equals("-1")) {
                    ToastUtils.show(context, message);
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, "token", "");
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "1");
                    openActivity(LoginActivity.class, bundle);
                } else {
                    ToastUtils.show(context, jsonData.optString("message"));
                }
                dismissProgress();
            }
        });
    }

    @Subscribe
    public void onEventMainThread(Event<Integer> event) {
        if (event.getEventType() == EventType.Index) {
            // Only extra data -110 on an Index event is handled. It sends the same two events as a
            // successful payment but leaves this screen open.
            switch (event.getExtraData()) {
                case -110:
                    EventFactory.sendIndex(-4);
                    OrderOrderEntity entity = new OrderOrderEntity("", "", 0, 0.0,
                            0, false, "", "0", "");
                    EventFactory.deleteData(entity);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the register in onCreate, so EventBus stops holding the
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
