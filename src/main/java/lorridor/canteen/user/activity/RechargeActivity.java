/*
 * Lets a user enter an amount, choose one of two payment methods and start a recharge. onClick
 * validates the amount and calls payMoney, which posts the amount and mPayType. On success
 * payMoney passes the returned order either to weChatPay or to testAlipay; weChatPay makes a
 * second request whose signed fields go into a WeChat PayReq. mPayType, kept in step with the
 * picker through the parallel lists mListPay and mListPayId, decides which path runs. The activity
 * stays registered on EventBus from onCreate to onDestroy and closes itself on one Index event.
 */
package lorridor.canteen.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lorridor.canteen.user.R;
import lorridor.canteen.user.contants.Constant;
import lorridor.canteen.user.contants.SPConstants;
import lorridor.canteen.user.contants.Url;
import lorridor.canteen.user.eventbus.Event;
import lorridor.canteen.user.eventbus.EventType;
import lorridor.canteen.user.json.JsonData;
import lorridor.canteen.user.utils.PreferenceHelper;
import lorridor.canteen.user.utils.StringUtils;
import lorridor.canteen.user.utils.TitleUtils;
import lorridor.canteen.user.utils.ToastUtils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//充值Activity
public class RechargeActivity extends BaseActivity
{

    @BindView(R.id.rllaoyout_payment_method)
    RelativeLayout mRllaoyoutPaymentMethod;
    @BindView(R.id.et_pay_money)
    EditText mEtPayMoney;
    @BindView(R.id.tv_next)
    TextView mTvNext;
    @BindView(R.id.tv_pay_name)
    TextView mTvPayName;
    private IWXAPI mWXApi;
    /**
     * Starts as "2", the id paired with the second picker entry, so a recharge made without
     * opening the picker takes the testAlipay path.
     */
    private String mPayType = "2";
    OptionsPickerView mPvPay;
    /**
     * Labels in mListPay and ids in mListPayId are matched by index. Both are filled in onCreate,
     * so index 0 maps to "1" and index 1 maps to "2".
     */
    ArrayList<String> mListPay = new ArrayList<>();
    private List<String> mListPayId = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        new TitleUtils(this, "充值");
        // The API object is created and registered with the same app id. mWXApi is used later to
        // check that the client is installed and to send the payment request.
        mWXApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        //将该app注册到微信
        mWXApi.registerApp("YOUR_WECHAT_APP_ID");
        mListPay.add("微信支付");
        mListPay.add("支付宝");
        mListPayId.add("1");
        mListPayId.add("2");
    }

    private void selectPay()
    {
        // A new picker is built on each tap, and it always opens on the first entry, whatever
        // mPayType currently holds.
        mPvPay = new OptionsPickerView(this);
        mPvPay.setPicker(mListPay);
        mPvPay.setTitle("选择支付方式");
        mPvPay.setVisibleItems(3);
        mPvPay.setCancelable(true);
        mPvPay.setCyclic(false);
        mPvPay.setSelectOptions(0);
        //返回的分别是三个级别的选中位置
        mPvPay.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener()
        {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3)
            {
                // options1 is the chosen row index. Example: picking row 0 shows its label and
                // sets mPayType to "1", which sends payMoney down the weChatPay path.
                String payName = mListPay.get(options1);
                mPayType = mListPayId.get(options1);
                mTvPayName.setText(payName);
            }
        });
        mPvPay.show();
    }

    @OnClick({R.id.rllaoyout_payment_method, R.id.tv_next})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.rllaoyout_payment_method:
                selectPay();
                break;
            case R.id.tv_next:
                // The checks run in order on the trimmed text: empty, then not a number, then not
                // above zero. An input that passes the number check but is zero or negative is
                // rejected by the third check.
                if (StringUtils.isEmpty(mEtPayMoney.getText().toString().trim()))
                {
                    ToastUtils.show(this, "请输入充值金额");
                }
                else if (!StringUtils.isNumber(mEtPayMoney.getText().toString().trim()))
                {
                    ToastUtils.show(this, "请输入正确的充值金额");
                }
                else if (StringUtils.toDouble(mEtPayMoney.getText().toString().trim()) <= 0)
                {
                    ToastUtils.show(this, "请输入正确的充值金额");
                }
                else
                {
                    payMoney();
                }
                break;
            default:
                break;
        }
    }

    private void payMoney()
    {
        // The progress shown here is dismissed in both callbacks of this request.
        showProgress();
        Map<String, String> params = new HashMap<>();
        // The amount is sent as the trimmed text the user typed, not as a parsed number.
        params.put("amount", mEtPayMoney.getText().toString().trim());
        params.put("pay_type", mPayType);
        OkHttpUtils
                .post()
                .url(Url.PAYMONEY + getToken())
                .params(params)
                .build()
                .execute(new StringCallback()
                {
                    @Override
                    public void onError(Call call, Exception e, int i)
                    {
                        dismissProgress();
                        ToastUtils.show(context, "网络请求失败");
                    }

                    @Override
                    public void onResponse(String s, int i)
                    {
                        JsonData response = JsonData.create(s);
                        String errorCode = response.optString("errorCode");
                        if (errorCode.equals("0"))
                        {
                            JsonData data = response.optJson("data");
                            String recharge_id = data.optString("recharge_id");
                            // recharge_id goes to the weChatPay path, while the order_info fields
                            // and recharge_name go to testAlipay.
                            JsonData order_info = data.optJson("order_info");
                            String amount = order_info.optString("amount");
                            String order_no = order_info.optString("order_no");
                            String alipay_notify = order_info.optString("alipay_notify");
                            String recharge_name = data.optString("recharge_name");
                            if (mPayType.equals("1"))
                            {
                                //微信支付
                                weChatPay(recharge_id);
                            }
                            else if (mPayType.equals("2"))
                            {
                                // The order name, number, amount and notify value are handed to
                                // testAlipay, with "3" and empty strings for the remaining
                                // arguments.
                                testAlipay(recharge_name, "", order_no, amount, alipay_notify, "3", "", "");
                            }
                        }
                        else if (errorCode.equals("-1"))
                        {
                            // A "-1" errorCode wipes the stored login flag and token before the
                            // login screen opens.
                            ToastUtils.show(context, response.optString("message"));
                            PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                            PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, "token", "");
                            Bundle bundle = new Bundle();
                            bundle.putString("from", "1");
                            openActivity(LoginActivity.class, bundle);
                        }
                        else
                        {
                            ToastUtils.show(RechargeActivity.this, response.optString("message"));
                        }
                        // Runs after every branch, so the progress is dismissed as soon as this
                        // response has been read.
                        dismissProgress();
                    }
                });
    }

    //微信支付
    public void weChatPay(String order_id)
    {
        Map<String, String> param = new HashMap<>();
        param.put("order_id", order_id);
        // Unlike payMoney, this request carries the token as a form field rather than on the URL.
        param.put("token", getToken());
        param.put("platform", "Android");
        OkHttpUtils
                .post()
                .url(Url.WXORDERPAY)
                .params(param)
                .build()
                .execute(new StringCallback()
                {
                    @Override
                    public void onError(Call call, Exception e, int i)
                    {
                        dismissProgress();
                        ToastUtils.show(context, "网络请求失败");
                    }


                    @Override
                    public void onResponse(String s, int i)
                    {
                        final JsonData response = JsonData.create(s);
                        String errorCode = response.optString("errorCode");
                        if (errorCode.equals("0"))
                        {
                            JsonData body = response.optJson("data");
                            // When data is present, the client install check decides what happens.
                            // Without the client, only a toast shows and no request is sent.
                            if (body != null)
                            {
                                //判断微信客户端是否安装
                                if (mWXApi.isWXAppInstalled())
                                {
                                    Constant.mFrom = "3";
                                    PayReq req = new PayReq();
                                    // Each PayReq field is copied from the matching key of the
                                    // data object.
                                    req.appId = body.optString("appid");
                                    req.partnerId = body.optString("partnerid");
                                    req.prepayId = body.optString("prepayid");
                                    req.packageValue = body.optString("package");
                                    req.nonceStr = body.optString("noncestr");
                                    req.timeStamp = body.optString("timestamp");
                                    req.sign = body.optString("sign");
                                    req.extData = "app data"; // optional
                                    mWXApi.sendReq(req);
                                }
                                else
                                {
                                    ToastUtils.show(context, "请先安装微信");
                                }
                            }
                        }

                        // Any errorCode other than "0", or a missing data object, reaches this
                        // line without any message.
                        dismissProgress();
                    }
                });
    }

    /**
     * Only an Index event whose extra data is -110 finishes the activity; other events are
     * ignored. With no thread mode given, EventBus calls this on the thread that posted the event.
     */
    @Subscribe  // 注解订阅者响应 eventbus
    public void onEventMainThread(Event<Integer> event)
    {
        if (event.getEventType() == EventType.Index)
        {
            switch (event.getExtraData())
            {
                case -110:
                    finish();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Unregistering pairs with the register call in onCreate, so the bus stops holding and
        // calling this finished activity.
        EventBus.getDefault().unregister(this);
    }
}
