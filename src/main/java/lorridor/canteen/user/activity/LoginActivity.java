/*
 * Login screen: the phone and password are checked locally, posted to the login URL, and on
 * success the token and server flags are saved to shared preferences before the screen routes on
 * the "from" extra. onCreate binds the views first, then initView installs the icons and the
 * error-clearing watcher, then setData pre-fills the saved phone. Server errors show inline
 * prompts that the watcher hides again as the user edits. onResume shows the agreement dialog
 * while "first_login" is true, and leaving the screen with back takes two presses within two
 * seconds.
 */
package lorridor.canteen.user.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import lorridor.canteen.user.R;
import lorridor.canteen.user.base.AppManager;
import lorridor.canteen.user.contants.SPConstants;
import lorridor.canteen.user.contants.Url;
import lorridor.canteen.user.eventbus.EventFactory;
import lorridor.canteen.user.json.JsonData;
import lorridor.canteen.user.utils.PreferenceHelper;
import lorridor.canteen.user.utils.StringUtils;
import lorridor.canteen.user.utils.ToastUtils;

import okhttp3.Call;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_login_phone)
    EditText     mEtLoginPhone;
    @BindView(R.id.et_login_psaaword)
    EditText     mEtLoginPsaaword;
    @BindView(R.id.tv_login)
    TextView     mTvLogin;
    @BindView(R.id.tv_lodin_agreement)
    TextView     mTvLodinAgreement;
    @BindView(R.id.tv_login_phone_prompt)
    TextView     mTvLoginPhonePrompt;
    @BindView(R.id.tv_login_password_prompt)
    TextView     mTvLoginPasswordPrompt;
    /**
     * Starts as "0" and is replaced in onCreate by the "from" extra. getData compares it with "0"
     * and "1" to choose where to go after a successful login.
     */
    private String mFrom         = "0";
    /**
     * Milliseconds of the last back press. It is 0 until the first press, so the first press never
     * exits.
     */
    private long   mBackPressed; //退出时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must come before initView and setData, because both dereference the bound fields.
        ButterKnife.bind(this);
        mFrom = getTextFromBundle("from");
        initView();
        setData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Agreeing writes false. Disagreeing writes true again, so the dialog reappears on every
        // resume until the user agrees.
        Boolean isFirstLogin = PreferenceHelper.readBoolean(this, SPConstants.SHARED_PREFERENCE_NAME,
                "first_login");
        if (isFirstLogin) {
            showDialog();
        }
    }

    //服务协议Dialog
    private void showDialog() {
        View mView = View.inflate(this, R.layout.dialog_agreement, null);
        final Dialog dialog = new Dialog(this, R.style.MyDialogStyleBottom);
        dialog.setContentView(mView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView tvAgreementInfo = (TextView) mView.findViewById(R.id.tv_agreementInfo);
        TextView tvAgree = (TextView) mView.findViewById(R.id.tv_agree);
        TextView tvDisAgree = (TextView) mView.findViewById(R.id.tv_dis_agree);
        // Lets long agreement text scroll inside the TextView rather than being cut off.
        tvAgreementInfo.setMovementMethod(ScrollingMovementMethod.getInstance());//设置滑动
        tvAgree.setOnClickListener(new View.OnClickListener() {//同意
            @Override
            public void onClick(View v) {
                PreferenceHelper.write(LoginActivity.this, SPConstants.SHARED_PREFERENCE_NAME,
                        "first_login", false);
                dialog.dismiss();
            }
        });
        tvDisAgree.setOnClickListener(new View.OnClickListener() {//不同意
            @Override
            public void onClick(View v) {
                PreferenceHelper.write(LoginActivity.this, SPConstants.SHARED_PREFERENCE_NAME,
                        "first_login", true);
                dialog.dismiss();
            }
        });
        WindowManager wm = this.getWindowManager();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The dialog is set to 80% of the display width using integer math. For example, a 1080 px
        // wide display gives 1080*8/10 = 864.
        lp.width = (wm.getDefaultDisplay().getWidth() * 8 / 10);
        // No vertical offset, so CENTER gravity alone places the dialog.
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    private void initView() {
        mEtLoginPhone.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.phone_icon_login, 0, 0, 0);
        mEtLoginPsaaword.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.password_icon_login, 0,
                0, 0);
        mTvLoginPhonePrompt.setVisibility(View.GONE);
        mTvLoginPasswordPrompt.setVisibility(View.GONE);
        // One watcher is attached to both fields, and on any edit it re-checks both of them.
        mEtLoginPhone.addTextChangedListener(watcher);
        mEtLoginPsaaword.addTextChangedListener(watcher);
    }

    private void getData() {
        showProgress();
        Map<String, String> map = new HashMap<String, String>();
        // Sends the same trimmed text that checkfrom just validated.
        map.put("username", mEtLoginPhone.getText().toString().trim());
        map.put("password", mEtLoginPsaaword.getText().toString().trim());
        OkHttpUtils.post().url(Url.Login).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgress();
                ToastUtils.show(context, "网络请求失败");
            }

            @Override
            public void onResponse(String response, int id) {
                JsonData jsonData = JsonData.create(response);
                String errorCode = jsonData.optString("errorCode");
                // "0" means success and "1" means a failure with a message. Any other code opens a
                // new LoginActivity.
                if (errorCode.equals("0")) {
                    // Push delivery is resumed only when it is stopped, so notifications arrive
                    // after login.
                    if (JPushInterface.isPushStopped(getApplicationContext())) {
                        JPushInterface.resumePush(getApplicationContext());
                    }
                    JsonData data = jsonData.optJson("data");
                    String is_default_password = data.optString("is_default_password");
                    String is_set_taste_food = data.optString("is_set_taste_food");
                    String habit_canteen_id = data.optString("habit_canteen_id");
                    String habit_canteen_name = data.optString("habit_canteen_name");
                    String is_tomorrow_without_ordering = data.optString(
                            "is_tomorrow_without_ordering");
                    String token = data.optString("token");
                    PreferenceHelper.write(LoginActivity.this, SPConstants.SHARED_PREFERENCE_NAME,
                            "phone", mEtLoginPhone.getText().toString().trim());
                    // Saves StringUtils.hash of phone and password, not the typed password.
                    // setData only tests this value for emptiness.
                    PreferenceHelper.write(LoginActivity.this, SPConstants.SHARED_PREFERENCE_NAME,
                            "password", StringUtils.hash(mEtLoginPhone.getText().toString().trim(),
                                    mEtLoginPsaaword.getText().toString().trim()));
                    PreferenceHelper.write(LoginActivity.this, SPConstants.SHARED_PREFERENCE_NAME,
                            "token", token);
                    PreferenceHelper.write(LoginActivity.this, SPConstants.SHARED_PREFERENCE_NAME,
                            SPConstants.IS_DEFAULT_PASSWORD, is_default_password);
                    PreferenceHelper.write(LoginActivity.this, SPConstants.SHARED_PREFERENCE_NAME,
                            SPConstants.IS_SET_TASET_FOOD, is_set_taste_food);
                    PreferenceHelper.write(LoginActivity.this, SPConstants.SHARED_PREFERENCE_NAME,
                            SPConstants.HABIT_CANTEEN_ID, habit_canteen_id);
                    PreferenceHelper.write(LoginActivity.this, SPConstants.SHARED_PREFERENCE_NAME,
                            "user_canteen", habit_canteen_name);
                    PreferenceHelper.write(LoginActivity.this, SPConstants.SHARED_PREFERENCE_NAME,
                            SPConstants.IS_TOMORROW_WITHOUT_ORDERING, is_tomorrow_without_ordering);
                    // HAS_LOGGED is written after the token and all flags are stored.
                    PreferenceHelper.write(LoginActivity.this, SPConstants.SHARED_PREFERENCE_NAME,
                            SPConstants.HAS_LOGGED, true);//登录成功后更改该值为true
                    // "0" and any unknown value send the home-tab-0 event, open HomeActivity and
                    // finish. "1" only finishes, which returns to the screen that opened login.
                    if (mFrom.equals("0")) {
                        //从平台首页那边过来，无论跳什么界面，依然回到主页
                        EventFactory.sendTransitionHomeTab(0);
                        openActivity(HomeActivity.class);
                        finish();
                    } else if (mFrom.equals("1")) {
                        //从首页操作过来
                        finish();
                    } else {
                        //默认到首页
                        EventFactory.sendTransitionHomeTab(0);
                        openActivity(HomeActivity.class);
                        finish();
                    }
                } else if (errorCode.equals("1")) {
                    // The exact server message text decides which field gets the prompt and error
                    // icon. Any other message is shown as a toast instead.
                    if (jsonData.optString("message").equals("当前手机号未注册，请联系公司人事")) {
                        mTvLoginPhonePrompt.setVisibility(View.VISIBLE);
                        mEtLoginPhone.setCompoundDrawablesWithIntrinsicBounds(
                                R.mipmap.phone_icon_login, 0, R.mipmap.error_icon_login, 0);
                    } else if (jsonData.optString("message").equals("当前密码不正确，请确认之后重试")) {
                        mTvLoginPasswordPrompt.setVisibility(View.VISIBLE);
                        mEtLoginPsaaword.setCompoundDrawablesWithIntrinsicBounds(
                                R.mipmap.password_icon_login, 0, R.mipmap.error_icon_login, 0);
                    } else {
                        ToastUtils.show(context, jsonData.optString("message"));
                    }
                } else {
                    openActivity(LoginActivity.class);
                }
                // Runs after every errorCode branch. onError dismisses the progress on its own
                // path.
                dismissProgress();
            }
        });
    }

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The phone error stays while the trimmed length is 11 or more. For example, after an
            // "unregistered" error on an 11-digit number, deleting one digit hides the prompt and
            // the error icon.
            if (mEtLoginPhone.getText().toString().trim().length() < 11) {
                mEtLoginPhone.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.phone_icon_login, 0,
                        0, 0);
                mTvLoginPhonePrompt.setVisibility(View.GONE);
            }
            // The password error is cleared only once the field is empty, not on every edit.
            if (mEtLoginPsaaword.getText().toString().trim().length() < 1) {
                mEtLoginPsaaword.setCompoundDrawablesWithIntrinsicBounds(
                        R.mipmap.password_icon_login, 0, 0, 0);
                mTvLoginPasswordPrompt.setVisibility(View.GONE);
            }
        }
    };

    @OnClick({R.id.tv_login, R.id.tv_lodin_agreement})
    public void onClick(View view) {
        // Both clickable views share this handler through the binder, so the view id picks the
        // action.
        switch (view.getId()) {
            case R.id.tv_login:
                //进入APP
                if (checkfrom()) {
                    getData();
                }
                break;
            case R.id.tv_lodin_agreement:
                //服务和协议
                openActivity(ServicesAndProtocolsActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order: empty phone, invalid phone, empty password, then password length. The
     * first failure shows its toast and returns false, and only a full pass lets onClick send the
     * request.
     */
    private boolean checkfrom() {
        boolean isFrom;
        if (StringUtils.isEmpty(mEtLoginPhone.getText().toString().trim())) {
            isFrom = false;
            ToastUtils.show(this, "请输入手机号");
        } else if (!StringUtils.isPhone(mEtLoginPhone.getText().toString().trim())) {
            isFrom = false;
            ToastUtils.show(this, "请输入合法的手机号码");
        } else if (StringUtils.isEmpty(mEtLoginPsaaword.getText().toString().trim())) {
            isFrom = false;
            ToastUtils.show(this, "请输入密码");
        } else if (mEtLoginPsaaword.getText().toString().trim().length() < 6
                || mEtLoginPsaaword.getText().toString().trim().length() > 18) {
            isFrom = false;
            ToastUtils.show(this, "请输入6~18位密码");
        } else {
            isFrom = true;
        }
        return isFrom;
    }

    /**
     * 显示账号(密码只存摘要,不回填)
     */
    private void setData() {
        String user = PreferenceHelper.readString(this, SPConstants.SHARED_PREFERENCE_NAME, "phone",
                "");
        String password = PreferenceHelper.readString(this, SPConstants.SHARED_PREFERENCE_NAME,
                "password", "");

        // Both branches fill in the phone whenever a saved phone is non-empty, with the cursor at
        // the end. The password field is never filled.
        if (!StringUtils.isEmpty(user) && !StringUtils.isEmpty(password)) {
            mEtLoginPhone.setText(user);
            mEtLoginPhone.setSelection(user.length());
        } else if (!StringUtils.isEmpty(user) && StringUtils.isEmpty(password)) {
            mEtLoginPhone.setText(user);
            mEtLoginPhone.setSelection(user.length());
        }

        // Added after the pre-fill, so the setText above does not trigger it. Emptying the phone
        // field also empties the password field.
        mEtLoginPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mEtLoginPhone.getText().toString().length() == 0) {
                    mEtLoginPsaaword.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Exits only when this press comes within 2000 ms of the last one. For example, presses at
        // 10,000 and 11,500 exit because 12,000 > 11,500, while a second press at 12,500 shows the
        // toast again.
        if (mBackPressed + 2000 > System.currentTimeMillis()) {
            AppManager.getInstance().AppExit(getApplicationContext());
        } else {
            ToastUtils.show(this, "再按一次退出应用！");
        }
        // Updated on every press, so each toast restarts the two-second window.
        mBackPressed = System.currentTimeMillis();
    }
}
