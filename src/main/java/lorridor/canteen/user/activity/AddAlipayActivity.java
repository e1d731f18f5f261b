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
import lorridor.canteen.user.json.JsonData;
import lorridor.canteen.user.utils.PreferenceHelper;
import lorridor.canteen.user.utils.StringUtils;
import lorridor.canteen.user.utils.TitleUtils;
import lorridor.canteen.user.utils.ToastUtils;

import okhttp3.Call;

/**
 * 添加支付宝账号界面（选择支付宝界面右上角"添加"）
 * On success it finishes; ChooseAlipayActivity reloads its list on resume.
 */
public class AddAlipayActivity extends BaseActivity {
    @BindView(R.id.et_account_name)
    EditText mEtAccountName;
    @BindView(R.id.et_account_no)
    EditText mEtAccountNo;
    @BindView(R.id.tv_sure)
    TextView mTvSure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_alipay);
        ButterKnife.bind(this);
        new TitleUtils(this, "添加支付宝");
    }

    @OnClick(R.id.tv_sure)
    public void onClick() {
        String accountName = mEtAccountName.getText().toString().trim();
        String accountNo = mEtAccountNo.getText().toString().trim();
        if (StringUtils.isEmpty(accountName)) {
            ToastUtils.show(this, "请输入姓名");
        } else if (StringUtils.isEmpty(accountNo)) {
            ToastUtils.show(this, "请输入支付宝账号");
        } else {
            addAccount(accountName, accountNo);
        }
    }

    /**
     * 添加账号的网络请求
     */
    private void addAccount(String accountName, String accountNo) {
        if (!checkNet()) {
            ToastUtils.show(context, "未检测到网络连接");
            return;
        }
        showProgress();
        Map<String, String> map = new HashMap<String, String>();
        map.put("account_name", accountName);
        map.put("account_no", accountNo);
        OkHttpUtils.post().url(Url.ADD_ACCOUNT + getToken())
                .params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgress();
            }

            @Override
            public void onResponse(String response, int id) {
                JsonData jsonData = JsonData.create(response);
                String errorCode = jsonData.optString("errorCode");
                if (errorCode.equals("0")) {
                    ToastUtils.show(context, jsonData.optString("message"));
                    finish();
                } else if (errorCode.equals("-1")) {   //token过期
                    ToastUtils.show(context, jsonData.optString("message"));
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, "token", "");
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED,
                            false);
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "1");//普通登录1
                    openActivity(LoginActivity.class, bundle);
                } else {
                    ToastUtils.show(context, jsonData.optString("message"));
                }
                dismissProgress();
            }
        });
    }
}
