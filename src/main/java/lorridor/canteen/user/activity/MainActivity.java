/*
 * Drives the canteen app's home screen. Each onResume or pull-to-refresh posts to the home-page
 * endpoint. On errorCode "0" it copies today's and tomorrow's four meal slots (is_end, show_logo,
 * can_use_order_count, order_id) into fields, rebuilds the discount and agent goods lists through
 * two MainAdapter instances, and plays the banner. Message 0 on mHanlder then redraws the eight
 * meal icons from those fields and, when tomorrow has no order and mType is "0", asks the
 * order-hint endpoint whether to show a reminder dialog whose buttons report a not-ordered reason.
 * onClick reads the same fields to choose a screen and its extras, so a tap before the first
 * successful load sees null values. Static fields in SPConstants carry the first-run,
 * password-prompt and back-press state.
 */
package lorridor.canteen.user.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lorridor.canteen.user.R;
import lorridor.canteen.user.adapter.MainAdapter;
import lorridor.canteen.user.banner.MainBanner;
import lorridor.canteen.user.banner.SliderBanner;
import lorridor.canteen.user.base.AppManager;
import lorridor.canteen.user.contants.SPConstants;
import lorridor.canteen.user.contants.Url;
import lorridor.canteen.user.eneity.MainEntity;
import lorridor.canteen.user.json.JsonData;
import lorridor.canteen.user.utils.PreferenceHelper;
import lorridor.canteen.user.utils.StringUtils;
import lorridor.canteen.user.utils.ToastUtils;
import lorridor.canteen.user.utils.myDialog;
import lorridor.canteen.user.view.MyListView;

import okhttp3.Call;

/*
 * 首页
 */

