/*
 * Lets the user withdraw money from their balance to a chosen account. onCreate reads
 * "system_balance" from the extras, shows it, and watches the amount field to flag amounts above
 * that balance. Each onResume asks the server for the default account; mHandler then updates the
 * account labels from the fields the response filled. onViewClicked fills in the full balance,
 * opens ChooseAlipayActivity with the current account_id, or validates the account and amount
 * before payMoney posts the withdrawal. An errorCode of "-1" from either request clears the login
 * state and opens LoginActivity with "from" set to "1".
 */
package lorridor.canteen.user.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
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

public class WithdrawalsActivtity extends BaseActivity {
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    /**
     * An empty account_id means no withdrawal account is chosen; the confirm button refuses to
     * submit in that state.
     */
    private String account_id = "";
    private String system_balance;
    private String account_name;
    private String account_no;
    /**
     * Updated on every edit of the amount field and reset to false after a rejected over-balance
     * submit.
     */
    private boolean mExceedsBalance = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawals);
        ButterKnife.bind(this);
        new TitleUtils(this, "提现");
        system_balance = getTextFromBundle("system_balance");
        tvBalance.setText("可用余额" + system_balance+ "元");
        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                Log.e("Main", "afterTextChanged: "+editable.toString());
                // Recomputed after each change. For example, with system_balance "50", typing "60"
                // sets it true and editing down to "40" sets it false.
                mExceedsBalance = StringUtils.toDouble(editable.toString())>StringUtils.toDouble(system_balance);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running the lookup on every resume means the account labels are refreshed each time the
        // user comes back from another screen, such as the account chooser.
        getDefaultAccount();
    }

    private void getDefaultAccount() {
        // When there is no connection, no request is made and the account labels keep their
        // current text.
        if (!checkNet()) {
            ToastUtils.show(context, "未检测到网络连接");

        } else {
            OkHttpUtils.post().url(Url.DEFAULT_ACCOUNT + getToken()).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    ToastUtils.show(context, "网络请求失败");
                }

                @Override
                public void onResponse(String response, int id) {
                    JsonData jsonData = JsonData.create(response);
                    String errcode = jsonData.optString("errorCode");
                    // The account lives at data.info. A missing or empty info object is treated as
                    // "no default account".
                    JsonData info = jsonData.optJson("data").optJson("info");
                    String message = jsonData.optString("message");

                    if (errcode.equals("0")) {
                        if (info != null&&info.length()>0){
                            account_id = info.optString("account_id");
                            account_name = info.optString("account_name");
                            account_no = info.optString("account_no");
                            // Label updates are posted to mHandler as message 2 (show name and
                            // number); the empty case sends 1 (show the add-account prompt).
                            mHandler.sendEmptyMessage(2);
                        }else {
                            // Clearing account_id here makes the confirm button ask for an
                            // account, even if one was set on an earlier resume.
                            account_id = "";
                            mHandler.sendEmptyMessage(1);
                        }

                    } else if (errcode.equals("-1")) {
                        ToastUtils.show(context, jsonData.optString("message"));
                        PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                        PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, "token", "");
                        Bundle bundle = new Bundle();
                        bundle.putString("from", "1");
                        openActivity(LoginActivity.class, bundle);
                    } else {
                        ToastUtils.show(context, message);

                    }

                    dismissProgress();
                }
            });

        }

    }

    @OnClick({R.id.tv_withdrawals, R.id.tv_sure, R.id.reallyout_add_account})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_withdrawals:
                // Setting the text fires afterTextChanged, which recomputes mExceedsBalance for
                // the full balance, giving false for a numeric balance.
                etMoney.setText(system_balance);
                break;
            case R.id.tv_sure:
                // Checks run in order: account chosen, amount present, numeric, above zero, then
                // not above the balance. For example, with balance "50", "0" fails the positive
                // check and "60" fails the balance check; only the first failure is shown.
                if (StringUtils.isEmpty(account_id)){
                    ToastUtils.show(this,"请先选择提现账号");
                }else if (StringUtils.isEmpty(etMoney.getText().toString().trim())){
                    ToastUtils.show(this,"请输入提现金额");
                }else if (!StringUtils.isNumber(etMoney.getText().toString().trim())){
                    ToastUtils.show(this,"请输入正确的提现金额");
                }else if (StringUtils.toDouble(etMoney.getText().toString().trim())<=0){
                    ToastUtils.show(this,"余额不足");
                }else if (StringUtils.toDouble(etMoney.getText().toString().trim())>StringUtils.toDouble(system_balance)){
                    ToastUtils.show(this,"余额不足");
                    // The flag is cleared whenever an over-balance submit is rejected, so the
                    // watcher has to set it again on the next edit.
                    mExceedsBalance = false;

                }else if (mExceedsBalance){
                    ToastUtils.show(context,"余额不足");
                    mExceedsBalance = false;
                }
                else {
                    payMoney();
                }
                break;

            case R.id.reallyout_add_account:
                Bundle bundle = new Bundle();
                // The current account_id is passed so the chooser receives the account now
                // selected, possibly empty.
                bundle.putString("account_id", account_id);
                openActivity(ChooseAlipayActivity.class, bundle);
                break;
        }
    }

    private void payMoney() {
        showProgress();
        Map<String, String> map = new HashMap<>();
        // The amount is sent as the trimmed text, and the chosen account_id is sent under the
        // "bank_id" key.
        map.put("amount", etMoney.getText().toString().trim());
        map.put("bank_id", account_id);

        OkHttpUtils.post().url(Url.CREATE_WITHDRAW + getToken()).params(map).build().execute(new StringCallback() {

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
                    ToastUtils.show(WithdrawalsActivtity.this, jsonData.optString("message"));
                    // A successful withdrawal closes this screen after showing the server's
                    // message.
                    finish();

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
                dismissProgress();
            }
        });
    }
    /**
     * Created with no Looper argument, so the Handler uses the thread that constructs the
     * activity. The label changes in handleMessage therefore run there rather than on the network
     * callback's thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 hides the phone label and shows the add-account prompt; message 2 shows
            // the saved account name and number. Any other code is ignored.
            switch (msg.what) {
                case 1:
                    tvPhone.setVisibility(View.GONE);
                    tvName.setText("请添加提现账号");
                    break;
                case 2:
                    tvPhone.setVisibility(View.VISIBLE);
                    tvName.setText(account_name);
                    tvPhone.setText(account_no);
                    break;
                default:
                    break;
            }
        }
    };
}
