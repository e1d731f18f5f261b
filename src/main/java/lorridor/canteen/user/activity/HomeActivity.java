/*
 * Shows the home screen as a TabHost with three activity tabs (main, supermarket, my), driven by a
 * bottom radio group of four buttons. Checking main or my switches the tab, records the choice in
 * mIndex and recolors the buttons and icons. Checking supermarket or advise instead starts a
 * separate activity and calls changeIndex(mIndex) to check the previous button again. EventBus
 * HOME_INDEX events select main or my from elsewhere in the app, and the registration made in
 * onCreate is undone in onDestroy.
 */
package lorridor.canteen.user.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;

import lorridor.canteen.user.R;
import lorridor.canteen.user.base.AppManager;
import lorridor.canteen.user.eventbus.Event;
import lorridor.canteen.user.eventbus.EventType;
import lorridor.canteen.user.utils.SystemStatusManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Suppresses the warnings from the deprecated TabActivity base and Resources.getColor(int).
 */
@SuppressWarnings("deprecation")
public class HomeActivity extends TabActivity {

    @BindView(R.id.home_tab_main)
    RadioButton home_tab_main;

    @BindView(R.id.home_tab_supermarket)
    RadioButton home_tab_supermarket;

    @BindView(R.id.home_tab_advise)
    RadioButton home_tab_advise;

    @BindView(R.id.home_tab_my)
    RadioButton home_tab_my;

    @BindView(R.id.home_radio_button_group)
    RadioGroup mRadioGroup;

    @BindView(android.R.id.tabhost)
    TabHost mTabHost;