public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds today's discount goods through mAdapter; it is looked up with findViewById in onCreate
     * after ButterKnife.bind, unlike mLvGood, which the annotation binds.
     */
    MyListView mLvMain;
    /**
     * Holds the agent goods through mAgentAdapter; ButterKnife fills this field in onCreate, so it
     * is null before that call.
     */
    @BindView(R.id.lv_good)
    MyListView mLvGood;

    /**
     * Shows today's date without its year part and the weekday text sent by the server, both set
     * in getHomeData.
     */
    TextView mTvMonth;
    TextView mTvWeek;
    /**
     * Each meal has a main icon and a paired Dow image; initOrderLogo swaps the main icon's
     * drawable and shows the Dow image only when that slot's show_logo is "3". Only the main icons
     * get click listeners.
     */
    ImageView mImgTodayBreakfast;//今日-早餐
    ImageView mImgTodayDowBreakfast;
    ImageView mImgTodayLunch;//今日-中餐
    ImageView mImgTodayDowLunch;
    ImageView mImgTodayDinner;//今日-晚餐
    ImageView mImgTodayDowDinner;
    ImageView mImgTodaySupper;//今日-夜餐
    ImageView mImgTodayDowSupper;

    /**
     * Tomorrow's counterparts of the today views above, driven by the show_logoT fields in the
     * same way.
     */
    TextView mTvMonthTomorrow;
    TextView mTvWeekTomorrow;
    ImageView mImgTomorrowBreakfast;//明日-早餐
    ImageView mImgTomorrowDowBreakfast;
    ImageView mImgTomorrowLunch;//明日-中餐
    ImageView mImgTomorrowDowLunch;
    ImageView mImgTomorrowDinner;//明日-晚餐
    ImageView mImgTomorrowDowDinner;
    ImageView mImgTomorrowSupper;//明日-夜餐
    ImageView mImgTomorrowDowSupper;
    /**
     * Shows the ordering deadline text built from canteen_order_end_at in getHomeData.
     */
    TextView mTvEndTime;
    LinearLayout mLlMarket;//超市

    /**
     * Tapping the today container opens the full order details for currentData; tapping the
     * tomorrow container opens the ordering screen for tommorrowData.
     */
    RelativeLayout mRlToday;// 今天
    RelativeLayout mRlTommorrow;//明天

    /**
     * Raw banner view from the layout; MainBanner wraps it in initSliderBanner and is what
     * getHomeData calls play on.
     */
    SliderBanner mSliderBanner;
    private MainBanner mMainSliderBanner;
    /**
     * Both adapters receive the same is_discount value after each successful home load.
     */
    private MainAdapter mAdapter, mAgentAdapter;
    /**
     * Backing lists that getHomeData appends to, so onResume and the refresh listener clear them
     * before each request; otherwise every reload would add a second copy of each item.
     */
    private List<MainEntity> mListData = new ArrayList<>();
    private List<MainEntity> mListDataAgent = new ArrayList<>();

    /**
     * Read once in onCreate from preferences with default "", so the equals call never meets null;
     * "1" opens the change-password dialog.
     */
    private String mIsDefaultPassword = "";  //用户密码判断字段
    ImageView mImgQRcode; //二维码
    SwipeRefreshLayout refreshLayout;
    /**
     * Sent as the page parameter; every reset sets it to 1 and nothing increments it, so each load
     * asks for the first page.
     */
    private int mPage = 1;
    private String is_discount;
    /**
     * Empty, "null" or null sends every meal-icon tap to SetOftenCenteenActivity instead of
     * ordering; it is re-read on each onResume so a canteen chosen on another screen takes effect.
     */
    private String habitCanteenId;
    /**
     * From getHomeData; only "0" lets the handler call isOrder for the reminder dialog.
     */
    private String tomorrow_non_order;

    private boolean mHasData = false;

    /**
     * Today's per-slot is_end strings, slots 1 to 4 being breakfast, lunch, dinner and supper;
     * they are passed as extras to the ordering screen, and "1" turns a lunch, dinner or supper
     * tap with show_logo "2" into an expired toast.
     */
    private String is_end1, is_end2, is_end3, is_end4;

    /**
     * Tomorrow's is_end strings, passed under the is_endT1 to is_endT4 keys by the tomorrow meal
     * taps.
     */
    private String is_endT1, is_endT2, is_endT3, is_endT4;

    /**
     * show_logo holds "1", "2" or "3" per slot: "1" and "3" use the normal icon and "2" the
     * uncheck icon, "3" also shows the Dow image and routes taps to existing orders; any other
     * value leaves the icon as it was.
     */
    private String show_logo1, show_logo2, show_logo3, show_logo4;
    /**
     * Only read when show_logo is "3"; it is parsed with Integer.valueOf, so it must then be a
     * decimal integer string, and the value 1 opens that single order while a value above 1 opens
     * the order list.
     */
    private String can_use_order_count1, can_use_order_count2, can_use_order_count3, can_use_order_count4;
    /**
     * Order id sent as the id extra to EatActivity when the slot's order count is exactly 1.
     */
    private String order_id1, order_id2, order_id3, order_id4;

    private String show_logoT1, show_logoT2, show_logoT3, show_logoT4;
    private String can_use_order_countT1, can_use_order_countT2, can_use_order_countT3, can_use_order_countT4;
    private String order_idT1, order_idT2, order_idT3, order_idT4;


    /**
     * "1" opens that goods order in EatActivity, "0" opens the supermarket, and any other value
     * opens the order list.
     */
    private String non_use_goods_order_count;//二维码根据非0判断

    private boolean mIsClick = false; //判断弹框点击事件
    private boolean mIsShow = false;  //判断弹窗是否显示
    /**
     * Kept in a field so showOrderDialog can see whether a reminder is already showing before
     * building another.
     */
    private Dialog dialog;
    /**
     * "0" lets the handler trigger the reminder check; every reminder button except close sets
     * "1", and onResume and the refresh listener set it back to "0".
     */
    private String mType = "0"; //0表示来首页,
    /**
     * Set by "remind me later"; nothing in this class sets it back, so the reminder stays
     * suppressed for the rest of this activity instance.
     */
    private boolean mIsWait = false;
    /**
     * Goods order id used by the QR-code tap when non_use_goods_order_count is "1".
     */
    private String goods_order_id;
    /**
     * Hour of day (0-23) taken in onResume; isOrder shows the reminder only while it is below 16.
     */
    private int hour;


    int lastVisibleItem, totalItemAllCount;
    private boolean mGoLike = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind and every findViewById below, or the
        // views come back null.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main2);
        ButterKnife.bind(this);
        // Assigned right after bind so that initView and the focus calls below see a non-null
        // list.
        mLvMain = (MyListView) findViewById(R.id.lv_main);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout); //加入下拉刷新

        checkUpdate(false);//检测更新

        //初始化别名, 接入极光推送
        JPushInterface.setAlias(this, PreferenceHelper.readString(this, SPConstants.SHARED_PREFERENCE_NAME, "phone", ""), new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                // Only result code 0 is logged; any other code is ignored, and the alias is the
                // stored phone string or "" when none is saved.
                if (i == 0) {
                    Log.i("设置别名", "成功");
                }
            }
        });

        //默认密码时弹出修改密码提示
        mIsDefaultPassword = PreferenceHelper.readString(MainActivity.this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_DEFAULT_PASSWORD, "");
        // Shows the change-password prompt when the saved flag says the default password is still
        // in use.
        if (mIsDefaultPassword.equals("1")) {
            showLoginDialog();
        }

        // Read here because the password dialog's buttons test this value as soon as they are
        // tapped.
        habitCanteenId = PreferenceHelper.readString(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HABIT_CANTEEN_ID);

        // mIsFirstClick is set by either button of the password dialog, so later creations of this
        // activity show the prompt again unless StringUtils.isBackground reports the app is in the
        // background.
        if (SPConstants.mIsFirstClick) {
            if (!StringUtils.isBackground(this)) {
                showLoginDialog();
            }
        }

        // Order matters: initHeader finds mSliderBanner, which initSliderBanner wraps, and
        // initView needs refreshLayout and both list views; data arrives later from onResume.
        initHeader();
        initSliderBanner();
        initView();

        // Both goods lists are made non-focusable, in touch mode too, right after their adapters
        // are attached.
        mLvGood.setFocusable(false);
        mLvGood.setFocusableInTouchMode(false);

        mLvMain.setFocusable(false);
        mLvMain.setFocusableInTouchMode(false);
    }

    /**
     * Looks up every header view and registers this activity as listener on twelve of them: the
     * two day containers, the eight main meal icons, the QR code and the market row; the Dow
     * images get no listener.
     */
    private void initHeader() {
        mSliderBanner = (SliderBanner) findViewById(R.id.slider_banner);
        mTvMonth = (TextView) findViewById(R.id.tv_month);
        mTvWeek = (TextView) findViewById(R.id.tv_week);
        mImgTodayBreakfast = (ImageView) findViewById(R.id.img_today_breakfast);
        mImgTodayDowBreakfast = (ImageView) findViewById(R.id.img_today_dow_breakfast);
        mImgTodayLunch = (ImageView) findViewById(R.id.img_today_lunch);
        mImgTodayDowLunch = (ImageView) findViewById(R.id.img_today_dow_lunch);
        mImgTodayDinner = (ImageView) findViewById(R.id.img_today_dinner);
        mImgTodayDowDinner = (ImageView) findViewById(R.id.img_today_dow_dinner);
        mImgTodayDowSupper = (ImageView) findViewById(R.id.img_today_dow_supper);
        mImgTodaySupper = (ImageView) findViewById(R.id.img_today_supper);

        mTvMonthTomorrow = (TextView) findViewById(R.id.tv_month_tomorrow);
        mTvWeekTomorrow = (TextView) findViewById(R.id.tv_week_tomorrow);
        mImgTomorrowBreakfast = (ImageView) findViewById(R.id.img_tomorrow_breakfast);
        mImgTomorrowDowBreakfast = (ImageView) findViewById(R.id.img_tomorrow_dow_breakfast);
        mImgTomorrowLunch = (ImageView) findViewById(R.id.img_tomorrow_lunch);
        mImgTomorrowDowLunch = (ImageView) findViewById(R.id.img_tomorrow_dow_lunch);
        mImgTomorrowDinner = (ImageView) findViewById(R.id.img_tomorrow_dinner);
        mImgTomorrowDowDinner = (ImageView) findViewById(R.id.img_tomorrow_dow_dinner);
        mImgTomorrowSupper = (ImageView) findViewById(R.id.img_tomorrow_supper);
        mImgTomorrowDowSupper = (ImageView) findViewById(R.id.img_tomorrow_dow_supper);
        mTvEndTime = (TextView) findViewById(R.id.tv_end_time);

        mRlToday = (RelativeLayout) findViewById(R.id.reallyout_today);
        mRlTommorrow = (RelativeLayout) findViewById(R.id.reallyout_tommorrow);
        mImgQRcode = (ImageView) findViewById(R.id.img_QRcode);
        mLlMarket = (LinearLayout) findViewById(R.id.llayout_market);

        mRlToday.setOnClickListener(this);
        mRlTommorrow.setOnClickListener(this);
        mImgTodayBreakfast.setOnClickListener(this);
        mImgTodayLunch.setOnClickListener(this);
        mImgTodayDinner.setOnClickListener(this);
        mImgTodaySupper.setOnClickListener(this);
        mImgTomorrowBreakfast.setOnClickListener(this);
        mImgTomorrowLunch.setOnClickListener(this);
        mImgTomorrowDinner.setOnClickListener(this);
        mImgTomorrowSupper.setOnClickListener(this);
        mImgQRcode.setOnClickListener(this);
        mLlMarket.setOnClickListener(this);


    }


    /**
     * First page of the first-run guide, shown through myDialog with type "0"; its callback opens
     * the second page through firstTimeDialog with type "1", passing TAG along.
     */
    private void firstTime(final String TAG) {
        new myDialog(MainActivity.this, R.mipmap.explain_page6, R.mipmap.next_butn, "跳过", "0").setOnFirstTimeClickListener(new myDialog.OnFirstTimeClickListener() {
            @Override
            public void onclickList() {
                firstTimeDialog(R.mipmap.explain_page7, R.mipmap.next_butn, "跳过", "1", TAG);
            }
        });
    }

    /**
     * Builds a full-screen guide page dialog. The skip text only dismisses it, while the next
     * image acts only on a page whose type is not "0": it dismisses the page and sends message 0,
     * which draws the meal icons that getHomeData held back on first run. If the user skips, the
     * icons wait for the next load.
     */
    private void firstTimeDialog(int imgprompr, int imgnext, String tvcancel, final String type, final String TAG) {
        //dialog 设置 start
        View view = View.inflate(this, R.layout.dialog_first_time, null);
        final Dialog dialog = new Dialog(this, R.style.MyDialogStyleBottom);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView mTvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        ImageView mImgPrompt = (ImageView) view.findViewById(R.id.img_prompt);
        ImageView mImgNext = (ImageView) view.findViewById(R.id.img_next);

        mTvCancel.setText(tvcancel);
        mImgPrompt.setImageResource(imgprompr);
        mImgNext.setImageResource(imgnext);
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        mImgNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pages with type "0" ignore the next image here; the first page advances through
                // myDialog's own callback instead.
                if (!type.equals("0")) {
                    dialog.dismiss();
                    mHanlder.sendEmptyMessage(0);

                }
            }
        });


        // The display size is read so the dialog window can be resized before show.
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高

        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // The guide page is as wide and as tall as the display.
        p.width = d.getWidth();
        p.height = d.getHeight();

        dialog.getWindow().setAttributes(p);     //设置生效
        dialog.show();
        //dialog 设置 end
    }

    @Override
    protected void onResume() {
        // Every return to the screen resets paging and mType, empties both lists and reloads, so
        // the icons and the reminder check are re-evaluated each time; the hour is taken first
        // because isOrder compares against it once the response arrives.
        super.onResume();

        hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        mType = "0";
        mPage = 1;
        mListData.clear();
        mListDataAgent.clear();
        getHomeData();
        // Re-read after the reload starts; the value is only consulted on taps and dialog buttons,
        // which happen later.
        habitCanteenId = PreferenceHelper.readString(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HABIT_CANTEEN_ID);
    }

    /**
     * Created on the thread that builds the activity, so handleMessage runs there and may touch
     * views; getHomeData and the guide's last page send it what 0.
     */
    private Handler mHanlder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Icons are drawn first; the reminder check runs only when tomorrow has no
                    // order ("0") and no reminder button has been chosen since the last reset.
                    initOrderLogo();
                    if (checkNull(tomorrow_non_order).equals("0") && mType.equals("0")) {
                        isOrder();
                    }
                    break;
            }
        }
    };

    /**
     * Maps a yyyy-MM-dd string to a one-character weekday suffix: DAY_OF_WEEK 1 (Sunday) gives "天"
     * and 2 to 7 give "一" to "六", so a Wednesday (4) yields "三".
     */
    private String getWeek(String time) {
        String week = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        // On a parse failure the stack trace is printed and the calendar keeps the current time,
        // so today's weekday is returned instead.
        try {
            c.setTime(format.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 1) {
            week += "天";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 2) {
            week += "一";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 3) {
            week += "二";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 4) {
            week += "三";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 5) {
            week += "四";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 6) {
            week += "五";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 7) {
            week += "六";
        }
        return week;
    }

    /**
     * Tomorrow's date as yyyy-MM-dd; getHomeData overwrites it with the server's date_tomorrow,
     * and every tomorrow tap and the reminder's order button send it as the time extra.
     */
    private String tommorrowData;

    /**
     * Works out the next calendar day by hand from the device clock, stores it in tommorrowData
     * and returns it. Day 30 in a 30-day month and day 31 in any month roll to day 1 of the next
     * month. A day 30 in a 31-day month becomes 31, and the last day of February becomes March 1.
     * Example: month 4, day 30 gives month 5, day 1, written as "yyyy-05-01".
     */
    private String getTomoData() {
        String[] months_big = {"1", "3", "5", "7", "8", "10", "12"}; //大小月月份
        String[] months_little = {"4", "6", "9", "11"};

        final List<String> list_big = Arrays.asList(months_big);//字符串数组转化成list
        final List<String> list_little = Arrays.asList(months_little);

        Calendar calendar = Calendar.getInstance();
        int year_i = calendar.get(Calendar.YEAR);
        int month_i = calendar.get(Calendar.MONTH) + 1;
        int day_i = calendar.get(Calendar.DATE);
        // Gregorian leap-year rule: divisible by 4 but not by 100, or divisible by 400; the two
        // branches differ only in which February day rolls over to March.
        if ((year_i % 4 == 0 && year_i % 100 != 0) || year_i % 400 == 0) {
            if (day_i == 30) { //非2月日期为30号时
                if (list_big.contains(String.valueOf(month_i))) { //判断31号的月份
                    day_i = 31;
                }
                if (list_little.contains(String.valueOf(month_i))) {   //判断下个月1号的月份
                    day_i = 1;
                    // December cannot reach this test because 12 is in the 31-day list; the year
                    // roll-over happens in the day-31 branch below.
                    if (month_i == 12) {
                        year_i += 1;
                        month_i = 1;
                    } else {
                        month_i += 1;
                    }
                }
            } else if (day_i == 31) {  //非2月日期为31号时
                day_i = 1;
                if (month_i == 12) {
                    year_i += 1;
                    month_i = 1;
                } else {
                    month_i += 1;
                }
            } else {
                // In a leap year February 29 rolls to March 1 while February 28 simply becomes the
                // 29th through the increment below.
                if (month_i == 2 && day_i == 29) {  //2月日期为29号时
                    month_i += 1;
                    day_i = 1;
                } else {
                    day_i += 1;
                }
            }
            // Zero-pads single-digit months and days so the result always has the yyyy-MM-dd
            // shape: month 3 and day 5 give "-03-05", while month 11 and day 12 give "-11-12".
            if (day_i < 10) {
                if (month_i > 9) {
                    tommorrowData = year_i + "-" + month_i + "-0" + day_i;
                } else {
                    tommorrowData = year_i + "-0" + month_i + "-0" + day_i;
                }
            } else {
                if (month_i > 9) {
                    tommorrowData = year_i + "-" + month_i + "-" + day_i;
                } else {
                    tommorrowData = year_i + "-0" + month_i + "-" + day_i;
                }
            }
        } else {
            // Same roll-over rules as the leap-year branch, except that February 28 is treated as
            // the month's last day.
            if (day_i == 30) { //非2月日期为30号时
                if (list_big.contains(String.valueOf(month_i))) { //判断31号的月份
                    day_i = 31;
                }
                if (list_little.contains(String.valueOf(month_i))) {   //判断下个月1号的月份
                    day_i = 1;
                    if (month_i == 12) {
                        year_i += 1;
                        month_i = 1;
                    } else {
                        month_i += 1;
                    }
                }
            } else if (day_i == 31) {  //非2月日期为31号时
                day_i = 1;
                if (month_i == 12) {
                    year_i += 1;
                    month_i = 1;
                } else {
                    month_i += 1;
                }
            } else {
                // In a common year February 28 becomes March 1; there is no 29th to step to.
                if (month_i == 2 && day_i == 28) {  //2月日期为28号时
                    month_i += 1;
                    day_i = 1;
                } else {
                    day_i += 1;
                }
            }
            // Same zero-padding as above, producing yyyy-MM-dd.
            if (day_i < 10) {
                if (month_i > 9) {
                    tommorrowData = year_i + "-" + month_i + "-0" + day_i;
                } else {
                    tommorrowData = year_i + "-0" + month_i + "-0" + day_i;
                }
            } else {
                if (month_i > 9) {
                    tommorrowData = year_i + "-" + month_i + "-" + day_i;
                } else {
                    tommorrowData = year_i + "-0" + month_i + "-" + day_i;
                }
            }
        }

        return tommorrowData;
    }

    private void initView() {

        //设置下拉进度圈颜色
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // The spinner cycles through the four colours above while a reload runs.
        refreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        //设置触发刷新的下拉距离
        refreshLayout.setDistanceToTriggerSync(100);
        //设置加载背景颜色
        refreshLayout.setProgressBackgroundColor(R.color.white);

        // The listener must be set before the user can pull; it reloads the same way onResume
        // does.
        refreshLayout.setOnRefreshListener(mOnRefreshListener);

        // is_discount is still null at this point; each home load passes the real value on through
        // setIsDiscount.
        mAdapter = new MainAdapter(this, is_discount);
        // Both lists use MainAdapter; their rows are filled later through replace in getHomeData.
        mLvMain.setAdapter(mAdapter);

        mAgentAdapter = new MainAdapter(this, is_discount);
        mLvGood.setAdapter(mAgentAdapter);

    }

    /**
     * Mirrors the onResume reset: mType back to "0", page 1, empty lists, then a fresh home
     * request. The spinner is stopped by the request's callbacks or the no-network branch.
     */
    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            mType = "0";
            mPage = 1;
            mListData.clear();
            mListDataAgent.clear();
            mAgentAdapter.notifyDataSetChanged();
            mAdapter.notifyDataSetChanged();
            getHomeData();
        }
    };

    private void getHomeData() {

        // Without a network the spinner must still be stopped here, because no callback will run
        // to stop it.
        if (!checkNet()) {
            ToastUtils.show(this, "未检测到网络连接");
            refreshLayout.setRefreshing(false);
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("page", "" + mPage);
            // Asking for 10000 items with page 1 returns every goods item in one response, so
            // there is no paging.
            map.put("count", "10000");
            // The login token is appended to the endpoint URL, and page and count go as POST
            // parameters.
            OkHttpUtils.post().url(Url.HOME_PAGE + getToken()).params(map).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A failed request only stops the spinner; the fields keep the values of the
                    // last successful load, or null if there was none.
                    refreshLayout.setRefreshing(false);
                }

                @Override
                public void onResponse(String response, int id) {
                    JsonData jsonData = JsonData.create(response);
                    String errorCode = jsonData.optString("errorCode");
                    // errorCode "0" is success, "-1" is handled below as a lost login, and any
                    // other code only shows the server message.
                    if (errorCode.equals("0")) {
                        JsonData data = jsonData.optJson("data");
                        String date_today = data.optString("date_today");
                        currentData = date_today;
                        // substring(5) drops the "yyyy-" prefix of a yyyy-MM-dd date, so the label
                        // shows MM-dd; the string must be at least five characters long.
                        mTvMonth.setText(currentData.substring(5));

                        String week_today = data.optString("week_today");
                        mTvWeek.setText(week_today);

                        String date_tomorrow = data.optString("date_tomorrow");
                        tommorrowData = date_tomorrow;
                        // The server's tomorrow date replaces the one getTomoData computes, and
                        // all tomorrow taps use it.
                        mTvMonthTomorrow.setText(tommorrowData.substring(5));

                        String week_tomorrow = data.optString("week_tomorrow");
                        mTvWeekTomorrow.setText(week_tomorrow);

                        // Both values are read only by the QR-code tap.
                        non_use_goods_order_count = data.optString("non_use_goods_order_count");
                        goods_order_id = data.optString("goods_order_id");

                        String is_set_taste_foods = data.optString("is_set_taste_foods");
                        // Saved so the password dialog's cancel button can decide whether to open
                        // ShoppingCartActivity when this value is "0".
                        PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_SET_TASET_FOOD, is_set_taste_foods);

                        is_discount = data.optString("is_discount");
                        // The adapters were created with a null discount flag in initView, so the
                        // real value is pushed on every load.
                        mAdapter.setIsDiscount(is_discount);
                        mAgentAdapter.setIsDiscount(is_discount);


                        tomorrow_non_order = data.optString("tomorrow_non_order");//判断明天是否可以订餐

                        String canteen_order_end_at = data.optString("canteen_order_end_at");
                        // A JSON null that optString turns into the text "null", or an empty
                        // value, falls back to 23:59; otherwise a value such as "18:00" is shown
                        // as today's 18:00 deadline.
                        if (canteen_order_end_at.equals("null") || canteen_order_end_at.equals("")) {
                            mTvEndTime.setText("订餐截止时间:今日23:59,请速速点餐哦!");
                        } else {
                            mTvEndTime.setText("订餐截止时间:今日" + canteen_order_end_at + ",请速速点餐哦!");
                        }


                        // The today object is keyed "1" to "4", one entry per meal slot from
                        // breakfast to supper, and each slot's strings land in the numbered
                        // fields.
                        JsonData today = data.optJson("today");
                        JsonData breakfast = today.optJson("1");
                        is_end1 = breakfast.optString("is_end");
                        String has_publish1 = breakfast.optString("has_publish");
                        show_logo1 = breakfast.optString("show_logo");//是否可点餐、是否过期、是否有订单
                        can_use_order_count1 = breakfast.optString("can_use_order_count");//有几个订单-只做判断是不是大于1个
                        order_id1 = breakfast.optString("order_id");

                        JsonData lunch = today.optJson("2");
                        is_end2 = lunch.optString("is_end");
                        String has_publish2 = lunch.optString("has_publish");
                        show_logo2 = lunch.optString("show_logo");//是否可点餐、是否过期、是否有订单
                        can_use_order_count2 = lunch.optString("can_use_order_count");//有几个订单
                        order_id2 = lunch.optString("order_id");

                        JsonData dinner = today.optJson("3");
                        is_end3 = dinner.optString("is_end");
                        String has_publish3 = dinner.optString("has_publish");
                        show_logo3 = dinner.optString("show_logo");//是否可点餐、是否过期、是否有订单
                        can_use_order_count3 = dinner.optString("can_use_order_count");//有几个订单
                        order_id3 = dinner.optString("order_id");

                        JsonData supper = today.optJson("4");
                        is_end4 = supper.optString("is_end");
                        String has_publish4 = supper.optString("has_publish");
                        show_logo4 = supper.optString("show_logo");
                        can_use_order_count4 = supper.optString("can_use_order_count");
                        order_id4 = supper.optString("order_id");

                        // Tomorrow's object uses the same "1" to "4" keys and fills the fields
                        // with the T suffix.
                        JsonData tomorrow = data.optJson("tomorrow");
                        JsonData breakfastT = tomorrow.optJson("1");
                        is_endT1 = breakfastT.optString("is_end");
                        String has_publishT1 = breakfastT.optString("has_publish");
                        show_logoT1 = breakfastT.optString("show_logo");//是否可点餐、是否过期、是否有订单
                        can_use_order_countT1 = breakfastT.optString("can_use_order_count");//有几个订单-只做判断是不是大于1个
                        order_idT1 = breakfastT.optString("order_id");

                        JsonData lunchT = tomorrow.optJson("2");
                        is_endT2 = lunchT.optString("is_end");
                        String has_publishT2 = lunchT.optString("has_publish");
                        show_logoT2 = lunchT.optString("show_logo");//是否可点餐、是否过期、是否有订单
                        can_use_order_countT2 = lunchT.optString("can_use_order_count");//有几个订单
                        order_idT2 = lunchT.optString("order_id");

                        JsonData dinnerT = tomorrow.optJson("3");
                        is_endT3 = dinnerT.optString("is_end");
                        String has_publishT3 = dinnerT.optString("has_publish");
                        show_logoT3 = dinnerT.optString("show_logo");//是否可点餐、是否过期、是否有订单
                        can_use_order_countT3 = dinnerT.optString("can_use_order_count");//有几个订单
                        order_idT3 = dinnerT.optString("order_id");

                        JsonData supperT = tomorrow.optJson("4");
                        is_endT4 = supperT.optString("is_end");
                        String has_publishT4 = supperT.optString("has_publish");
                        show_logoT4 = supperT.optString("show_logo");
                        can_use_order_countT4 = supperT.optString("can_use_order_count");
                        order_idT4 = supperT.optString("order_id");

                        // On first run the handler message is held back here; the guide's second
                        // page sends it when the user taps next.
                        if (!SPConstants.isFirstTime) { //判断是否第一次进入
                            mHanlder.sendEmptyMessage(0);
                        }

                        //banner轮播
                        JsonData banner_list = data.optJson("banner_list");
                        // With no banners the previous banner keeps playing, since play is only
                        // called for a non-empty list.
                        if (banner_list != null && banner_list.length() > 0) {
                            JsonData info = banner_list.optJson("info");
                            mMainSliderBanner.play(info, true);
                        }

                        //今日特价商品
                        JsonData today_discount_goods_list = data.optJson("today_discount_goods_list");
                        JsonData info = today_discount_goods_list.optJson("info");
                        // An empty discount list still goes through replace, which clears the old
                        // rows.
                        if (info != null && info.length() > 0) {
                            // Each item becomes a MainEntity whose sales and stock labels are
                            // pre-formatted: sales_quantity "12" becomes "累计销量12份" and
                            // real_inventory "3" becomes "仅剩3份".
                            for (int i = 0; i < info.length(); i++) {
                                JsonData infoitem = info.optJson(i);
                                String goods_id = infoitem.optString("goods_id");    //商品id
                                String goods_name = infoitem.optString("goods_name");//商品名称
                                String thumb = infoitem.optString("thumb");//商品图片地址
                                String origin_price = infoitem.optString("origin_price");//原价
                                String discount = infoitem.optString("discount");//折扣
                                String price = infoitem.optString("price");//折扣后价格
                                String real_inventory = infoitem.optString("real_inventory");//剩余数量
                                String sales_quantity = infoitem.optString("sales_quantity");
                                String category_name = infoitem.optString("category_name");
                                MainEntity entity = new MainEntity(goods_id, thumb, goods_name, category_name, "累计销量" + sales_quantity + "份", "仅剩" + real_inventory + "份", price, discount, origin_price);
                                mListData.add(entity);
                            }
                        }
                        // mListData was emptied before the request, so replace receives only this
                        // response's items.
                        mAdapter.replace(mListData);

                        //承包商商品
                        JsonData info_two = data.optJson("agent_goods_list").optJson("info");
                        if (info_two != null && info_two.length() > 0) {
                            for (int i = 0; i < info_two.length(); i++) {
                                JsonData infoitem = info_two.optJson(i);
                                String goods_id = infoitem.optString("goods_id");    //商品id
                                String goods_name = infoitem.optString("goods_name");//商品名称
                                String thumb = infoitem.optString("thumb");//商品图片地址
                                String origin_price = infoitem.optString("origin_price");//原价
                                String discount = infoitem.optString("discount");//折扣
                                String price = infoitem.optString("price");//折扣后价格
                                String real_inventory = infoitem.optString("real_inventory");//剩余数量
                                String sales_quantity = infoitem.optString("sales_quantity");
                                String category_name = infoitem.optString("category_name");
                                MainEntity entity = new MainEntity(goods_id, thumb, goods_name, category_name, "累计销量" + sales_quantity + "份", "仅剩" + real_inventory + "份", price, discount, origin_price);
                                mListDataAgent.add(entity);
                            }
                        }
                        mAgentAdapter.replace(mListDataAgent);

                        //第一次进来弹窗
                        if (SPConstants.isFirstTime) {
                            SPConstants.isFirstTime = false;
                            firstTime("");
                        }
                    } else if (errorCode.equals("-1")) {
                        ToastUtils.show(MainActivity.this, jsonData.optString("message"));
                        PreferenceHelper.write(MainActivity.this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                        Bundle bundle = new Bundle();
                        bundle.putString("from", "1");
                        openActivity(LoginActivity.class, bundle);
                    } else {
                        ToastUtils.show(MainActivity.this, jsonData.optString("message"));
                    }

                    // Reached for every errorCode, so the spinner stops whether the load succeeded
                    // or not.
                    refreshLayout.setRefreshing(false);
                }
            });

        }
    }

    /**
     * Redraws all eight meal icons from the show_logo fields; it runs from the handler after a
     * successful load has set those fields, and an unknown value leaves that icon untouched.
     */
    private void initOrderLogo() {//首页图标展示
        // Example: show_logo1 "3" keeps the normal breakfast icon and shows its Dow image; "2"
        // swaps in the uncheck icon and hides it.
        if (show_logo1.equals("1")) {
            mImgTodayBreakfast.setImageResource(R.mipmap.breakfast_icon_home);

            mImgTodayDowBreakfast.setVisibility(View.GONE);
        } else if (show_logo1.equals("2")) {
            mImgTodayBreakfast.setImageResource(R.mipmap.breakfast_icon_home_uncheck);

            mImgTodayDowBreakfast.setVisibility(View.GONE);
        } else if (show_logo1.equals("3")) {
            mImgTodayBreakfast.setImageResource(R.mipmap.breakfast_icon_home);

            mImgTodayDowBreakfast.setVisibility(View.VISIBLE);
        }

        if (show_logo2.equals("1")) {
            mImgTodayLunch.setImageResource(R.mipmap.lunch_icon_home);

            mImgTodayDowLunch.setVisibility(View.GONE);
        } else if (show_logo2.equals("2")) {
            mImgTodayLunch.setImageResource(R.mipmap.lunch_icon_home_uncheck);

            mImgTodayDowLunch.setVisibility(View.GONE);
        } else if (show_logo2.equals("3")) {
            mImgTodayLunch.setImageResource(R.mipmap.lunch_icon_home);

            mImgTodayDowLunch.setVisibility(View.VISIBLE);
        }

        if (show_logo3.equals("1")) {
            mImgTodayDinner.setImageResource(R.mipmap.dinner_icon_home);
            mImgTodayDowDinner.setVisibility(View.GONE);
        } else if (show_logo3.equals("2")) {
            mImgTodayDinner.setImageResource(R.mipmap.dinner_icon_home_uncheck);
            mImgTodayDowDinner.setVisibility(View.GONE);
        } else if (show_logo3.equals("3")) {
            mImgTodayDinner.setImageResource(R.mipmap.dinner_icon_home);
            mImgTodayDowDinner.setVisibility(View.VISIBLE);
        }

        if (show_logo4.equals("1")) {
            mImgTodaySupper.setImageResource(R.mipmap.snack_icon_home);
            mImgTodayDowSupper.setVisibility(View.GONE);
        } else if (show_logo4.equals("2")) {
            mImgTodaySupper.setImageResource(R.mipmap.snack_icon_home_uncheck);
            mImgTodayDowSupper.setVisibility(View.GONE);
        } else if (show_logo4.equals("3")) {
            mImgTodaySupper.setImageResource(R.mipmap.snack_icon_home);
            mImgTodayDowSupper.setVisibility(View.VISIBLE);
        }

//=================================================================================
        if (show_logoT1.equals("1")) {
            mImgTomorrowBreakfast.setImageResource(R.mipmap.breakfast_icon_home);

            mImgTomorrowDowBreakfast.setVisibility(View.GONE);
        } else if (show_logoT1.equals("2")) {
            mImgTomorrowBreakfast.setImageResource(R.mipmap.breakfast_icon_home_uncheck);

            mImgTomorrowDowBreakfast.setVisibility(View.GONE);
        } else if (show_logoT1.equals("3")) {
            mImgTomorrowBreakfast.setImageResource(R.mipmap.breakfast_icon_home);

            mImgTomorrowDowBreakfast.setVisibility(View.VISIBLE);
        }

        if (show_logoT2.equals("1")) {
            mImgTomorrowLunch.setImageResource(R.mipmap.lunch_icon_home);

            mImgTomorrowDowLunch.setVisibility(View.GONE);
        } else if (show_logoT2.equals("2")) {
            mImgTomorrowLunch.setImageResource(R.mipmap.lunch_icon_home_uncheck);

            mImgTomorrowDowLunch.setVisibility(View.GONE);
        } else if (show_logoT2.equals("3")) {
            mImgTomorrowLunch.setImageResource(R.mipmap.lunch_icon_home);

            mImgTomorrowDowLunch.setVisibility(View.VISIBLE);
        }

        if (show_logoT3.equals("1")) {
            mImgTomorrowDinner.setImageResource(R.mipmap.dinner_icon_home);
            mImgTomorrowDowDinner.setVisibility(View.GONE);
        } else if (show_logoT3.equals("2")) {
            mImgTomorrowDinner.setImageResource(R.mipmap.dinner_icon_home_uncheck);
            mImgTomorrowDowDinner.setVisibility(View.GONE);
        } else if (show_logoT3.equals("3")) {
            mImgTomorrowDinner.setImageResource(R.mipmap.dinner_icon_home);
            mImgTomorrowDowDinner.setVisibility(View.VISIBLE);
        }

        if (show_logoT4.equals("1")) {
            mImgTomorrowSupper.setImageResource(R.mipmap.snack_icon_home);
            mImgTomorrowDowSupper.setVisibility(View.GONE);
        } else if (show_logoT4.equals("2")) {
            mImgTomorrowSupper.setImageResource(R.mipmap.snack_icon_home_uncheck);
            mImgTomorrowDowSupper.setVisibility(View.GONE);
        } else if (show_logoT4.equals("3")) {
            mImgTomorrowSupper.setImageResource(R.mipmap.snack_icon_home);
            mImgTomorrowDowSupper.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Needs mSliderBanner, so it must run after initHeader; getHomeData later calls play on the
     * wrapper.
     */
    private void initSliderBanner() {
        mMainSliderBanner = new MainBanner(mSliderBanner, MainActivity.this);
    }

    /**
     * Today's date from date_today, sent as the time extra by the today container and the four
     * today meal taps.
     */
    private String currentData;

    @Override
    public void onClick(View view) {
        // Each meal icon follows one pattern. Without a canteen it opens SetOftenCenteenActivity.
        // With show_logo "1" or "2" it opens OrderOrderAvtivity with the slot index (0 breakfast
        // to 3 supper), day "0" or "1" and the is_end flags. With "3" and one order it opens
        // EatActivity, with more orders EatOrderDetailsActivity using a type of 1 to 4; any other
        // value shows a network toast.
        switch (view.getId()) {
            case R.id.reallyout_today:
                // The today container opens the details list with an empty type, while a meal tap
                // with several orders passes that meal's 1-based type.
                Bundle bundle = new Bundle();
                bundle.putString("time", currentData);
                bundle.putString("type", "");
                openActivity(EatOrderDetailsActivity.class, bundle);
                break;
            case R.id.img_today_breakfast://早餐
                // The canteen check comes before any show_logo test, so without a usual canteen no
                // meal tap reaches the ordering screens.
                if ("".equals(habitCanteenId) || "null".equals(habitCanteenId) || habitCanteenId == null) {
                    openActivity(SetOftenCenteenActivity.class);
                } else {

                    if ("1".equals(show_logo1) || "2".equals(show_logo1)) {
                        Bundle bundle1 = new Bundle();
                        // Breakfast is index "0" for the ordering screen; num carries the same
                        // index.
                        bundle1.putString("type", "0");
                        bundle1.putString("num", "0");
                        bundle1.putString("day", "0");
                        bundle1.putString("time", currentData);
                        bundle1.putString("is_end1", is_end1);
                        bundle1.putString("is_end2", is_end2);
                        bundle1.putString("is_end3", is_end3);
                        bundle1.putString("is_end4", is_end4);
                        openActivity(OrderOrderAvtivity.class, bundle1);
                    } else if ("3".equals(show_logo1) && !"null".equals(can_use_order_count1) && can_use_order_count1.length() > 0 && can_use_order_count1 != null && Integer.valueOf(can_use_order_count1) == 1) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("type", "0");
                        bundle1.putString("num", "0");
                        bundle1.putString("day", "0");
                        bundle1.putString("time", currentData);
                        bundle1.putString("id", order_id1);
                        bundle1.putString("typeT", "0");
                        openActivity(EatActivity.class, bundle1);
                    } else if ("3".equals(show_logo1) && !"null".equals(can_use_order_count1) && can_use_order_count1.length() > 0 && can_use_order_count1 != null && Integer.valueOf(can_use_order_count1) > 1) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("time", currentData);
                        bundle1.putString("type", "1");
                        openActivity(EatOrderDetailsActivity.class, bundle1);
                    } else if ("2".equals(show_logo1)) {

                    } else {
                        // Reached when show_logo1 is none of "1", "2" or "3", as when no home load
                        // has succeeded yet.
                        Toast.makeText(this, "当前网络差或无网络，请检查网络后刷新", Toast.LENGTH_SHORT).show();
                    }
                }

                break;
            // Lunch uses index "1" for the ordering screen and type "2" for the order list, with
            // order_id2 for a single order.
            case R.id.img_today_lunch://中餐
                if ("".equals(habitCanteenId) || "null".equals(habitCanteenId) || habitCanteenId == null) {
                    openActivity(SetOftenCenteenActivity.class);
                } else {
                    if ("1".equals(show_logo2) || "2".equals(show_logo2)) {
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("type", "1");
                        bundle2.putString("num", "1");
                        bundle2.putString("day", "0");
                        bundle2.putString("time", currentData);
                        bundle2.putString("is_end1", is_end1);
                        bundle2.putString("is_end2", is_end2);
                        bundle2.putString("is_end3", is_end3);
                        bundle2.putString("is_end4", is_end4);
                        openActivity(OrderOrderAvtivity.class, bundle2);
                    } else if ("3".equals(show_logo2) && !"null".equals(can_use_order_count2) && can_use_order_count2.length() > 0 && can_use_order_count2 != null && Integer.valueOf(can_use_order_count2) == 1) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("type", "1");
                        bundle1.putString("num", "1");
                        bundle1.putString("day", "0");
                        bundle1.putString("time", currentData);
                        bundle1.putString("id", order_id2);
                        bundle1.putString("typeT", "0");
                        openActivity(EatActivity.class, bundle1);
                    } else if ("3".equals(show_logo2) && !"null".equals(can_use_order_count2) && can_use_order_count2.length() > 0 && can_use_order_count2 != null && Integer.valueOf(can_use_order_count2) > 1) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("time", currentData);
                        bundle1.putString("type", "2");
                        openActivity(EatOrderDetailsActivity.class, bundle1);
                    } else if ("2".equals(show_logo2)) {
                        // is_end2 "1" shows an expired toast; any other value reports that no
                        // dishes have been published.
                        if ("1".equals(is_end2)) {
                            ToastUtils.show(context, "已过期");
                        } else {
                            ToastUtils.show(context, "尚未发布菜品");
                        }
                    } else {
                        Toast.makeText(this, "当前网络差或无网络，请检查网络后刷新", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Dinner uses index "2" for the ordering screen and type "3" for the order list, with
            // order_id3 for a single order.
            case R.id.img_today_dinner://晚餐
                if ("".equals(habitCanteenId) || "null".equals(habitCanteenId) || habitCanteenId == null) {
                    openActivity(SetOftenCenteenActivity.class);
                } else {
                    if ("1".equals(show_logo3) || "2".equals(show_logo3)) {
                        Bundle bundle3 = new Bundle();
                        bundle3.putString("type", "2");
                        bundle3.putString("num", "2");
                        bundle3.putString("day", "0");
                        bundle3.putString("time", currentData);
                        bundle3.putString("is_end1", is_end1);
                        bundle3.putString("is_end2", is_end2);
                        bundle3.putString("is_end3", is_end3);
                        bundle3.putString("is_end4", is_end4);
                        openActivity(OrderOrderAvtivity.class, bundle3);
                    } else if ("3".equals(show_logo3) && !"null".equals(can_use_order_count3) && can_use_order_count3.length() > 0 && can_use_order_count3 != null && Integer.valueOf(can_use_order_count3) == 1) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("type", "2");
                        bundle1.putString("num", "2");
                        bundle1.putString("day", "0");
                        bundle1.putString("time", currentData);
                        bundle1.putString("id", order_id3);
                        bundle1.putString("typeT", "0");
                        openActivity(EatActivity.class, bundle1);
                    } else if ("3".equals(show_logo3) && !"null".equals(can_use_order_count3) && can_use_order_count3.length() > 0 && can_use_order_count3 != null && Integer.valueOf(can_use_order_count3) > 1) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("time", currentData);
                        bundle1.putString("type", "3");
                        openActivity(EatOrderDetailsActivity.class, bundle1);
                    } else if ("2".equals(show_logo3)) {
                        if ("1".equals(is_end3)) {
                            ToastUtils.show(context, "已过期");
                        } else {
                            ToastUtils.show(context, "尚未发布菜品");
                        }
                    } else {
                        Toast.makeText(this, "当前网络差或无网络，请检查网络后刷新", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Supper uses index "3" for the ordering screen and type "4" for the order list, with
            // order_id4 for a single order.
            case R.id.img_today_supper://宵夜
                if ("".equals(habitCanteenId) || "null".equals(habitCanteenId) || habitCanteenId == null) {
                    openActivity(SetOftenCenteenActivity.class);
                } else {
                    if ("1".equals(show_logo4) || "2".equals(show_logo4)) {
                        Bundle bundle4 = new Bundle();
                        bundle4.putString("type", "3");
                        bundle4.putString("num", "3");
                        bundle4.putString("day", "0");
                        bundle4.putString("time", currentData);
                        bundle4.putString("is_end1", is_end1);
                        bundle4.putString("is_end2", is_end2);
                        bundle4.putString("is_end3", is_end3);
                        bundle4.putString("is_end4", is_end4);
                        openActivity(OrderOrderAvtivity.class, bundle4);
                    } else if ("3".equals(show_logo4) && !"null".equals(can_use_order_count4) && can_use_order_count4.length() > 0 && can_use_order_count4 != null && Integer.valueOf(can_use_order_count4) == 1) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("type", "3");
                        bundle1.putString("num", "3");
                        bundle1.putString("day", "0");
                        bundle1.putString("time", currentData);
                        bundle1.putString("id", order_id4);
                        bundle1.putString("typeT", "0");
                        openActivity(EatActivity.class, bundle1);
                    } else if ("3".equals(show_logo4) && !"null".equals(can_use_order_count4) && can_use_order_count4.length() > 0 && can_use_order_count4 != null && Integer.valueOf(can_use_order_count4) > 1) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("time", currentData);
                        bundle1.putString("type", "4");
                        openActivity(EatOrderDetailsActivity.class, bundle1);
                    } else if ("2".equals(show_logo4)) {
                        if ("1".equals(is_end4)) {
                            ToastUtils.show(context, "已过期");
                        } else {
                            ToastUtils.show(context, "尚未发布菜品");
                        }
                    } else {
                        Toast.makeText(this, "当前网络差或无网络，请检查网络后刷新", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Opens the ordering screen at tomorrow's breakfast (index "0", day "1") without
            // checking the canteen or any show_logo value.
            case R.id.reallyout_tommorrow:
                Bundle bundle0 = new Bundle();
                bundle0.putString("type", "0");
                bundle0.putString("num", "0");
                bundle0.putString("day", "1");
                bundle0.putString("time", tommorrowData);
                bundle0.putString("is_end1", is_end1);
                bundle0.putString("is_end2", is_end2);
                bundle0.putString("is_end3", is_end3);
                bundle0.putString("is_end4", is_end4);
                openActivity(OrderOrderAvtivity.class, bundle0);
                break;
            // The tomorrow taps mirror the today ones with day "1", tommorrowData as time and the
            // is_endT1 to is_endT4 keys.
            case R.id.img_tomorrow_breakfast://早餐
                if ("".equals(habitCanteenId) || "null".equals(habitCanteenId) || habitCanteenId == null) {
                    openActivity(SetOftenCenteenActivity.class);
                } else {
                    if ("1".equals(show_logoT1) || "2".equals(show_logoT1)) {
                        Bundle bundle5 = new Bundle();
                        bundle5.putString("type", "0");
                        bundle5.putString("num", "0");
                        bundle5.putString("day", "1");
                        bundle5.putString("time", tommorrowData);
                        bundle5.putString("is_endT1", is_endT1);
                        bundle5.putString("is_endT2", is_endT2);
                        bundle5.putString("is_endT3", is_endT3);
                        bundle5.putString("is_endT4", is_endT4);
                        openActivity(OrderOrderAvtivity.class, bundle5);
                    } else if ("3".equals(show_logoT1) && !"null".endsWith(can_use_order_countT1) && can_use_order_countT1.length() > 0 && can_use_order_countT1 != null && Integer.valueOf(can_use_order_countT1) == 1) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("type", "0");
                        bundle1.putString("num", "0");
                        bundle1.putString("day", "1");
                        bundle1.putString("time", tommorrowData);
                        bundle1.putString("id", order_idT1);
                        bundle1.putString("typeT", "0");
                        openActivity(EatActivity.class, bundle1);
                    } else if ("3".equals(show_logoT1) && !"null".endsWith(can_use_order_countT1) && can_use_order_countT1.length() > 0 && can_use_order_countT1 != null && Integer.valueOf(can_use_order_countT1) > 1) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("time", tommorrowData);
                        bundle1.putString("type", "1");
                        openActivity(EatOrderDetailsActivity.class, bundle1);
                    } else if ("2".equals(show_logoT1)) {

                    } else {
                        Toast.makeText(this, "当前网络差或无网络，请检查网络后刷新", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Tomorrow's lunch: index "1", type "2" for the list, order_idT2 for a single order.
            case R.id.img_tomorrow_lunch://中餐
                if ("".equals(habitCanteenId) || "null".equals(habitCanteenId) || habitCanteenId == null) {
                    openActivity(SetOftenCenteenActivity.class);
                } else {
                    if ("1".equals(show_logoT2) || "2".equals(show_logoT2)) {
                        Bundle bundle6 = new Bundle();
                        bundle6.putString("type", "1");
                        bundle6.putString("num", "1");
                        bundle6.putString("day", "1");
                        bundle6.putString("time", tommorrowData);
                        bundle6.putString("is_endT1", is_endT1);
                        bundle6.putString("is_endT2", is_endT2);
                        bundle6.putString("is_endT3", is_endT3);
                        bundle6.putString("is_endT4", is_endT4);
                        openActivity(OrderOrderAvtivity.class, bundle6);
                    } else if ("3".equals(show_logoT2) && !"null".endsWith(can_use_order_countT2) && can_use_order_countT2.length() > 0 && can_use_order_countT2 != null && Integer.valueOf(can_use_order_countT2) == 1) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("type", "1");
                        bundle1.putString("num", "1");
                        bundle1.putString("day", "1");
                        bundle1.putString("time", tommorrowData);
                        bundle1.putString("id", order_idT2);
                        bundle1.putString("typeT", "0");
                        openActivity(EatActivity.class, bundle1);
                    } else if ("3".equals(show_logoT2) && !"null".endsWith(can_use_order_countT2) && can_use_order_countT2.length() > 0 && can_use_order_countT2 != null && Integer.valueOf(can_use_order_countT2) > 1) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("time", tommorrowData);
                        bundle1.putString("type", "2");
                        openActivity(EatOrderDetailsActivity.class, bundle1);
                    } else if ("2".equals(show_logoT2)) {

                    } else {
                        Toast.makeText(this, "当前网络差或无网络，请检查网络后刷新", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Tomorrow's dinner: index "2", type "3" for the list, order_idT3 for a single order.
            case R.id.img_tomorrow_dinner://晚餐
                if ("".equals(habitCanteenId) || "null".equals(habitCanteenId) || habitCanteenId == null) {
                    openActivity(SetOftenCenteenActivity.class);
                } else {
                    if ("1".equals(show_logoT3) || "2".equals(show_logoT3)) {
                        Bundle bundle7 = new Bundle();
                        bundle7.putString("type", "2");
                        bundle7.putString("num", "2");
                        bundle7.putString("day", "1");
                        bundle7.putString("time", tommorrowData);
                        bundle7.putString("is_endT1", is_endT1);
                        bundle7.putString("is_endT2", is_endT2);
                        bundle7.putString("is_endT3", is_endT3);
                        bundle7.putString("is_endT4", is_endT4);
                        openActivity(OrderOrderAvtivity.class, bundle7);
                    } else if ("3".equals(show_logoT3) && !"null".endsWith(can_use_order_countT3) && can_use_order_countT3.length() > 0 && can_use_order_countT3 != null && Integer.valueOf(can_use_order_countT3) == 1) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("type", "2");
                        bundle1.putString("num", "2");
                        bundle1.putString("day", "1");
                        bundle1.putString("time", tommorrowData);
                        bundle1.putString("id", order_idT3);
                        bundle1.putString("typeT", "0");
                        openActivity(EatActivity.class, bundle1);
                    } else if ("3".equals(show_logoT3) && !"null".endsWith(can_use_order_countT3) && can_use_order_countT3.length() > 0 && can_use_order_countT3 != null && Integer.valueOf(can_use_order_countT3) > 1) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("time", tommorrowData);
                        bundle1.putString("type", "3");
                        openActivity(EatOrderDetailsActivity.class, bundle1);
                    } else if ("2".equals(show_logoT3)) {

                    } else {
                        Toast.makeText(this, "当前网络差或无网络，请检查网络后刷新", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Tomorrow's supper: index "3", type "4" for the list, order_idT4 for a single order.
            case R.id.img_tomorrow_supper://宵夜
                if ("".equals(habitCanteenId) || "null".equals(habitCanteenId) || habitCanteenId == null) {
                    openActivity(SetOftenCenteenActivity.class);
                } else {
                    if ("1".equals(show_logoT4) || "2".equals(show_logoT4)) {
                        Bundle bundle8 = new Bundle();
                        bundle8.putString("type", "3");
                        bundle8.putString("num", "3");
                        bundle8.putString("day", "1");
                        bundle8.putString("time", tommorrowData);
                        bundle8.putString("is_endT1", is_endT1);
                        bundle8.putString("is_endT2", is_endT2);
                        bundle8.putString("is_endT3", is_endT3);
                        bundle8.putString("is_endT4", is_endT4);
                        openActivity(OrderOrderAvtivity.class, bundle8);
                    } else if ("3".equals(show_logoT4) && !"null".endsWith(can_use_order_countT4) && can_use_order_countT4.length() > 0 && can_use_order_countT4 != null && Integer.valueOf(can_use_order_countT4) == 1) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("type", "3");
                        bundle1.putString("num", "3");
                        bundle1.putString("day", "1");
                        bundle1.putString("time", tommorrowData);
                        bundle1.putString("id", order_idT4);
                        bundle1.putString("typeT", "0");
                        openActivity(EatActivity.class, bundle1);
                    } else if ("3".equals(show_logoT4) && !"null".endsWith(can_use_order_countT4) && can_use_order_countT4.length() > 0 && can_use_order_countT4 != null && Integer.valueOf(can_use_order_countT4) > 1) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("time", tommorrowData);
                        bundle1.putString("type", "4");
                        openActivity(EatOrderDetailsActivity.class, bundle1);
                    } else if ("2".equals(show_logoT4)) {

                    } else {
                        Toast.makeText(this, "当前网络差或无网络，请检查网络后刷新", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.llayout_market:
                // The market row opens the supermarket directly, the same screen the QR code opens
                // when the count is "0".
                openActivity(SupermarketActivity.class);
                break;
            case R.id.img_QRcode:
                // Only the exact strings "1" and "0" are matched, so a count of 2 or a value not
                // yet loaded goes to the order list with from "main".
                if ("1".equals(non_use_goods_order_count)) {
                    Bundle bundleSuper = new Bundle();
                    bundleSuper.putString("typeT", "1");
                    bundleSuper.putString("id", goods_order_id);
                    openActivity(EatActivity.class, bundleSuper);
                } else if ("0".equals(non_use_goods_order_count)) {
                    openActivity(SupermarketActivity.class);
                } else {
                    Bundle bundleO = new Bundle();
                    bundleO.putString("from", "main");
                    openActivity(MyOrderActicity.class, bundleO);
                }
                break;

        }
    }

    //密码弹框提示
    private void showLoginDialog() {
        //dialog 设置 start
        View view = View.inflate(this, R.layout.dialog_login_reminder, null);
        // Password-reminder dialog. Cancel dismisses it and then sends the user to pick a canteen
        // if none is set, or to ShoppingCartActivity when the saved taste-food flag is "0".
        // Confirm opens UpdatedPassWordActivity with from "0". Both buttons set mIsFirstClick,
        // which makes onCreate show this dialog again later.
        final Dialog dialog = new Dialog(this, R.style.MyDialogStyleBottom);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView mTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView mTvSuer = (TextView) view.findViewById(R.id.tv_sure);
        TextView mTvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        // The same dialog layout is used with this title asking the user to change a too-simple
        // password.
        mTitle.setText("当前密码过于简单，请修改密码");


        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SPConstants.mIsFirstClick = true;

                if (habitCanteenId.equals("") || habitCanteenId.equals("null") || habitCanteenId == null) {
                    openActivity(SetOftenCenteenActivity.class);
                } else {
                    // Reads the flag getHomeData saved; before the first successful load it is "",
                    // which opens nothing.
                    String is_set_taste_foods = PreferenceHelper.readString(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_SET_TASET_FOOD, "");
                    if (is_set_taste_foods.equals("0")) {
                        openActivity(ShoppingCartActivity.class);
                    }
                }

            }
        });

        mTvSuer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no canteen is set both screens are started, the canteen screen first and
                // the password screen after it.
                if (habitCanteenId.equals("") || habitCanteenId.equals("null") || habitCanteenId == null) {
                    openActivity(SetOftenCenteenActivity.class);
                }
                SPConstants.mIsFirstClick = true;
                Bundle bundle = new Bundle();
                bundle.putString("from", "0");
                openActivity(UpdatedPassWordActivity.class, bundle);
                dialog.dismiss();


            }
        });


        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高

        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // Only the width is changed: a 1080-pixel-wide display gives an 810-pixel dialog.
        p.width = (int) (d.getWidth() * 0.75);    //宽度设置为屏幕的0.75

        dialog.getWindow().setAttributes(p);     //设置生效

        // Not cancelable, so the back key and outside taps cannot close it; only the two buttons
        // dismiss it.
        dialog.setCancelable(false);
        dialog.show();
        //dialog 设置 end
    }

    //判断是否选餐
    private void isOrder() {
        // Without a network nothing is sent and no message is shown; failed requests are ignored
        // too.
        if (checkNet()) {
            OkHttpUtils.post().url(Url.ORDER_HINT + getToken()).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(String response, int id) {
                    JsonData jsonData = JsonData.create(response);
                    String errorCode = jsonData.optString("errorCode");
                    // data is read before errorCode is checked, but it is only used in the success
                    // branch.
                    JsonData data = jsonData.optJson("data");
                    if (errorCode.equals("0")) {
                        String is_show = data.optString("is_show");  //1显示， 0不显示
                        String message = data.optString("message");
                        // All three conditions must hold: is_show "1", an hour below 16 (hour 15
                        // still shows, 16 does not), and no earlier "remind me later".
                        if (is_show.equals("1") && hour < 16 && !mIsWait) {
                            showOrderDialog(message);
                        }
                    }
                }
            });
        }
    }

    //未点餐弹框提示
    private void showOrderDialog(String msg) {
        // A new dialog is built only when none exists or the last one is no longer showing, so
        // repeated handler messages cannot stack reminders.
        if (dialog == null || !dialog.isShowing()) {
            View view = View.inflate(this, R.layout.dialog_home_ordering_reminder, null);
            //dialog 设置 start
            dialog = new Dialog(this, R.style.MyDialogStyleBottom);
            dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView tvOrder = (TextView) view.findViewById(R.id.tv_dialog_go_ordering);
            TextView tvEvection = (TextView) view.findViewById(R.id.tv_evection_no_ordering);
            TextView tvVacation = (TextView) view.findViewById(R.id.tv_vacation_no_ordering);
            TextView tvLater = (TextView) view.findViewById(R.id.tv_remind_me_later);
            TextView tvConetent = (TextView) view.findViewById(R.id.tv_title);
            // The server message is passed through checkNull before it becomes the dialog text.
            tvConetent.setText(checkNull(msg));
            // The close icon only dismisses; mType stays as it was, so the next handler message
            // can ask again.
            view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            tvOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Going to order opens tomorrow's breakfast in the ordering screen; mType "1"
                    // stops the reminder until onResume resets it.
                    mType = "1";
                    dialog.dismiss();
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("type", "0");
                    bundle1.putString("num", "0");
                    bundle1.putString("day", "1");
                    bundle1.putString("time", tommorrowData);
                    openActivity(OrderOrderAvtivity.class, bundle1);
                }
            });

            tvEvection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reason "1" is reported for the evection button and "2" for the vacation
                    // button, after mType is set so the handler will not reopen the reminder.
                    mType = "1";
                    notOrderReason("1");
                    dialog.dismiss();
                    mIsClick = true;
                }
            });

            tvVacation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mType = "1";
                    notOrderReason("2");
                    dialog.dismiss();
                    mIsClick = true;
                }
            });

            tvLater.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mIsWait blocks the reminder in isOrder for the rest of this activity's life,
                    // even after onResume sets mType back to "0".
                    mIsWait = true;
                    mType = "1";
                    dialog.dismiss();
                }
            });


            WindowManager m = getWindowManager();
            Display d = m.getDefaultDisplay();  //为获取屏幕宽、高

            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
            // Only the width is changed: a 1080-pixel-wide display gives a 918-pixel dialog.
            p.width = (int) (d.getWidth() * 0.85);    //宽度设置为屏幕的0.85

            dialog.getWindow().setAttributes(p);     //设置生效
            dialog.show();


        }
    }

    //上报未点餐原因
    private void notOrderReason(String reason) {
        // The progress indicator is shown before the network check, so the no-network branch and
        // both callbacks each have to dismiss it.
        showProgress();
        if (!checkNet()) {
            ToastUtils.show(context, "未检测到网络连接");
            dismissProgress();
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("reason", reason);
            OkHttpUtils.post().url(Url.NOT_ORDER_REASON + getToken()).params(map).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    dismissProgress();
                }

                @Override
                public void onResponse(String response, int id) {
                    dismissProgress();
                    JsonData jsonData = JsonData.create(response);
                    String errorCode = jsonData.optString("errorCode");
                    String message = jsonData.optString("message");
                    // Success shows nothing; the dialog has already been dismissed by the button
                    // that called this.
                    if (errorCode.equals("0")) {

                    } else if (errorCode.equals("-1")) {
                        // Unlike the home load, a "-1" here also blanks the saved token before
                        // opening LoginActivity with from "1".
                        ToastUtils.show(context, message);
                        PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                        PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, "token", "");
                        Bundle bundle = new Bundle();
                        bundle.putString("from", "1");
                        openActivity(LoginActivity.class, bundle);
                    } else {
                        ToastUtils.show(context, message);
                    }
                }
            });
        }
    }

    //双击退出
    @Override
    public void onBackPressed() {
        // The timestamp is static in SPConstants. A second press within 2000 ms exits: a press
        // 1500 ms after the previous one quits, one 2500 ms after it only shows the press-again
        // toast.
        if (SPConstants.mBackPressed + 2000 > System.currentTimeMillis()) {

            // The analytics agent is told about the exit before AppManager closes the app.
            MobclickAgent.onKillProcess(context);
            AppManager.getInstance().AppExit(getApplicationContext());
        } else {
            ToastUtils.show(this, "再按一次退出应用！");
        }

        // Updated on every press, including the one that exits, so each toast restarts the 2000 ms
        // window.
        SPConstants.mBackPressed = System.currentTimeMillis();
    }

}
