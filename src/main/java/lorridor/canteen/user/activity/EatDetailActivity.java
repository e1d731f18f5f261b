/*
 * Shows one order's details: the canteen name and date, a meal-kind title, the pickup number, a QR
 * code image, the list of ordered items and the total with an optional packing fee. onCreate binds
 * the views, picks the title from the "type" extra and, through initView, reads the "id" extra.
 * onResume then posts that id with the session token each time the screen comes to the foreground.
 * The response handler parses the JSON, fills the views and hands the item list to
 * EatDetailAdapter. qr_code is shared between the response handler, which stores it, and onClick,
 * which opens it in a dialog.
 */
package lorridor.canteen.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lorridor.canteen.user.R;
import lorridor.canteen.user.adapter.EatDetailAdapter;
import lorridor.canteen.user.contants.SPConstants;
import lorridor.canteen.user.contants.Url;
import lorridor.canteen.user.eneity.order_ordering_entity;
import lorridor.canteen.user.json.JsonData;
import lorridor.canteen.user.utils.PreferenceHelper;
import lorridor.canteen.user.utils.TitleUtils;
import lorridor.canteen.user.utils.ToastUtils;
import lorridor.canteen.user.view.MyListView;

import okhttp3.Call;

/**
 * 餐点订单详情
 */

public class EatDetailActivity extends BaseActivity {


    @BindView(R.id.tv_canteen_name)
    TextView mTvCanteenName;
    @BindView(R.id.tv_canteen_time)
    TextView mTvCanteenTime;
    @BindView(R.id.view)
    View mView;
    @BindView(R.id.tv_order_title)
    TextView mTvOrderTitle;
    @BindView(R.id.tv_order_type)
    TextView mTvOrderType;
    /**
     * An ImageView despite its name; it shows the QR image and is also the click target.
     */
    @BindView(R.id.tv_order_QR_code)
    ImageView mTvOrderQRCode;
    @BindView(R.id.tv_order_meal_number)
    TextView mTvOrderMealNumber;
    @BindView(R.id.lv_order_ordering_list)
    MyListView mLvOrderOrderingList;
    @BindView(R.id.tv_is_or_no_havemeals)
    TextView mTvIsOrNoHavemeals;
    @BindView(R.id.tv_order_total_money)
    TextView mTvOrderTotalMoney;
    @BindView(R.id.tv_order_total_money_1)
    TextView mTvOrderTotalMoney1;
    @BindView(R.id.tv_order_cancel_money)
    TextView mTvOrderCancelMoney;
    @BindView(R.id.llayout_sv)
    LinearLayout mLlayoutSv;
    /**
     * Starts empty, so a tap before any response arrives passes "" to showQRCodeDialog.
     */
    private String qr_code = "";

