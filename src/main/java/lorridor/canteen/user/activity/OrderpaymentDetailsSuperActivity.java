/*
 * Shows an order's payment details and pays for it, either from the user's subsidy or cash balance
 * or, when that falls short, through WeChat or Alipay. On resume, getForData fetches the order and
 * fills in the item list, both balances, the total and, for goods_type "2", the delivery address.
 * The pay button and payGoodssOrder later read these fields, so no payment can start before that
 * load. payGoodssOrder posts the order and then either opens the success screen or hands the
 * server's data to WeChat or Alipay; after such a payment, a -110 index event closes the screen.
 * Picked addresses come back through a SELECT_ADDRESS event.
 */
package lorridor.canteen.user.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import lorridor.canteen.user.adapter.OrderPaymentDetailsAdapter;
import lorridor.canteen.user.contants.Constant;
import lorridor.canteen.user.contants.SPConstants;
import lorridor.canteen.user.contants.Url;
import lorridor.canteen.user.eneity.SelectAddressEntity;
import lorridor.canteen.user.eneity.order_ordering_entity;
import lorridor.canteen.user.eventbus.Event;
import lorridor.canteen.user.eventbus.EventFactory;
import lorridor.canteen.user.eventbus.EventType;
import lorridor.canteen.user.json.JsonData;
import lorridor.canteen.user.utils.PreferenceHelper;
import lorridor.canteen.user.utils.TitleUtils;
import lorridor.canteen.user.utils.ToastUtils;
import lorridor.canteen.user.view.MyListView;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * View fields are package-private because the binder in this package assigns them directly and
 * nulls them on unbind. Progress, login, network and navigation helpers used below are inherited
 * from BaseActivity.
 */
public class OrderpaymentDetailsSuperActivity extends BaseActivity {