    /**
     * Each value serves as both a tab's tag and its indicator label, and setCurrentTabByTag finds
     * tabs by these strings.
     */
    public static final String TAB_MAIN = "MAIN_ACTIVITY";
    public static final String TAB_SUPERMARKET = "MEMBER_ACTIVITY";
    public static final String TAB_ADVISE = "ORDER_ACTIVITY";
    public static final String TAB_MY = "MY_ACTIVITY";
    /**
     * Only 0 and 3 are ever stored here; the supermarket and advise buttons leave it unchanged so
     * the previous tab can be restored.
     */
    private int mIndex = 0;//当前选中的页面标记

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_home);
        // Binding needs the layout set first, and must come before initView, which dereferences
        // the bound radio group and buttons.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
    }

    /**
     * The flag is added only from API 19 (KitKat) up; on older versions the window is left as is.
     */
    protected void setImmersion() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 透明状态栏并设置状态栏颜色
     */
    protected void setTranslucentStatus() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // 创建状态栏的管理实例
        SystemStatusManager tintManager = new SystemStatusManager(this);
        // 激活状态栏设置
        tintManager.setStatusBarTintEnabled(true);
        // 设置一个颜色给系统栏
        tintManager.setStatusBarTintResource(R.color.black);
        // 内容布局顶部偏移 用以解决沉浸式状态栏中的问题
        getWindow().getDecorView().setFitsSystemWindows(true);
    }


    private void initView() {
        // Uses the host TabActivity returns, so the tabs are added to the one the activity
        // manages.
        mTabHost = getTabHost();
        Intent intent_main = new Intent(this, MainActivity.class);
        Intent intent_supermarket = new Intent(this, SupermarketActivity.class);
        Intent intent_my = new Intent(this, MyActivity.class);
        // Tabs are added in order main, supermarket, my; each tab's content is an activity
        // launched from its intent.
        mTabHost.addTab(mTabHost.newTabSpec(TAB_MAIN)
                .setIndicator(TAB_MAIN).setContent(intent_main));
        mTabHost.addTab(mTabHost.newTabSpec(TAB_SUPERMARKET)
                .setIndicator(TAB_SUPERMARKET).setContent(intent_supermarket));
        mTabHost.addTab(mTabHost.newTabSpec(TAB_MY).setIndicator(TAB_MY)
                .setContent(intent_my));
        // Starts on the main tab, matching the initial mIndex of 0.
        mTabHost.setCurrentTabByTag(TAB_MAIN);
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    // Selecting main sets mIndex to 0, shows the main tab and colors only this
                    // button green. It also gives this button the checked icon while the other
                    // three get unchecked icons.
                    case R.id.home_tab_main:
                        mIndex = 0;
                        mTabHost.setCurrentTabByTag(TAB_MAIN);
                        home_tab_main.setChecked(true);
                        home_tab_main.setTextColor(getResources().getColor(R.color.login_btn_green));
                        home_tab_advise.setTextColor(getResources().getColor(R.color.login_hint_brack));
                        home_tab_supermarket.setTextColor(getResources().getColor(R.color.login_hint_brack));
                        home_tab_my.setTextColor(getResources().getColor(R.color.login_hint_brack));

                        home_tab_main.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.home_icon_tab, 0, 0);
                        home_tab_supermarket.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.supermarket_icon_tab_uncheck, 0, 0);
                        home_tab_advise.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.suggest_icon_tab_uncheck, 0, 0);
                        home_tab_my.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.my_icon_tab_uncheck, 0, 0);
                        break;
                    // Supermarket is not shown as a tab here: it opens as its own activity, then
                    // changeIndex re-checks the button for mIndex. For example, with mIndex 0,
                    // changeIndex(0) checks home_tab_main, the group reports that change to this
                    // listener, and the main case reapplies the main colors and icons.
                    case R.id.home_tab_supermarket:
                        Intent intent1 = new Intent(HomeActivity.this, SupermarketActivity.class);
                        startActivity(intent1);
                        changeIndex(mIndex);
                        break;
                    // Advise has no tab; like supermarket, it starts its activity and restores the
                    // previous selection.
                    case R.id.home_tab_advise:
                        Intent intent = new Intent(HomeActivity.this, OpinionActivity.class);
                        startActivity(intent);
                        changeIndex(mIndex);
                        break;
                    // Mirrors the main case for the my tab, storing 3 and moving the green color
                    // and checked icon to this button.
                    case R.id.home_tab_my:
                        mIndex = 3;
                        mTabHost.setCurrentTabByTag(TAB_MY);
                        home_tab_my.setChecked(true);
                        home_tab_main.setTextColor(getResources().getColor(R.color.login_hint_brack));
                        home_tab_advise.setTextColor(getResources().getColor(R.color.login_hint_brack));
                        home_tab_supermarket.setTextColor(getResources().getColor(R.color.login_hint_brack));
                        home_tab_my.setTextColor(getResources().getColor(R.color.login_btn_green));

                        home_tab_main.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.home_icon_tab_uncheck, 0, 0);
                        home_tab_supermarket.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.supermarket_icon_tab_uncheck, 0, 0);
                        home_tab_advise.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.suggest_icon_tab_uncheck, 0, 0);
                        home_tab_my.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.my_icon_tab, 0, 0);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    //EventBus用标记改变页面
    @Subscribe
    public void onEventMainThread(Event<Integer> event) {
        // Other event types are ignored; the switch unboxes getExtraData, so a null value would
        // throw a NullPointerException.
        if (event.getEventType() == EventType.HOME_INDEX) {
            // Values other than 0 and 3 make no change. These cases set colors but not icons; if
            // the button was not already checked, setChecked triggers the group listener, which
            // sets the icons as well.
            switch (event.getExtraData()) {
                case 0:
                    mIndex = 0;
                    mTabHost.setCurrentTabByTag(TAB_MAIN);
                    home_tab_main.setChecked(true);
                    home_tab_main.setTextColor(getResources().getColor(R.color.login_btn_green));
                    home_tab_advise.setTextColor(getResources().getColor(R.color.login_hint_brack));
                    home_tab_supermarket.setTextColor(getResources().getColor(R.color.login_hint_brack));
                    home_tab_my.setTextColor(getResources().getColor(R.color.login_hint_brack));
                    break;
                case 3:
                    mIndex = 3;
                    mTabHost.setCurrentTabByTag(TAB_MY);
                    home_tab_my.setChecked(true);
                    home_tab_main.setTextColor(getResources().getColor(R.color.login_hint_brack));
                    home_tab_advise.setTextColor(getResources().getColor(R.color.login_hint_brack));
                    home_tab_supermarket.setTextColor(getResources().getColor(R.color.login_hint_brack));
                    home_tab_my.setTextColor(getResources().getColor(R.color.login_btn_green));
                    break;
            }
        }
    }

    /**
     * Restores a selection without writing mIndex: 0 and 3 reselect the matching tab and button,
     * while 1 and 2 start the supermarket or advise activity.
     */
    private void changeIndex(int index) {
        switch (index) {
            case 0:
                mTabHost.setCurrentTabByTag(TAB_MAIN);
                home_tab_main.setChecked(true);
                home_tab_main.setTextColor(getResources().getColor(R.color.login_btn_green));
                home_tab_advise.setTextColor(getResources().getColor(R.color.login_hint_brack));
                home_tab_supermarket.setTextColor(getResources().getColor(R.color.login_hint_brack));
                home_tab_my.setTextColor(getResources().getColor(R.color.login_hint_brack));
                break;
            case 1:
                Intent intent1 = new Intent(HomeActivity.this, SupermarketActivity.class);
                startActivity(intent1);
                break;
            case 2:
                Intent intent = new Intent(HomeActivity.this, OpinionActivity.class);
                startActivity(intent);
                break;
            case 3:
                mTabHost.setCurrentTabByTag(TAB_MY);
                home_tab_my.setChecked(true);
                home_tab_main.setTextColor(getResources().getColor(R.color.login_hint_brack));
                home_tab_advise.setTextColor(getResources().getColor(R.color.login_hint_brack));
                home_tab_supermarket.setTextColor(getResources().getColor(R.color.login_hint_brack));
                home_tab_my.setTextColor(getResources().getColor(R.color.login_btn_green));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration from onCreate so EventBus holds no reference to the destroyed
        // activity and delivers no more events to it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start here and page end in onPause bracket the time this screen is visible in the
        // analytics, under the same name.
        MobclickAgent.onPageStart("HomeActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page name must match the one passed to onPageStart in onResume.
        MobclickAgent.onPageEnd("HomeActivity");
        MobclickAgent.onPause(this);
    }
}
