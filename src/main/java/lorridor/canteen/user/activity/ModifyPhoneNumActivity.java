/*
 * Lets the user change the account phone number: it shows the stored number, requests a
 * verification code for a new number, and submits the new number with that code. The get-code
 * button checks the number locally and posts it with type "3"; a successful reply starts a
 * 60-second countdown on the button. Confirm checks both fields through checkFrom and then posts
 * the phone and code. On success it stores the new phone, clears the stored password, stops JPush,
 * opens LoginActivity and closes every activity through AppManager. errorCode "-1" on either
 * request clears the login state and opens LoginActivity.
 */
package lorridor.canteen.user.activity;

import android.os.Bundle;
import android.view.View;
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
import lorridor.canteen.user.json.JsonData;
import lorridor.canteen.user.utils.CountDownTimerUtils;
import lorridor.canteen.user.utils.PreferenceHelper;
import lorridor.canteen.user.utils.StringUtils;
import lorridor.canteen.user.utils.TitleUtils;
import lorridor.canteen.user.utils.ToastUtils;

import okhttp3.Call;

/**
 * 重新设置手机号码界面
 */

public class ModifyPhoneNumActivity extends BaseActivity {

    @BindView(R.id.et_phone_number)
    EditText mEtPhoneNumber;
    @BindView(R.id.tv_get_verification_code)
    TextView mTvGetVerificationCode;
    @BindView(R.id.et_Verification_Code)
    EditText mEtVerificationCode;
    @BindView(R.id.tv_phone_number)
    TextView mTvPhoneNumber;
    @BindView(R.id.tv_sure)
    TextView mTvSure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_phonenum);
        ButterKnife.bind(this);
        new TitleUtils(this, "修改手机号");
        // The current number is read from preferences, and an empty string is shown if none is
        // stored.
        String phone = PreferenceHelper.readString(this, SPConstants.SHARED_PREFERENCE_NAME, "phone", "");
        mTvPhoneNumber.setText(phone);
    }

    /**
     * Checks the fields in order: empty phone, bad phone format, empty code. The first failure
     * shows its toast and returns false. The code is only checked for being non-empty.
     */
    private boolean checkFrom() {

        boolean isOpen = false;
        String mTvPhone = mEtPhoneNumber.getText().toString().trim();
        String mTvCode = mEtVerificationCode.getText().toString().trim();

        if (StringUtils.isEmpty(mTvPhone)) {
            ToastUtils.show(this, "请输入新的手机号码");
        } else if (!StringUtils.isPhone(mTvPhone)) {
            ToastUtils.show(this, "输入的手机号码不合法");
        } else if (StringUtils.isEmpty(mTvCode)) {
            ToastUtils.show(this, "请输入验证码");
        } else {
            isOpen = true;
        }
        return isOpen;
    }


    @OnClick({R.id.tv_get_verification_code, R.id.tv_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_verification_code:

                String mTvPhone = mEtPhoneNumber.getText().toString().trim();
                // An empty number and a badly formatted one get different messages. Only a valid
                // number goes on to request a code.
                if (StringUtils.isEmpty(mTvPhone) || !StringUtils.isPhone(mTvPhone)) {
                    if (StringUtils.isEmpty(mTvPhone)) {
                        ToastUtils.show(this, "请输入手机号码");
                    } else {
                        ToastUtils.show(this, "输入的手机号码不合法");
                    }
                } else {
                    getCode(mTvPhone);
                }
                break;
            case R.id.tv_sure:
                // Nothing is sent unless checkFrom passes.
                if (checkFrom()) {
                    getData(mEtPhoneNumber.getText().toString().trim());//跳转到登录界面
                }
                break;
        }
    }


    /**
     * Posts the phone number with type "3" to the verification-code endpoint, adding the token to
     * the URL.
     */
    private void getCode(String phoneNum) {
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("type", "3");
        map.put("phone", phoneNum);
        OkHttpUtils.post()//
                .url(Url.Verification_Code + getToken())
                .params(map).build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgress();
                        ToastUtils.show(context, "网络请求失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JsonData jsondata = JsonData.create(response);
                        String errorCode = jsondata.optString("errorCode");
                        if (errorCode.equals("0")) {
                            // The countdown on the get-code button is started only after the
                            // server accepts the request. It runs for 60000 ms in 1000 ms steps.
                            CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(mTvGetVerificationCode, 60000, 1000);
                            mCountDownTimerUtils.start();
                            JsonData data = jsondata.optJson("data");
                            String salt = data.optString("salt");
                        } else if (errorCode.equals("-1")) {
                            ToastUtils.show(ModifyPhoneNumActivity.this, jsondata.optString("message"));
                            PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                            PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, "token", "");
                            Bundle bundle = new Bundle();
                            bundle.putString("from", "1");
                            openActivity(LoginActivity.class, bundle);
                        } else {
                            ToastUtils.show(ModifyPhoneNumActivity.this, jsondata.optString("message"));
                        }
                        dismissProgress();
                    }
                });
    }

    private void getData(final String phone) {

        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        // The code the user typed is sent under the key "salt".
        map.put("salt", mEtVerificationCode.getText().toString().trim());
        OkHttpUtils.post()//
                .url(Url.UPDATED_PHONE + getToken())
                .params(map).build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgress();
                        ToastUtils.show(context, "网络请求失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JsonData jsondata = JsonData.create(response);
                        String errorCode = jsondata.optString("errorCode");
                        if (errorCode.equals("0")) {

                            // On success LoginActivity opens with from "0". The new phone is saved
                            // and the stored password is emptied.
                            ToastUtils.show(ModifyPhoneNumActivity.this, jsondata.optString("message"));
                            Bundle bundle = new Bundle();
                            bundle.putString("from", "0");
                            openActivity(LoginActivity.class, bundle);
                            PreferenceHelper.write(ModifyPhoneNumActivity.this, SPConstants.SHARED_PREFERENCE_NAME, "phone", phone);
                            PreferenceHelper.write(ModifyPhoneNumActivity.this, SPConstants.SHARED_PREFERENCE_NAME, "password", "");
                            // Push delivery is stopped for this application context before every
                            // activity is closed.
                            JPushInterface.stopPush(getApplicationContext());
                            //关闭所有的界面
                            AppManager.getInstance().killAllActivity();
                        } else if (errorCode.equals("-1")) {
                            // errorCode "-1" clears the login flag and token and opens
                            // LoginActivity with from "1", the same as in the code request.
                            ToastUtils.show(ModifyPhoneNumActivity.this, jsondata.optString("message"));
                            PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                            PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, "token", "");
                            Bundle bundle = new Bundle();
                            bundle.putString("from", "1");
                            openActivity(LoginActivity.class, bundle);
                        } else {
                            ToastUtils.show(ModifyPhoneNumActivity.this, jsondata.optString("message"));
                        }
                        // The progress indicator is hidden at the end of every reply branch, as
                        // well as in onError.
                        dismissProgress();
                    }
                });
    }
}
