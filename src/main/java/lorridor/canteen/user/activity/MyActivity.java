/*
 * Shows the signed-in user's profile screen: a name, an avatar and two balances, plus a set of
 * entries that open other screens. Each time the screen resumes, getUserInfo sends the
 * token-bearing request. Its callback either fills the views, or clears the login state and opens
 * the login screen, or toasts the server message. The withdrawal balance from that response is
 * kept in system_balance so that onViewClicked can pass it to the withdrawal screen. Back presses
 * share a timestamp in SPConstants, so a quick double press exits the app.
 */
package lorridor.canteen.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import lorridor.canteen.user.R;
import lorridor.canteen.user.base.AppManager;
import lorridor.canteen.user.contants.SPConstants;
import lorridor.canteen.user.contants.Url;
import lorridor.canteen.user.json.JsonData;
import lorridor.canteen.user.utils.GlideCircleTransform;
import lorridor.canteen.user.utils.PreferenceHelper;
import lorridor.canteen.user.utils.StringUtils;
import lorridor.canteen.user.utils.ToastUtils;

import okhttp3.Call;

public class MyActivity extends BaseActivity {

    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_subsidy)
    TextView tvSubsidy;
    @BindView(R.id.tv_change)
    TextView tvChange;
    @BindView(R.id.tv_name)
    TextView tvName;
    /**
     * Holds null until the first successful response arrives. onViewClicked reads it when the
     * withdrawal entry is tapped.
     */
    private String system_balance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activtiy_my_space);
        // Must run before getUserInfo or onViewClicked use any bound view field.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The data is refreshed on every resume, not only in onCreate. Balances changed on a
        // screen opened from here therefore show up when the user comes back.
        getUserInfo();
    }

    //获取用户信息
    private void getUserInfo() {
        // When checkNet reports no connection, a toast is shown and no request is sent, so the
        // views keep whatever they showed before.
        if (!checkNet()) {
            ToastUtils.show(MyActivity.this, "未检测到网络连接");
            return;
        }
        // The URL is formed by appending the token from getToken directly to Url.USER_INFO.
        OkHttpUtils.post().url(Url.USER_INFO + getToken()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                // errorCode "0" means success and "-1" an expired login. Any other code only
                // toasts the server's message.
                JsonData jsonData = JsonData.create(response);
                String errorCode = jsonData.optString("errorCode");
                // info is read before the code is checked, but it is used only in the success
                // branch.
                final JsonData info = jsonData.optJson("data").optJson("info");
                if (errorCode.equals("0")) {
                    final String name = info.optString("name");
                    final String nickname = info.optString("nickname");
                    final String subsidy_balance = info.optString("subsidy_balance");
                    system_balance = info.optString("system_balance");
                    final String image_path = info.optString("image_path");
                    // Each update is posted to its view, so the text is set on the UI thread
                    // through that view's message queue. The nickname is preferred; when it is
                    // empty, the real name is shown instead.
                    tvName.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!StringUtils.isEmpty(nickname)) {
                                tvName.setText(nickname);
                            } else {
                                tvName.setText(name);
                            }
                        }
                    });
                    tvSubsidy.post(new Runnable() {
                        @Override
                        public void run() {
                            // Balances are shown exactly as received, with only a prefix added: a
                            // subsidy_balance of "12.50" shows as "¥12.50".
                            tvSubsidy.setText("¥" + subsidy_balance);
                        }
                    });
                    tvChange.post(new Runnable() {
                        @Override
                        public void run() {
                            tvChange.setText("¥" + system_balance);
                        }
                    });
                    // A non-empty path is loaded from Url.URL_IMAGE plus the path and cropped to a
                    // circle, and both the original and transformed images are cached on disk. If
                    // loading fails, the personal default avatar appears. An empty path instead
                    // sets a different default image at once.
                    if (!StringUtils.isEmpty(image_path)) {
                        imgHead.post(new Runnable() {
                            @Override
                            public void run() {
                                Glide.with(context).load(Url.URL_IMAGE + image_path)
                                        .transform(new GlideCircleTransform(context))
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .error(R.mipmap.default_avatar_personal)
                                        .into(imgHead);
                            }
                        });

                    } else {
                        imgHead.setImageResource(R.mipmap.default_avatar_my);
                    }
                } else if (errorCode.equals("-1")) {
                    // 登录失效：清除登录状态并跳转登录页
                    ToastUtils.show(context, jsonData.optString("message"));
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, "token", "");
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME,
                            SPConstants.HAS_LOGGED, false);
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "1");
                    openActivity(LoginActivity.class, bundle);
                } else {
                    ToastUtils.show(context, jsonData.optString("message"));
                }
            }
        });
    }


    /**
     * All listed ids are wired to this one method, which dispatches by view id. An id with no case
     * falls through to the empty default.
     */
    @OnClick({R.id.tv_recharge, R.id.tv_withdrawals, R.id.img_head, R.id.tv_order,
            R.id.tv_bill, R.id.tv_drawings, R.id.tv_subsidies, R.id.tv_personal,
            R.id.tv_favorite, R.id.tv_exchange, R.id.tv_luck, R.id.tv_set, R.id.tv_agree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The avatar and the tv_personal entry both open PersonalInformationActivity.
            case R.id.img_head:
                openActivity(PersonalInformationActivity.class);
                break;
            case R.id.tv_recharge:
                openActivity(RechargeActivity.class);
                break;
            case R.id.tv_withdrawals:
                Bundle bundle = new Bundle();
                // Passes the system balance from the last successful load; until one completes,
                // this value is null.
                bundle.putString("system_balance", system_balance);
                openActivity(WithdrawalsActivtity.class, bundle);
                break;
            case R.id.tv_subsidies:
                openActivity(SubsidyDetailsActivity.class);
                break;
            case R.id.tv_drawings:
                openActivity(WithdrawalsDetailsActivtiy.class);
                break;
            case R.id.tv_order:
                Bundle bunder = new Bundle();
                // MyOrderActicity reads "my" and opens on its first tab, the ordering fragment.
                bunder.putString("from", "my");
                openActivity(MyOrderActicity.class, bunder);
                break;
            case R.id.tv_bill:
                openActivity(BillDetailsActivity.class);
                break;
            case R.id.tv_personal:
                openActivity(PersonalInformationActivity.class);
                break;
            case R.id.tv_favorite:
                openActivity(ShoppingCartActivity.class);
                break;
            case R.id.tv_exchange:
                openActivity(SetOftenCenteenActivity.class);
                break;
            case R.id.tv_luck:
                openActivity(RaffleRecordActivity.class);
                break;
            case R.id.tv_set:
                openActivity(SettingActivity.class);
                break;
            case R.id.tv_agree:
                openActivity(AgreementActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * 2秒内连按两次返回键退出应用
     */
    @Override
    public void onBackPressed() {
        // Example: a press at 10000 ms stores 10000. A press at 11500 ms finds 12000 > 11500 and
        // exits. A later press at 12500 ms would instead show the toast.
        if (SPConstants.mBackPressed + 2000 > System.currentTimeMillis()) {
            // MobclickAgent is told the process is ending before AppManager closes the app.
            MobclickAgent.onKillProcess(context);
            AppManager.getInstance().AppExit(getApplicationContext());
        } else {
            ToastUtils.show(this, "再按一次退出应用！");
        }
        // The time is recorded after both branches, so every press starts a fresh two-second
        // window.
        SPConstants.mBackPressed = System.currentTimeMillis();
    }

}
