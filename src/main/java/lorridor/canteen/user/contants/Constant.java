/*
 * Holds app-wide values: disk cache directory names, handler status codes, payment ids, and
 * mutable static fields that carry order context between screens.
 */
package lorridor.canteen.user.contants;

public class Constant {
	/**
	 * 缓存到硬盘的程序主目录
	 */
	public static final String BASE_PATH = "canteenmanager";

	public static String APP_NAME = "canteenmanager";

	/** 缓存到硬盘的图片目录 */
	public static final String BASE_IMAGE_CACHE = "canteenmanager/cache/images/";

	public static boolean IS_EXECUTE_LOADING = false;
	public static final int EXECUTE_LOADING = 0x4000;
	public static final int EXECUTE_SUCCESS = 0x5000;
	public static final int EXECUTE_FAILED = 0x6000;
	public static final int EXECUTE_FINISH = 0x11000;

	/**
	 * Url reads this once, when it first loads, to build its version parameter, so it must be set
	 * before Url is first used.
	 */
	public static String VERSION_NAME = "";

	//微信支付
	public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID"; // APP_ID
	public static final String WEIXIN_APP_SECRET = ""; // 密钥

	public static String mFrom = "";
	public static String mOrderId = "";
	public static String mGoodsType = "";

}