    @BindView(R.id.tv_canteen)
    TextView tvCanteen;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.lv_pay_details)
    MyListView lvPayDetails;

    @BindView(R.id.tv_breakfast)
    TextView tvBreakfast;
    @BindView(R.id.tv_lunch)
    TextView tvLunch;
    @BindView(R.id.tv_dinner)
    TextView tvDinner;
    @BindView(R.id.tv_Supper)
    TextView tvSupper;
    @BindView(R.id.tv_pays)
    TextView tvPays;
    @BindView(R.id.llayout_packing_order)
    LinearLayout llayoutPackingOrder;
    @BindView(R.id.tv_Receiving_name)
    TextView tvReceivingName;
    @BindView(R.id.tv_Receiving_phone)
    TextView tvReceivingPhone;
    @BindView(R.id.tv_Receiving_address)
    TextView tvReceivingAddress;
    @BindView(R.id.llayout_address_detail)
    LinearLayout llayoutAddressDetail;
    @BindView(R.id.tv_add_new_address)
    TextView tvAddNewAddress;
    @BindView(R.id.rllayout_add_new_address)
    RelativeLayout rllayoutAddNewAddress;
    @BindView(R.id.llayout_Receiving_address)
    LinearLayout llayoutReceivingAddress;

    @BindView(R.id.tv_subsidy)
    TextView tvSubsidy;
    @BindView(R.id.tv_Balance)
    TextView tvBalance;
    @BindView(R.id.pay_type)
    LinearLayout payType;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_totals)
    TextView tvTotals;
    @BindView(R.id.tv_sure_pay)
    TextView tvSurePay;
    @BindView(R.id.edit_content)
    EditText mEditContent;
    /**
     * mList is cleared on every resume and refilled by getForData with one entry per menu
     * category, then handed to the adapter through replace.
     */
    private OrderPaymentDetailsAdapter mAdapter;
    private List<order_ordering_entity> mList = new ArrayList<>();

    /**
     * Each flag is true while its option can still be picked. Tapping subsidy sets mSelectSubsity
     * false and mSelectbanlance true, and tapping balance does the reverse, so a repeat tap on the
     * option already chosen changes nothing.
     */
    private boolean mSelectSubsity = true;
    private boolean mSelectbanlance = true;
    private IWXAPI mWXApi;
    /**
     * mId is the id passed in the extras and sent to load the order. order_ids is the id the
     * server returns in order_info, and that is the one payment uses.
     */
    private String mId = "";
    private String type = "";
    /**
     * Both balances are kept as the server's strings and are parsed with Double.valueOf only at
     * pay time, so they must hold numbers by then.
     */
    String subsidy_balance = "";
    String system_balance = "";
    String order_ids = "";
    /**
     * "2" selects the subsidy and "1" the cash balance, matching the click handlers. It starts at
     * "2", and loading a goods_type "2" order switches it to "1".
     */
    String mPayType1 = "2";
    /**
     * An empty address_id means no delivery address has been chosen, and payGoodssOrder refuses a
     * goods_type "2" order in that state.
     */
    private String address_id = "", name, phone, address, full_address;
    /**
     * Request code for the address picker that the address row starts.
     */
    private int RETRRN_ADRS = 0;
    List<String> mlist = new ArrayList<>();
    /**
     * Set when a picked address has been applied from an event, so the next onResume skips
     * getForData and the default address it would load cannot overwrite the choice. Tapping the
     * address row clears it again.
     */
    private boolean isSelectAds = false;
    private String goods_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activtiy_order_payment_details);
        // Binding must happen before any view field below is touched.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so index and address events reach the two
        // subscriber methods while the screen exists.
        EventBus.getDefault().register(this);
        new TitleUtils(this, "订单支付详情");
        mWXApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        mWXApi.registerApp("YOUR_WX_APP_ID");
        // Both extras are read before initView. In onResume, type decides whether the order is
        // loaded at all.
        mId = getTextFromBundle("id");
        type = getTextFromBundle("type");
        tvCanteen.setFocusable(true);
        tvCanteen.setFocusableInTouchMode(true);
        // setCompoundDrawables draws a drawable at the bounds already set on it, so both marks
        // need explicit bounds. The unchecked mark reuses the checked mark's size, so swapping
        // them never shifts the label text.
        checkedDrawable = context.getResources().getDrawable(R.mipmap.checked_radio);
        checkedDrawable.setBounds(0, 0, checkedDrawable.getMinimumWidth(),
                checkedDrawable.getMinimumHeight());
        uncheckedDrawable = context.getResources().getDrawable(R.mipmap.uncheck_radio);
        uncheckedDrawable.setBounds(0, 0, checkedDrawable.getMinimumWidth(),
                checkedDrawable.getMinimumHeight());
        initView();
    }

    private void initView() {
        mAdapter = new OrderPaymentDetailsAdapter(this, 2);
        lvPayDetails.setAdapter(mAdapter);
        setListViewHeightBasedOnChildren(lvPayDetails);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the list before getForData appends to it keeps repeat resumes from doubling the
        // categories. Only type "2" loads the order, and an address already returned (isSelectAds)
        // skips the reload.
        mList.clear();
        if (type.equals("2") && !isSelectAds) {
            getForData();
        }

    }

    @OnClick({R.id.tv_add_new_address, R.id.tv_subsidy, R.id.llayout_address_detail,
            R.id.tv_Balance, R.id.tv_sure_pay, R.id.tv_breakfast, R.id.tv_lunch,
            R.id.tv_dinner, R.id.tv_Supper})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_add_new_address:
                // Switches to the address layout and opens the picker with type "1". The picked
                // address arrives later as a SELECT_ADDRESS event.
                llayoutPackingOrder.setVisibility(View.GONE);
                llayoutReceivingAddress.setVisibility(View.VISIBLE);
                Bundle bundle = new Bundle();
                bundle.putString("type", "1");
                openActivity(SelectAddressActivity.class, bundle);
                break;
            case R.id.tv_subsidy:
                // Acts only while subsidy is selectable. It ticks subsidy, unticks balance and
                // sets mPayType1 to "2"; for example, choosing balance and then tapping subsidy
                // leaves "2".
                if (mSelectSubsity) {
                    tvSubsidy.setCompoundDrawables(checkedDrawable, null, null, null);
                    tvBalance.setCompoundDrawables(uncheckedDrawable, null, null, null);
                    mSelectSubsity = false;
                    mSelectbanlance = true;
                    mPayType1 = "2";

                }
                break;
            case R.id.llayout_address_detail:
                llayoutPackingOrder.setVisibility(View.GONE);
                llayoutReceivingAddress.setVisibility(View.VISIBLE);
                // Cleared so that, if the picker returns without sending an address, the next
                // onResume reloads the order and its default address.
                isSelectAds = false;
                Intent intent = new Intent(this, SelectAddressActivity.class);
                startActivityForResult(intent, RETRRN_ADRS);
                break;
            case R.id.tv_Balance:
                // Mirror of the subsidy case: ticks balance, unticks subsidy and sets mPayType1 to
                // "1".
                if (mSelectbanlance) {
                    tvBalance.setCompoundDrawables(checkedDrawable, null, null, null);
                    tvSubsidy.setCompoundDrawables(uncheckedDrawable, null, null, null);
                    mSelectbanlance = false;
                    mSelectSubsity = true;
                    mPayType1 = "1";
                }
                break;

            // The total is read back from its label, so "¥12.50" becomes 12.50. It is compared
            // with the balance chosen above, and a shortfall opens the third-party dialog instead
            // of paying. Before the order has loaded there is neither, and nothing is paid.
            case R.id.tv_sure_pay:
                if (tvTotals.length() == 0) {
                    break;
                }
                if (mPayType1.equals("2")) {
                    if (Double.valueOf(subsidy_balance) < Double.valueOf(tvTotals.getText().toString().trim().replace("¥", ""))) {
                        showDialog();
                        return;
                    }
                } else {
                    if (Double.valueOf(system_balance) < Double.valueOf(tvTotals.getText().toString().trim().replace("¥", ""))) {
                        showDialog();
                        return;
                    }
                }
                // A failed login check does not pay. It clears the stored login flag and token and
                // sends the user to login with from set to "1".
                if (checkLogged()) {
                    payGoodssOrder("0", "");
                } else {
                    ToastUtils.show(context, "您的账号被其他设备登录");
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, "token", "");
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("from", "1");
                    openActivity(LoginActivity.class, bundle3);
                }
                break;
        }
    }

    /**
     * Bottom-style dialog listing the third-party payments. WeChat calls payGoodssOrder("1", "1")
     * and Alipay calls payGoodssOrder("1", "2"), matching the pay_platform codes, and each then
     * dismisses the dialog. The bank-card row only shows a toast and leaves the dialog open.
     */
    private void showDialog() {
        View view = View.inflate(this, R.layout.dialog_balance_remind, null);
        final Dialog dialog = new Dialog(this,
                R.style.MyDialogStyleBottom);
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout mLlayoutAlipay = (LinearLayout) view.findViewById(R.id.llayout_Alipay_pay);
        LinearLayout mLlayoutWX = (LinearLayout) view.findViewById(R.id.llayour_WeChat);
        LinearLayout mLlayoutBankCar = (LinearLayout) view.findViewById(R.id.llayout_bank_card_pay);
        TextView mTvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        mLlayoutAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payGoodssOrder("1", "2");
                dialog.dismiss();

            }
        });
        mLlayoutWX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payGoodssOrder("1", "1");
                dialog.dismiss();
            }
        });
        mLlayoutBankCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.show(OrderpaymentDetailsSuperActivity.this, "银联");

            }
        });
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The width is three quarters of the display; for example, 1080 px gives 810. The int cast
        // truncates any fraction.
        params.width = (int) (display.getWidth() * 0.75);
        dialog.getWindow().setAttributes(params);
        dialog.show();
    }

    /**
     * Created on the main thread along with the activity, so its messages update views there.
     * Message 0 writes the saved name, phone and address into the labels. Message 1 shows the
     * add-new-address prompt, with balance ticked, for an order that has no address.
     */
    private Handler mHandler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    tvReceivingName.setText(name);
                    tvReceivingPhone.setText(phone);
                    tvReceivingAddress.setText(address + full_address);
                    break;
                case 1:
                    tvSubsidy.setVisibility(View.GONE);
                    llayoutAddressDetail.setVisibility(View.GONE);
                    llayoutPackingOrder.setVisibility(View.GONE);
                    llayoutReceivingAddress.setVisibility(View.VISIBLE);
                    llayoutPackingOrder.setVisibility(View.GONE);
                    rllayoutAddNewAddress.setVisibility(View.VISIBLE);
                    tvBalance.setCompoundDrawables(checkedDrawable, null, null, null);
                    break;

            }
        }
    };


    Drawable checkedDrawable;
    Drawable uncheckedDrawable;
    /**
     * Loads the unpaid order with GET, passing mId as order_id and the token in the URL. errorCode
     * "0" fills the screen, "-1" logs the user out, and any other code shows the server's message.
     * The progress indicator is dismissed in every case, including a network error.
     */
    private void getForData() {
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("order_id", mId);
        OkHttpUtils.get()
                .url(Url.NOPAYGOODSORDER + getToken()).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgress();
            }

            @Override
            public void onResponse(String response, int id) {
                JsonData jsonData = JsonData.create(response);
                String errorCode = jsonData.optString("errorCode");
                if (errorCode.equals("0")) {
                    final JsonData data = jsonData.optJson("data");
                    if (data.length() > 0 && data != null) {
                        final String canteen_name = data.optString("canteen_name");
                        tvCanteen.setText(canteen_name);
                        JsonData user_balance = data.optJson("user_balance");
                        JsonData info = user_balance.optJson("info");
                        // The balances come from data.user_balance.info and are kept for the
                        // comparison made at pay time.
                        subsidy_balance = info.optString("subsidy_balance");
                        system_balance = info.optString("system_balance");
                        JsonData order_info = data.optJson("order_info");
                        JsonData order_info_info = order_info.optJson("info");
                        // This order id, not mId, is what the payment request sends.
                        order_ids = order_info_info.optString("order_id");
                        String total_price = order_info_info.optString("total_price");
                        JsonData category_list = order_info_info.optJson("category_list");
                        // Each category becomes one list entry whose items read "x" plus the
                        // quantity and "¥" plus the price. For example, number 2 and price 6.00
                        // give "x2" and "¥6.00".
                        for (int i = 0; i < category_list.length(); i++) {
                            JsonData category_list_item = category_list.optJson(i);
                            String category_name = category_list_item.optString("category_name");
                            JsonData goods_list = category_list_item.optJson("goods_list");
                            List<order_ordering_entity.OrderDetail> mItemList = new ArrayList<>();
                            for (int j = 0; j < goods_list.length(); j++) {
                                JsonData item_goods = goods_list.optJson(j);
                                String goods_name = item_goods.optString("goods_name");
                                String number = item_goods.optString("number");
                                String price = item_goods.optString("price");
                                order_ordering_entity.OrderDetail itemEntity = new order_ordering_entity.OrderDetail(goods_name, "", "x" + number, "¥" + price);
                                mItemList.add(itemEntity);
                            }
                            order_ordering_entity entity = new order_ordering_entity("", "", category_name,
                                    "", "", "", "", mItemList);
                            mList.add(entity);
                        }
                        mAdapter.replace(mList);
                            goods_type = data.optString("goods_type");
                            tvCanteen.setText(canteen_name);
                            tvSubsidy.setText("补贴 (" + checkNull(subsidy_balance) + "元)");
                            tvBalance.setText("零钱 (" + checkNull(system_balance) + "元)");
                            // The "¥" prefix written here is stripped again when the pay button
                            // parses the total.
                            tvTotals.setText("¥" + checkNull(total_price));

                            // Goods type "1" hides every address row and shows the payment choice.
                            // Type "2" forces the cash balance (mPayType1 "1") and hides subsidy.
                            // It then shows either the default address or the add-new prompt,
                            // depending on has_default_address.
                            if (goods_type.equals("1")) {
                                llayoutPackingOrder.setVisibility(View.GONE);
                                llayoutReceivingAddress.setVisibility(View.GONE);
                                llayoutAddressDetail.setVisibility(View.GONE);
                                payType.setVisibility(View.VISIBLE);
                            } else if (goods_type.equals("2")) {
                                mPayType1 = "1";
                                String has_default_address = data.optString("has_default_address");
                                if (has_default_address.equals("true")) {
                                    JsonData default_address = data.optJson("default_address");
                                    JsonData infoA = default_address.optJson("info");
                                    address_id = infoA.optString("address_id");
                                    name = infoA.optString("name");
                                    phone = infoA.optString("phone");
                                    address = infoA.optString("address");
                                    full_address = infoA.optString("full_address");
                                    llayoutReceivingAddress.setVisibility(View.VISIBLE);
                                    llayoutAddressDetail.setVisibility(View.VISIBLE);
                                    llayoutPackingOrder.setVisibility(View.GONE);
                                    tvSubsidy.setVisibility(View.GONE);
                                    tvBalance.setCompoundDrawables(checkedDrawable, null, null, null);
                                    mSelectbanlance = true;
                                    rllayoutAddNewAddress.setVisibility(View.GONE);
                                } else {
                                    tvSubsidy.setVisibility(View.GONE);
                                    llayoutAddressDetail.setVisibility(View.GONE);
                                    llayoutPackingOrder.setVisibility(View.GONE);
                                    llayoutReceivingAddress.setVisibility(View.VISIBLE);
                                    llayoutPackingOrder.setVisibility(View.GONE);
                                    rllayoutAddNewAddress.setVisibility(View.VISIBLE);
                                    tvBalance.setCompoundDrawables(checkedDrawable, null, null, null);
                                }
                            }
                            // Message 0 copies the address fields filled above into their labels,
                            // on the main thread.
                            mHandler1.sendEmptyMessage(0);
                        }


                } else if (errorCode.equals("-1")) {
                    // An errorCode of "-1" shows the message, clears the stored login flag and
                    // token, and opens login with from set to "1".
                    ToastUtils.show(context, jsonData.optString("message"));
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, "token", "");
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("from", "1");
                    openActivity(LoginActivity.class, bundle3);
                } else {
                    ToastUtils.show(context, jsonData.optString("message"));
                }
                dismissProgress();
            }
        });
    }

    /**
     * 下单
     */
    private void payGoodssOrder(final String mType, final String payType) {
        // The progress indicator goes up first, so every early return below must dismiss it again.
        showProgress();
        // No request is sent without a network connection, and the indicator shown above is taken
        // down.
        if(!checkNet()){
            ToastUtils.show(context, "未检测到网络连接");
            dismissProgress();
            return;
        }
        // mType "1" adds pay_platform for a third-party payment, while "0" pays from balance.
        // goods_type "2" always sends pay_type "1" and needs an address_id; any other goods_type
        // sends mPayType1. goods_type is set only by getForData, so this must run after a load.
        Map<String, String> map = new HashMap<>();
        if (mType.equals("1")) {
            map.put("pay_platform", payType);//支付平台 1.微信 2.支付宝
        }
        map.put("order_id", order_ids);//订单id
        if (goods_type.equals("2")) {
            map.put("pay_type", "1");
            // Without a delivery address the payment stops before any request is made, with a
            // toast asking for one.
            if (address_id.equals("")) {
                ToastUtils.show(context, "请先设置收货地址");
                dismissProgress();
                return;
            } else {
                map.put("address_id", address_id);
            }
        } else {
            map.put("pay_type", mPayType1);
        }
        // The remark is sent trimmed, so an empty field sends an empty remark.
        map.put("remark", mEditContent.getText().toString().trim());
        OkHttpUtils.post()
                .url(Url.PAY_GOODS_ORDER + getToken()).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgress();
            }

            @Override
            public void onResponse(String response, int id) {
                // Dismissed before parsing, so the indicator goes away whatever the answer
                // contains.
                dismissProgress();
                JsonData jsonData = JsonData.create(response);
                String errorCode = jsonData.optString("errorCode");
                String message = jsonData.optString("message");
                if (errorCode.equals("0")) {
                    JsonData data = jsonData.optJson("data");
                    // not_enough "1" means the balance cannot cover the order and the returned
                    // data is for a third-party payment. payType "1" builds a WeChat request; any
                    // other value goes to testAlipay with the order name, number, price and
                    // callback.
                    if (data.optString("not_enough").equals("1")) {//not_enough:1.余额不足
                        String order_no = data.optString("order_no");
                        String total_price = data.optString("total_price");
                        String call_back = data.optString("call_back");
                        String order_name = data.optString("order_name");
                        if (payType.equals("1")) {
                            JsonData wx_return = data.optJson("wx_return");
                            // Without wx_return nothing happens; without WeChat installed, only a
                            // toast is shown.
                            if (wx_return != null) {
                                if (mWXApi.isWXAppInstalled()) {
                                    // The order id, source "2" and goods type are stored in
                                    // Constant's static fields before sendReq, so they stay
                                    // readable after this callback has returned.
                                    Constant.mOrderId = order_ids;
                                    Constant.mFrom = "2";
                                    Constant.mGoodsType = goods_type;
                                    PayReq req = new PayReq();
                                    // Each PayReq field is copied from the wx_return key of the
                                    // same meaning, and sendReq hands the request to the WeChat
                                    // app.
                                    req.appId = wx_return.optString("appid");
                                    req.partnerId = wx_return.optString("partnerid");
                                    req.prepayId = wx_return.optString("prepayid");
                                    req.packageValue = wx_return.optString("package");
                                    req.nonceStr = wx_return.optString("noncestr");
                                    req.timeStamp = wx_return.optString("timestamp");
                                    req.sign = wx_return.optString("sign");
                                    req.extData = "app data"; // optional
                                    mWXApi.sendReq(req);
                                } else {
                                    ToastUtils.show(context, "请先安装微信");
                                }
                            }
                        } else {
                            testAlipay(order_name, "", order_no, total_price, call_back, "2", order_ids,goods_type);
                        }
                    } else {
                        // Balance payment finished: open the success screen, post index 50 for
                        // goods_type "1" or 100 otherwise, then -4, and close. After a WeChat or
                        // Alipay payment the -110 event posts the same indexes and closes.
                        Bundle bundle = new Bundle();
                        bundle.putString("id", order_ids);
                        openActivity(PaymentSuccessSuperActivity.class, bundle);
                        if (goods_type.equals("1")) {
                            EventFactory.sendIndex(50);
                        } else {
                            EventFactory.sendIndex(100);
                        }
                        EventFactory.sendIndex(-4);
                        finish();
                    }
                } else if (errorCode.equals("-1")) {
                    // Same logout path as in getForData: clear the login flag and token, then open
                    // login with from set to "1".
                    ToastUtils.show(context, jsonData.optString("message"));
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, "token", "");
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("from", "1");
                    openActivity(LoginActivity.class, bundle3);
                } else {
                    ToastUtils.show(context, jsonData.optString("message"));
                }
            }
        });
    }


    /**
     * Both subscribers take Event, whose type argument is erased at runtime, so EventBus delivers
     * every Event to both and the event type check is what separates them. With no threadMode
     * given, each runs on the thread that posted the event.
     */
    @Subscribe
    public void onEventMainThread(Event<Integer> event) {
        // Only Index events are handled, and only -110 acts; every other index is ignored.
        if (event.getEventType() == EventType.Index) {
            switch (event.getExtraData()) {
                // Index -110 follows a WeChat or Alipay payment, whose answer has already opened
                // the success screen: only the events are posted before this screen closes.
                case -110:
                    if (goods_type.equals("1")) {
                        EventFactory.sendIndex(50);
                    } else {
                        EventFactory.sendIndex(100);
                    }
                    EventFactory.sendIndex(-4);
                    finish();
                    break;
            }
        }
    }

    @Subscribe
    public void onEventMainThread1(Event<SelectAddressEntity> event) {
        if (event.getEventType() == EventType.SELECT_ADDRESS) {
            // The address id stored here is the one payGoodssOrder sends.
            SelectAddressEntity entity = event.getExtraData();
            name = entity.getmName();
            phone = entity.getmPhone();
            address_id = entity.getmAddressId();
            address = entity.getmAddress();
            full_address = entity.getmFullAddress();
            // "0" in any of the five fields means there is no address, and message 1 shows the
            // add-new prompt. Otherwise the address is shown, and isSelectAds stops the next
            // onResume from reloading over it.
            if (name.equals("0") || phone.equals("0") || address_id.equals("0") || address.equals("0") || full_address.equals("0")) {
                mHandler1.sendEmptyMessage(1);
            } else {
                rllayoutAddNewAddress.setVisibility(View.GONE);
                llayoutAddressDetail.setVisibility(View.VISIBLE);
                tvReceivingName.setText(name);
                tvReceivingPhone.setText(phone);
                tvReceivingAddress.setText(address + full_address);
                isSelectAds = true;
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the destroyed screen receives no more
        // events.
        EventBus.getDefault().unregister(this);
    }

}