    private EatDetailAdapter mAdapter;
    /**
     * The same list is reused for every load and passed to the adapter after each response.
     */
    private List<order_ordering_entity.OrderDetail> mList = new ArrayList<>();
    /**
     * Filled from the "id" extra in initView and sent as order_id.
     */
    private String mId = "";
    private String mType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eat_detail);
        // Must follow setContentView, because binding looks the ids up in that layout.
        ButterKnife.bind(this);
        new TitleUtils(this, "就餐订单详情");

        mType = getTextFromBundle("type");
        // "1" selects the supermarket title; any other type value selects the canteen title.
        if(mType.equals("1")) {
            new TitleUtils(this, "超市订单详情");
        }else{
            new TitleUtils(this, "食堂订单详情");
        }

        // Runs after binding because it sets up bound views.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume, so details change when the user returns. onResume follows
        // onCreate, so mId is already set.
        getEatData();
    }

    /**
     * 引入控件
     */
    private void initView() {
        mAdapter = new EatDetailAdapter(this);
        mLvOrderOrderingList.setAdapter(mAdapter);
        mId = getTextFromBundle("id");
        // Hidden here and never shown again in this activity.
        mTvIsOrNoHavemeals.setVisibility(View.GONE);
    }

    /**
     * 订单详情接口
     */
    private void getEatData() {
        // Without a connection no request is sent, and the screen keeps whatever it last showed.
        if (!checkNet()) {
            ToastUtils.show(context, "未检测到网络连接");
        } else {
            showProgress();
            Map<String, String> map = new HashMap<>();
            // The token is appended to the URL, while the order id travels as a form parameter.
            map.put("order_id", mId);
            OkHttpUtils.post()
                    .url(Url.EAT_ORDER + getToken())
                    .params(map)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissProgress();
                            ToastUtils.show(context, "网络请求失败");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            dismissProgress();
                            // Cleared before parsing, so repeated loads replace the items instead
                            // of appending to them.
                            mList.clear();
                            JsonData jsonData = JsonData.create(response);
                            String errorCode = jsonData.optString("errorCode");
                            String message = jsonData.optString("message");
                            if (errorCode.equals("0")) {
                                JsonData data = jsonData.optJson("data");
                                // When data is missing or empty, the views are left untouched, but
                                // the adapter still receives the cleared list.
                                if (data != null && data.length() > 0) {
                                    JsonData info = data.optJson("info");
                                    String order_id = info.optString("order_id");
                                    String canteen_name = info.optString("canteen_name");
                                    String order_goods_kind = info.optString("order_goods_kind");
                                    String order_no = info.optString("order_no");
                                    String exchange_no = info.optString("exchange_no");
                                    String total_price = info.optString("total_price");
                                    String start_at = info.optString("start_at");
                                    String can_use = info.optString("can_use");
                                    String show_date = info.optString("show_date");
                                    qr_code = info.optString("qr_code");
                                    String packing_price = info.optString("packing_price");
                                    String is_package = info.optString("is_package");

                                    JsonData order_goods_list = info.optJson("order_goods_list");
                                    // Each entry becomes one OrderDetail in server order, and
                                    // every field is kept as a string.
                                    for (int i = 0; i < order_goods_list.length(); i++) {
                                        JsonData item_info = order_goods_list.optJson(i);
                                        String is_small = item_info.optString("is_small");
                                        String name = item_info.optString("name");
                                        String number = item_info.optString("number");
                                        String price = item_info.optString("price");

                                        order_ordering_entity.OrderDetail itementity = new order_ordering_entity.OrderDetail(name, is_small, number, price);
                                        mList.add(itementity);
                                    }

                                    mTvCanteenName.setText(checkNull(canteen_name));
                                    mTvCanteenTime.setText(checkNull(show_date));
                                    String orderCode = "";
                                    // The kind maps to a meal title, for example "2" gives 午餐订单
                                    // (lunch order). Any value outside 1 to 4 leaves the title
                                    // empty.
                                    if (order_goods_kind.equals("1")) {
                                        orderCode = "早餐订单";
                                    } else if (order_goods_kind.equals("2")) {
                                        orderCode = "午餐订单";
                                    } else if (order_goods_kind.equals("3")) {
                                        orderCode = "晚餐订单";
                                    }else if (order_goods_kind.equals("4")) {
                                        orderCode = "夜宵订单";
                                    }
                                    mTvOrderTitle.setText(orderCode);
                                    // The server may send the literal text "null", which is
                                    // treated the same as an empty number and hides the pickup
                                    // line.
                                    if (exchange_no.equals("null") || exchange_no.equals("")) {
                                        mTvOrderMealNumber.setVisibility(View.GONE);
                                    } else {
                                        mTvOrderMealNumber.setVisibility(View.VISIBLE);
                                        mTvOrderMealNumber.setText("取餐号:" + exchange_no);
                                    }

                                    if (qr_code.length() > 0 && qr_code != null) {
                                        // Picasso loads the image asynchronously into the view,
                                        // and the same URL is kept in qr_code for the dialog.
                                        Picasso.with(EatDetailActivity.this).load(qr_code).into(mTvOrderQRCode);
                                    }

                                    // For packaged orders the total goes through parseDouble, so
                                    // total_price "12" with packing_price "1" shows "总计:  ¥12.0
                                    // (打包费¥1)". Otherwise the raw string is shown, as in "¥12".
                                    if (is_package.equals("1")){
                                        String money = "总计:  ¥"+Double.parseDouble(total_price)+"  (打包费¥"+packing_price+")";
                                        mTvOrderType.setVisibility(View.VISIBLE);
                                        mTvOrderTotalMoney.setText(money);
                                    }else{
                                        String money = "总计:  ¥"+total_price;
                                        mTvOrderType.setVisibility(View.GONE);
                                        mTvOrderTotalMoney.setText(money);
                                    }
                                }
                                // Runs for every successful code, even when data was empty.
                                mAdapter.replace(mList);
                            } else if (errorCode.equals("-1")) {
                                ToastUtils.show(context, jsonData.optString("message"));
                                {
                                    // Empties the stored token and clears the logged-in flag
                                    // before the login screen opens.
                                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, "token", "");
                                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                                }
                                Bundle bundle = new Bundle();
                                // The "from" value "1" tells LoginActivity where it was opened
                                // from.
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


    @OnClick(R.id.tv_order_QR_code)
    public void onClick() {
        // Uses whatever URL the last successful response stored.
        showQRCodeDialog(qr_code);
    }
}
