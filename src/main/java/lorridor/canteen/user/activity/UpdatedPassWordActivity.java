/*
 * Lets a signed-in user change their password, checking the three entries locally before posting
 * them to the server. onCreate sets the layout and title, binds the views, and reads the "from"
 * extra into mFrom. Tapping the confirm button runs checkFrom, and getData sends the request only
 * when that returns true. Both a success response and an errorCode of "-1" clear the logged-in
 * flag and token in shared preferences and then open LoginActivity, passing "from" as "0" or "1"
 * respectively.
 */
package lorridor.canteen.user.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import lorridor.canteen.user.R;
import lorridor.canteen.user.contants.SPConstants;
import lorridor.canteen.user.contants.Url;
import lorridor.canteen.user.eventbus.EventFactory;
import lorridor.canteen.user.json.JsonData;
import lorridor.canteen.user.utils.PreferenceHelper;
import lorridor.canteen.user.utils.StringUtils;
import lorridor.canteen.user.utils.TitleUtils;
import lorridor.canteen.user.utils.ToastUtils;

import okhttp3.Call;

public class UpdatedPassWordActivity extends BaseActivity {
    @BindView(R.id.et_old_password)
    EditText mEtOldPassword;
    @BindView(R.id.et_new_password)
    EditText mEtNewPassword;
    @BindView(R.id.et_next_new_password)
    EditText mEtNextNewPassword;
    @BindView(R.id.tv_sure)
    TextView mTvSure;
    private String mFrom = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updated_password);
        new TitleUtils(this, "修改密码");
        // Binding must come after setContentView, because the bound views only exist once the
        // layout has been inflated.
        ButterKnife.bind(this);
       mFrom =  getTextFromBundle("from");
    }


    @OnClick(R.id.tv_sure)
    public void onClick() {
        // The request goes out only when every local check passes, so an invalid form never
        // reaches the server.
        if (checkFrom()) {
            getData();
        }

    }

    /**
     * 判断输入
     */
    private boolean checkFrom() {
        // f stays false unless the chain reaches its final else. Only the first failing check
        // shows its toast, so the user fixes one problem per tap.
        boolean f = false;
        String mOldPassWord = mEtOldPassword.getText().toString().trim();
        String mNewPassWPrd = mEtNewPassword.getText().toString().trim();
        String mNextPassWord = mEtNextNewPassword.getText().toString().trim();
        // The saved "password" preference is compared against StringUtils.hash of the saved phone
        // number and the typed old password. A correct plain old password that hashes to a
        // different value is rejected with the wrong-password toast.
        String mPassWord = PreferenceHelper.readString(this, SPConstants.SHARED_PREFERENCE_NAME, "password", "");
        if (StringUtils.isEmpty(mOldPassWord)) {
            ToastUtils.show(this, "请输入密码");
        } else if (!StringUtils.hash(PreferenceHelper.readString(this, SPConstants.SHARED_PREFERENCE_NAME, "phone", ""),
                mOldPassWord).equals(mPassWord)) {
            ToastUtils.show(this, "原系统密码输入不正确!");
        }
        else if (StringUtils.isEmpty(mNewPassWPrd)) {
            ToastUtils.show(this, "请输入6~18位的新密码");
        } else if (mNewPassWPrd.length() < 6 || mNewPassWPrd.length() > 18) {
            ToastUtils.show(this, "请输入6~18位的密码");
        } else if (StringUtils.isEmpty(mNextPassWord)) {
            ToastUtils.show(this, "请再次输入6~18位的新密码");
        }  else if (mNextPassWord.length() < 6 || mNextPassWord.length() > 18) {
            ToastUtils.show(this, "请输入6~18位的密码");
        } else if (!mNewPassWPrd.equals(mNextPassWord)) {
            ToastUtils.show(this, "两次输入的密码不一致");
        } else if (mNextPassWord.equals(mOldPassWord)) {
            ToastUtils.show(this, "新密码和旧密码不能相同");
        } else {
            f = true;
        }
        return f;
    }

    private void getData() {
        showProgress();
        Map<String, String> map = new HashMap<>();
        // The form values are read again here and sent as plain trimmed strings. The server
        // receives both copies of the new password.
        map.put("old_password", mEtOldPassword.getText().toString().trim());
        map.put("password", mEtNewPassword.getText().toString().trim());
        map.put("repeat_password", mEtNextNewPassword.getText().toString().trim());

        // The session token is appended directly to the endpoint URL rather than sent as a
        // parameter.
        OkHttpUtils.post().url(Url.UPDATED_PASSWORD + getToken()).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgress();
                ToastUtils.show(context, "网络请求失败");
            }

            @Override
            public void onResponse(String response, int id) {
                JsonData jsonData = JsonData.create(response);
                String errcode = jsonData.optString("errorCode");
                if (errcode.equals("0")) {
                    ToastUtils.show(UpdatedPassWordActivity.this, jsonData.optString("message"));
                        // On success the default-password marker is set to "1" and mIsFirstClick
                        // is reset before the session is cleared.
                        SPConstants.mIsFirstClick = false;
                        PreferenceHelper.write(UpdatedPassWordActivity.this, SPConstants.SHARED_PREFERENCE_NAME,
                                SPConstants.IS_DEFAULT_PASSWORD, "1");
                        // The home screen is told to switch to tab 0 before the login screen
                        // opens.
                        EventFactory.sendTransitionHomeTab(0);
                        PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                        PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, "token", "");
                        // Unlike the "-1" branch, success also clears the saved password hash, so
                        // checkFrom has nothing to compare against until it is stored again.
                        PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, "password", "");
                        Bundle bundle = new Bundle();
                        bundle.putString("from", "0");
                        openActivity(LoginActivity.class, bundle);
                } else if (errcode.equals("-1")) {
                    ToastUtils.show(context, jsonData.optString("message"));
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, "token", "");
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "1");
                    openActivity(LoginActivity.class, bundle);
                } else {
                    ToastUtils.show(context, jsonData.optString("message"));
                }
                // Progress is dismissed after every response branch, including the ones that open
                // LoginActivity; onError dismisses it separately.
                dismissProgress();
            }
        });
    }
}
