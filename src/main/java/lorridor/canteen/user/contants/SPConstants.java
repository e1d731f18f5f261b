/*
 * Collects SharedPreferences key names and the preference file name. It also holds mutable static
 * fields shared by screens in one process: a back-press time, click flags, a canteen list and a
 * canteen name. These static values return to their defaults whenever the process restarts.
 */
package lorridor.canteen.user.contants;

import java.util.ArrayList;
import java.util.List;

import lorridor.canteen.user.eneity.setOftenCenteenEntity;

public class SPConstants {
	public static String SHARED_PREFERENCE_NAME = "canteenmanager_prefrence";
	public static String IS_FIRST_LAUNCH = "isFirstLaunch";
	public static String HAS_LOGGED = "has_logged"; // 记录是否自动登录
	public static long mBackPressed = 0; // 首页按返回键退出
	public static String IS_DEFAULT_PASSWORD = "is_default_password";//是否设置过个人密码的标识
	public static String IS_SET_TASET_FOOD = "is_set_taste_food";//是否设置过爱吃的菜的标识
	public static String HABIT_CANTEEN_ID = "habit_canteen_id";
	public static String IS_TOMORROW_WITHOUT_ORDERING = "is_tomorrow_without_ordering";

	public static boolean mIsFirstClick = false;
	public static boolean mIsGoLike = true;
	/**
	 * One list instance is shared, so a change made by any screen is seen by every other reader.
	 */
	public static List<setOftenCenteenEntity> mList = new ArrayList<setOftenCenteenEntity>();
	public static String canteen_name = "";
	public static boolean isFirstTime = false;
	
	//获取用户信息
	public static final String USER_PHONE = "phone"; //手机号
	public static final String USER_PASSWORD = "password"; //密码
	public static final String USER_CANTEEN = "user_canteen"; //默认食堂
	public static final String ISFIRST_LOGIN = "first_login";

	public static final String TOKEN = "token";
}
