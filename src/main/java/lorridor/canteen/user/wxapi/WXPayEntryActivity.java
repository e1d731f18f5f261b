/*
 * Receives the WeChat Pay SDK's result callback and routes the user on success. The API object is
 * created in onCreate and fed each incoming intent, including ones delivered by onNewIntent. It
 * then answers in onResp, which branches on the order state that other code leaves in Constant.
 * That state is cleared, and the EventBus subscription released, in onDestroy.
 */
package lorridor.canteen.user.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import lorridor.canteen.user.R;
import lorridor.canteen.user.activity.BaseActivity;
import lorridor.canteen.user.activity.HomeActivity;
import lorridor.canteen.user.activity.PaymentSuccessActivity;
import lorridor.canteen.user.activity.PaymentSuccessSuperActivity;
import lorridor.canteen.user.contants.Constant;
import lorridor.canteen.user.eventbus.Event;
import lorridor.canteen.user.eventbus.EventFactory;
import lorridor.canteen.user.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    /**
     * Created in onCreate and reused by onNewIntent, so onNewIntent relies on onCreate having run
     * first.
     */
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxpayentry);

        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // handleIntent parses the launch intent and calls back onReq or onResp on this handler.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in step with the result now being handled
        // when the activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {}

    @Override
    public void onResp(BaseResp resp) {
        // Only pay-command responses are acted on; any other type leaves the activity open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {

            // Success picks its path from Constant.mFrom: "1" opens the meal-order success screen,
            // "2" the supermarket one, and any other value goes to the home tab.
            if (resp.errCode == 0) {
                ToastUtils.show(WXPayEntryActivity.this, "支付成功");
                if(Constant.mFrom.equals("1")){
                    //订餐
                    Bundle bundle = new Bundle();
                    bundle.putString("id", Constant.mOrderId);
                    openActivity(PaymentSuccessActivity.class, bundle);
                }else if(Constant.mFrom.equals("2")){
                    //超市
                    if (Constant.mGoodsType.equals("1")) {
                        EventFactory.sendIndex(50);
                    } else {
                        EventFactory.sendIndex(100);
                    }

                    Bundle bundle = new Bundle();
                    bundle.putString("id", Constant.mOrderId);
                    openActivity(PaymentSuccessSuperActivity.class, bundle);
                }else {
                    //充值
                    EventFactory.sendTransitionHomeTab(3);
                    openActivity(HomeActivity.class);
                }

                ToastUtils.show(this, "支付成功");
                EventFactory.sendIndex(-110);

                // Closes this activity once the next screen has been requested.
                finish();
            }else if (resp.errCode == -1) {
                ToastUtils.show(WXPayEntryActivity.this, "支付失败");
                finish();
            }else if (resp.errCode == -2) {
                ToastUtils.show(WXPayEntryActivity.this, "取消支付");

                    // A cancel closes after an 80 ms delay on the main thread. An errCode other
                    // than 0, -1 or -2 reaches no branch and leaves the activity open.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 80);

            }
        }
    }

    @Subscribe
    public void onEventMainThread(Event<Integer> event) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the shared order state means a later result without fresh values falls into
        // onResp's recharge branch.
        Constant.mOrderId = "";
        Constant.mFrom = "";
        Constant.mGoodsType = "";
        EventBus.getDefault().unregister(this);

    }
}
