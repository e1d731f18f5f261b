/*
 * Shows the screen after a canteen payment: it fetches the paid orders for the id passed in the
 * bundle, fills a list with one row per meal block, and puts the canteen name and date in the
 * header. A second request, sent right after creation with the same id, may return lottery data,
 * which opens a dialog of seven red or gray marks and a web view for the result. Taps on list rows
 * come back through the adapter listener and either show a QR code dialog or ask the user to
 * confirm pickup before a status request is sent. The remark icon opens a dialog only once a
 * response has set a non-empty remark.
 */
package lorridor.canteen.user.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import lorridor.canteen.user.R;
import lorridor.canteen.user.adapter.OrderPaymentDetailsAdapter;
import lorridor.canteen.user.contants.SPConstants;
import lorridor.canteen.user.contants.Url;
import lorridor.canteen.user.eneity.OrderOrderEntity;
import lorridor.canteen.user.eneity.order_ordering_entity;
import lorridor.canteen.user.eventbus.EventFactory;
import lorridor.canteen.user.json.JsonData;
import lorridor.canteen.user.utils.PreferenceHelper;
import lorridor.canteen.user.utils.StringUtils;
import lorridor.canteen.user.utils.TitleUtils;
import lorridor.canteen.user.utils.ToastUtils;

import okhttp3.Call;

/**
 * @describe:支付成功
 */
public class PaymentSuccessActivity extends BaseActivity {
    /**
     * These three view fields are assigned by the view binder during ButterKnife.bind in onCreate
     * and set back to null on unbind, which is why they are package-visible.
     */
    @BindView(R.id.tv_canteen)
    TextView tvCanteen;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.lv_pay_success)
    ListView mLvPaySuccess;

    private OrderPaymentDetailsAdapter mAdapter;
    /**
     * The list rows, in the order the response blocks were appended. The adapter listener indexes
     * this list by row position, so it must hold exactly what was last passed to mAdapter.replace.
     */
    private List<order_ordering_entity> mList = new ArrayList<>();
    /**
     * Stays empty until initView reads the bundle, so any request built before that would send an
     * empty order id.
     */
    private String mId = "";
    private String mCurrect = "";
    /**
     * Holds the remark of the last order block parsed. The remark icon opens its dialog only when
     * this value is non-empty.
     */
    private String mRemark = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        // Binding must come after setContentView so the views exist, and before initView, which
        // sets the adapter on mLvPaySuccess.
        ButterKnife.bind(this);
        new TitleUtils(this, "支付成功");
        // initView runs before getLuck because getLuck builds its URL from mId, which initView
        // sets; in the other order the lottery request would send an empty orders_id.
        initView();
        getLuck();
    }

    /**
     * 幸运抽奖
     */
    private void getLuck() {
        // The token is appended directly after the URL constant, then the orders_id parameter, so
        // the constant has to end where a token value is expected.
        OkHttpUtils.get().url(Url.LUCK + getToken() + "&orders_id=" + mId).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                JsonData jsonData = JsonData.create(response);
                // Only the string "0" counts as success; any other errorCode is ignored without a
                // message.
                if (jsonData.optString("errorCode").equals("0")) {
                    JsonData data = jsonData.optJson("data");
                    // An empty data object means there is nothing to draw, so no dialog appears. A
                    // non-empty one is turned back into a string and parsed again inside
                    // showLuckDraw.
                    if (data.length() > 0) {
                        // 显示
                        showLuckDraw(data.toString());
                    }
                }
            }
        });
    }


    private void initView() {
        // The adapter is attached before the order request starts, so the response callback always
        // has an adapter to pass rows to.
        mAdapter = new OrderPaymentDetailsAdapter(this, 1);
        mLvPaySuccess.setAdapter(mAdapter);

        // The same bundle value is sent as order_ids for the list, and as orders_id for the
        // lottery request.
        mId = getTextFromBundle("id");
        // 今天的日期
        SimpleDateFormat simpleDateFormatApm = new SimpleDateFormat("yyyy-MM-dd");
        mCurrect = simpleDateFormatApm.format(new Date().getTime());

        // The order request starts only after mId is set a few lines above, so it sends the bundle
        // id as order_ids.
        getFinishOrderList();

        mAdapter.setOnOrderQRCodecListener(new OrderPaymentDetailsAdapter.OnOrderQRCodecListener() {
            @Override
            public void orderQRcode(TextView tvSure, int position, String type) {
                // Type "0" opens the QR code dialog with that row's buy money, and "2" starts the
                // pickup confirmation; any other type is ignored. The position is used directly as
                // an index into mList.
                if (type.equals("0")) {
                    showQRCodeDialog(mList.get(position).getmBuyMoney());
                } else if (type.equals("2")) {
                    // The pickup request sends the tapped row's order id. tvSure is passed
                    // along so only the tapped row's button changes on success.
                    showNoticeDialog(tvSure,mList.get(position).getmID());
                }
            }
        });
    }


    /**
     * 领取餐品确认
     */
    private void showNoticeDialog(TextView tvSure,String orderId) {
        // Reuses the login reminder layout, putting the pickup question in its title view.
        View view = View.inflate(context, R.layout.dialog_login_reminder, null);
        Dialog dialog = new Dialog(context, R.style.MyDialogStyleBottom);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView mTitle = view.findViewById(R.id.tv_title);
        TextView mTvSuer = view.findViewById(R.id.tv_sure);
        TextView mTvCancel = view.findViewById(R.id.tv_cancel);

        mTitle.setText("您是否确认领取，一旦领取不可恢复！");
        // Cancel only closes the dialog; no request is sent.
        mTvCancel.setOnClickListener((view1 -> {
            dialog.dismiss();
        }));
        // The dialog is closed before the request starts, and the request's outcome is reported by
        // toast, not inside the dialog.
        mTvSuer.setOnClickListener((view1 -> {
            dialog.dismiss();
            doUpdateStatus(tvSure,orderId);
        }));
        /**
         * 设置宽度
         */
        WindowManager m = this.getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // Sets the dialog to three quarters of the display width; for example, a 1080 px wide
        // display gives (int)(1080 * 0.75) = 810 px.
        p.width = (int) (d.getWidth() * 0.75);    //宽度
        dialog.getWindow().setAttributes(p);     //设置生效
        // With cancelling turned off, neither the back key nor an outside touch closes the dialog;
        // only its two buttons do.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 确认领取餐品
     *
     * @param orderId
     */
    private void doUpdateStatus(TextView tvSure,String orderId) {
        // Marks the order as collected. A network failure shows a toast and leaves the button
        // unchanged. On errorCode "0" the row's button shows 已领取 with the done background;
        // otherwise only the server message is shown.
        OkHttpUtils.get()
                .url(Url.UPDATED_STATUS + getToken() + "&orders_id=" + orderId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.show(PaymentSuccessActivity.this, "网络请求失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JsonData jsonData = JsonData.create(response);
                        if (jsonData.optString("errorCode").equals("0")) {
                            ToastUtils.show(PaymentSuccessActivity.this, jsonData.optString("message"));
                            tvSure.setText("已领取");
                            tvSure.setBackgroundResource(R.drawable.sure_take_meal_ok_shape);

                        } else {
                            ToastUtils.show(PaymentSuccessActivity.this, jsonData.optString("message"));
                        }

                    }
                });
    }

    private void getFinishOrderList() {
        // The progress indicator is shown first, and every path ends by dismissing it: no network,
        // a request error, and each response branch.
        showProgress();
        if (!checkNet()) {
            dismissProgress();
            ToastUtils.show(context, "未检测到网络连接");
        } else {
            // The order id goes in the POST body as order_ids, while the token is appended to the
            // URL.
            Map<String, String> map = new HashMap();
            map.put("order_ids", mId);
            OkHttpUtils
                    .post()
                    .url(Url.GET_FINISH_ORDER_LIST + getToken())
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

                            JsonData jsonData = JsonData.create(response);
                            String errorCode = jsonData.optString("errorCode");
                            String message = jsonData.optString("message");
                            JsonData data = jsonData.optJson("data");
                            // On success, both events below are sent before data is checked, so
                            // they go out even when the response carries no orders.
                            if (errorCode.equals("0")) {

                                EventFactory.sendIndex(-4);
                                // A placeholder built from empty strings, zeros, false and "0",
                                // handed to EventFactory.deleteData.
                                OrderOrderEntity orderEntity = new
                                        OrderOrderEntity("", "", 0,
                                        0, 0, false, "", "0", "");
                                EventFactory.deleteData(orderEntity);

                                // If data is missing or empty, the list and header are left as
                                // they are, though the success events have already been sent.
                                if (data != null && data.length() > 0) {
                                    String canteen_name = data.optString("canteen_name");
                                    String show_date = data.optString("show_date");
                                    JsonData order_list = data.optJson("order_list");
                                    // The orders are keyed "1" to "4". Each key is optional and is
                                    // checked in that order, so rows appear in key order and
                                    // missing or empty blocks are skipped. The header texts are
                                    // set only when order_list has entries.
                                    if (order_list != null && order_list.length() > 0) {
                                        JsonData one = order_list.optJson("1");
                                        JsonData two = order_list.optJson("2");
                                        JsonData three = order_list.optJson("3");
                                        JsonData four = order_list.optJson("4");
                                        // 一
                                        if (one != null && one.length() > 0) {
                                            String order_id = one.optString("order_id");
                                            String user_id = one.optString("user_id");
                                            String packing_price = one.optString("packing_price");
                                            String is_package = one.optString("is_package");
                                            double total_price = one.optDouble("total_price");
                                            String used_at = one.optString("used_at");
                                            String exchange_no = one.optString("exchange_no");
                                            // Each block that is present overwrites mRemark, so
                                            // the last block present supplies the remark. If
                                            // blocks "1" and "3" are both present, the remark
                                            // comes from block "3".
                                            mRemark = one.optString("remark");
                                            String order_goods_kind;
                                            order_goods_kind = one.optString("order_goods_kind");
                                            String qr_code = one.optString("qr_code");
                                            order_ordering_entity.OrderDetail itementity = null;
                                            JsonData order_goods_list = one.optJson("order_goods_list");
                                            List<order_ordering_entity.OrderDetail> mItemList = new ArrayList<>();
                                            //二级列表
                                            if (order_goods_list != null && order_goods_list.length() > 0) {
                                                // Builds one detail line per goods item, in the
                                                // order given by the array.
                                                for (int j = 0; j < order_goods_list.length(); j++) {
                                                    JsonData order_goods_list_item = order_goods_list.optJson(j);
                                                    String goods_name = order_goods_list_item.optString("goods_name");
                                                    String food_id = order_goods_list_item.optString("food_id");
                                                    String number = order_goods_list_item.optString("number");
                                                    String is_small = order_goods_list_item.optString("is_small");
                                                    String price = order_goods_list_item.optString("price");
                                                    String thumb = order_goods_list_item.optString("thumb");

                                                    // Quantity is prefixed with "x", so number "2"
                                                    // becomes "x2". The price string is parsed as a
                                                    // double and then formatted with a "¥" prefix.
                                                    itementity = new order_ordering_entity.OrderDetail(goods_name, is_small, "x" + number, "¥" +
                                                            StringUtils.decimalformatMoney(Double.parseDouble(price)));

                                                    mItemList.add(itementity);
                                                }

                                            }
                                            String pack = "";
                                            String mPackingPrice = "";
                                            // Only is_package "1" marks the order as packed. The
                                            // fee is a plain double concatenation, so
                                            // packing_price "2" gives "  打包费：¥2.0"; the two
                                            // leading spaces separate it from the total.
                                            if (is_package.equals("1")) {
                                                pack = "(打包)";
                                                mPackingPrice = "  打包费：¥" + Double.parseDouble(packing_price);
                                            }
                                            String orderKind = "";
                                            // 餐品种类（1早餐 2中餐 3晚餐 4夜宵）
                                            if (order_goods_kind.equals("1")) {
                                                orderKind = "早餐订单";
                                            } else if (order_goods_kind.equals("2")) {
                                                orderKind = "午餐订单";
                                            } else if (order_goods_kind.equals("3")) {
                                                orderKind = "晚餐订单";
                                            } else {
                                                orderKind = "夜宵订单";
                                            }

                                            // The total label joins "总计:¥", the formatted total
                                            // and any packing-fee text. The second constructor
                                            // argument is always empty here.
                                            order_ordering_entity entity = new
                                                    order_ordering_entity(order_id, "", orderKind, pack,
                                                    exchange_no, "总计:¥" + StringUtils.decimalformatMoney(total_price) + mPackingPrice, qr_code,
                                                    mItemList);
                                            // Rows are appended without clearing mList first, so
                                            // each successful parse adds to whatever is already in
                                            // the list.
                                            mList.add(entity);
                                        }

                                        // The block for key "2", parsed the same way as block "1".
                                        if (two != null && two.length() > 0) {
                                            String order_id = two.optString("order_id");
                                            String user_id = two.optString("user_id");
                                            String packing_price = two.optString("packing_price");
                                            String is_package = two.optString("is_package");
                                            double total_price = two.optDouble("total_price");
                                            String used_at = two.optString("used_at");
                                            String exchange_no = two.optString("exchange_no");
                                            // This overwrites any remark taken from block "1".
                                            mRemark = two.optString("remark");
                                            String order_goods_kind;
                                            order_goods_kind = two.optString("order_goods_kind");
                                            String qr_code = two.optString("qr_code");
                                            order_ordering_entity.OrderDetail itementity = null;
                                            JsonData order_goods_list = two.optJson("order_goods_list");
                                            //二级实体
                                            List<order_ordering_entity.OrderDetail> mItemList = new ArrayList<>();
                                            if (order_goods_list != null && order_goods_list.length() > 0) {
                                                for (int j = 0; j < order_goods_list.length(); j++) {
                                                    JsonData order_goods_list_item = order_goods_list.optJson(j);
                                                    String goods_name = order_goods_list_item.optString("goods_name");
                                                    String food_id = order_goods_list_item.optString("food_id");
                                                    String number = order_goods_list_item.optString("number");
                                                    String is_small = order_goods_list_item.optString("is_small");
                                                    String price = order_goods_list_item.optString("price");
                                                    String thumb = order_goods_list_item.optString("thumb");

                                                    itementity = new order_ordering_entity.OrderDetail(goods_name, is_small, "x" + number, "¥" +
                                                            StringUtils.decimalformatMoney(Double.parseDouble(price)));

                                                    mItemList.add(itementity);
                                                }
                                            }
                                            String pack = "";
                                            String mPackingPrice = "";
                                            if (is_package.equals("1")) {
                                                pack = "(打包)";
                                                mPackingPrice = "  打包费：¥" + Double.parseDouble(packing_price);
                                            }

                                            String orderKind = "";
                                            // 餐品种类（1早餐 2中餐 3晚餐 4夜宵）
                                            if (order_goods_kind.equals("1")) {
                                                orderKind = "早餐订单";
                                            } else if (order_goods_kind.equals("2")) {
                                                orderKind = "午餐订单";
                                            } else if (order_goods_kind.equals("3")) {
                                                orderKind = "晚餐订单";
                                            } else {
                                                orderKind = "夜宵订单";
                                            }

                                            order_ordering_entity entity = new
                                                    order_ordering_entity(order_id, "", orderKind, pack,
                                                    exchange_no, "总计:¥" + StringUtils.decimalformatMoney(total_price) + mPackingPrice, qr_code,
                                                    mItemList);
                                            mList.add(entity);
                                        }

                                        // The block for key "3", parsed the same way as block "1".
                                        if (three != null && three.length() > 0) {
                                            String order_id = three.optString("order_id");
                                            String user_id = three.optString("user_id");
                                            String packing_price = three.optString("packing_price");
                                            String is_package = three.optString("is_package");
                                            double total_price = three.optDouble("total_price");
                                            String used_at = three.optString("used_at");
                                            String exchange_no = three.optString("exchange_no");
                                            // This overwrites any remark from blocks "1" and "2".
                                            mRemark = three.optString("remark");
                                            String order_goods_kind;
                                            order_goods_kind = three.optString("order_goods_kind");
                                            String qr_code = three.optString("qr_code");
                                            order_ordering_entity.OrderDetail itementity = null;
                                            JsonData order_goods_list = three.optJson("order_goods_list");
                                            //二级实体
                                            List<order_ordering_entity.OrderDetail> mItemList = new ArrayList<>();
                                            if (order_goods_list != null && order_goods_list.length() > 0) {
                                                for (int j = 0; j < order_goods_list.length(); j++) {
                                                    JsonData order_goods_list_item = order_goods_list.optJson(j);
                                                    String goods_name = order_goods_list_item.optString("goods_name");
                                                    String food_id = order_goods_list_item.optString("food_id");
                                                    String number = order_goods_list_item.optString("number");
                                                    String is_small = order_goods_list_item.optString("is_small");
                                                    String price = order_goods_list_item.optString("price");
                                                    String thumb = order_goods_list_item.optString("thumb");

                                                    itementity = new order_ordering_entity.OrderDetail(goods_name, is_small, "x" + number, "¥" +
                                                            StringUtils.decimalformatMoney(Double.parseDouble(price)));

                                                    mItemList.add(itementity);
                                                }
                                            }
                                            String pack = "";
                                            String mPackingPrice = "";
                                            if (is_package.equals("1")) {
                                                pack = "(打包)";
                                                mPackingPrice = "  打包费：¥" + Double.parseDouble(packing_price);
                                            }

                                            String orderKind = "";
                                            // 餐品种类（1早餐 2中餐 3晚餐 4夜宵）
                                            if (order_goods_kind.equals("1")) {
                                                orderKind = "早餐订单";
                                            } else if (order_goods_kind.equals("2")) {
                                                orderKind = "午餐订单";
                                            } else if (order_goods_kind.equals("3")) {
                                                orderKind = "晚餐订单";
                                            } else {
                                                orderKind = "夜宵订单";
                                            }

                                            order_ordering_entity entity = new
                                                    order_ordering_entity(order_id, "", orderKind, pack,
                                                    exchange_no, "总计:¥" + StringUtils.decimalformatMoney(total_price) + mPackingPrice, qr_code,
                                                    mItemList);
                                            mList.add(entity);
                                        }

                                        // The block for key "4", the last one, so its remark wins
                                        // whenever it is present.
                                        if (four != null && four.length() > 0) {
                                            String order_id = four.optString("order_id");
                                            String user_id = four.optString("user_id");
                                            String packing_price = four.optString("packing_price");
                                            String is_package = four.optString("is_package");
                                            double total_price = four.optDouble("total_price");
                                            String used_at = four.optString("used_at");
                                            String exchange_no = four.optString("exchange_no");
                                            mRemark = four.optString("remark");
                                            String order_goods_kind;
                                            order_goods_kind = four.optString("order_goods_kind");
                                            String qr_code = four.optString("qr_code");
                                            order_ordering_entity.OrderDetail itementity = null;
                                            JsonData order_goods_list = four.optJson("order_goods_list");
                                            //二级实体
                                            List<order_ordering_entity.OrderDetail> mItemList = new ArrayList<>();
                                            if (order_goods_list != null && order_goods_list.length() > 0) {
                                                for (int j = 0; j < order_goods_list.length(); j++) {
                                                    JsonData order_goods_list_item = order_goods_list.optJson(j);
                                                    String goods_name = order_goods_list_item.optString("goods_name");
                                                    String food_id = order_goods_list_item.optString("food_id");
                                                    String number = order_goods_list_item.optString("number");
                                                    String is_small = order_goods_list_item.optString("is_small");
                                                    String price = order_goods_list_item.optString("price");
                                                    String thumb = order_goods_list_item.optString("thumb");

                                                    itementity = new order_ordering_entity.OrderDetail(goods_name, is_small, "x" + number, "¥" +
                                                            StringUtils.decimalformatMoney(Double.parseDouble(price)));

                                                    mItemList.add(itementity);
                                                }
                                            }
                                            String pack = "";
                                            String mPackingPrice = "";
                                            if (is_package.equals("1")) {
                                                pack = "(打包)";
                                                mPackingPrice = "  打包费：¥" + Double.parseDouble(packing_price);
                                            }

                                            String orderKind = "";
                                            // 餐品种类（1早餐 2中餐 3晚餐 4夜宵）
                                            if (order_goods_kind.equals("1")) {
                                                orderKind = "早餐订单";
                                            } else if (order_goods_kind.equals("2")) {
                                                orderKind = "午餐订单";
                                            } else if (order_goods_kind.equals("3")) {
                                                orderKind = "晚餐订单";
                                            } else {
                                                orderKind = "夜宵订单";
                                            }

                                            order_ordering_entity entity = new
                                                    order_ordering_entity(order_id, "", orderKind, pack,
                                                    exchange_no, "总计:¥" + StringUtils.decimalformatMoney(total_price) + mPackingPrice, qr_code,
                                                    mItemList);
                                            mList.add(entity);
                                        }

                                        // The whole list is handed to the adapter once, after all
                                        // four keys have been checked, and the header texts are
                                        // set afterwards.
                                        mAdapter.replace(mList);
                                        tvCanteen.setText(canteen_name);
                                        tvTime.setText(show_date);
                                    }
                                }
                            } else if (errorCode.equals("-1")) {
                                ToastUtils.show(context, message);
                                // 登陆状态改为未登陆
                                PreferenceHelper.write(context, SPConstants
                                        .SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                                PreferenceHelper.write(context, SPConstants
                                        .SHARED_PREFERENCE_NAME, "token", "");
                                Bundle bundle = new Bundle();
                                // Passes from = "1" in the bundle for LoginActivity to read. This
                                // screen is not finished here.
                                bundle.putString("from", "1");
                                openActivity(LoginActivity.class, bundle);
                            } else {
                                // Any other errorCode only shows the server message.
                                ToastUtils.show(context, message);
                            }

                            // Runs after every response branch, including "-1" and the other error
                            // codes, so the progress indicator never stays up after a reply.
                            dismissProgress();
                        }
                    });
        }
    }

    /**
     * 弹出框
     */
    private void showLuckDraw(String extras) {
        // Builds the lottery dialog from the JSON string produced by getLuck. It sets the header
        // and ranking texts, paints seven marks, and waits for a tap to reveal the win or no-win
        // HTML.
        View view = View.inflate(this, R.layout.dialog_luck, null);
        Dialog dialog = new Dialog(this, R.style.MyDialogStyleBottom);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tv_header = view.findViewById(R.id.tv_title);
        TextView tv_ranking = view.findViewById(R.id.tv_content);

        ImageView img_01 = view.findViewById(R.id.img_01);
        ImageView img_02 = view.findViewById(R.id.img_02);
        ImageView img_03 = view.findViewById(R.id.img_03);
        ImageView img_04 = view.findViewById(R.id.img_04);
        ImageView img_05 = view.findViewById(R.id.img_05);
        ImageView img_06 = view.findViewById(R.id.img_06);
        ImageView img_07 = view.findViewById(R.id.img_07);
        WebView web = view.findViewById(R.id.web);
        LinearLayout img_luck = view.findViewById(R.id.img_luck);
        TextView tv_winning = view.findViewById(R.id.tv_win);
        RelativeLayout rlayout_bg = view.findViewById(R.id.rlayout_bg);

        // Turns on zoom and larger text, and fits the page to the view width, before any HTML is
        // loaded.
        WebSettings settings = web.getSettings();
        settings.setSupportZoom(true);
        settings.setTextSize(WebSettings.TextSize.LARGER);
        web.getSettings().setLoadWithOverviewMode(true);
        web.setWebChromeClient(new WebChromeClient());

        // 获取分辨率
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // The US locale forces '.' as the decimal separator, which Float.valueOf needs. Under a
        // locale that uses ',' the formatted "2,00" would not parse.
        DecimalFormat fnum = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
        // The scale is the screen width over a 520 px base, rounded to two decimals and given in
        // percent. For example, a 1040 px screen gives 1040 / 520 = "2.00", so the initial scale
        // is 200.
        String formatResult = fnum.format(outMetrics.widthPixels / 520F);
        web.setInitialScale((int) (Float.valueOf(formatResult) * 100));

        JsonData data = JsonData.create(extras);
        tv_header.setText(data.optString("head_message"));
        tv_ranking.setText(data.optString("ranking_message"));

        // These strings are read now and captured by the click listener below, so the result shown
        // later comes from this response.
        String is_winning = data.optString("is_winning");
        String winning_message = data.optString("winning_message");
        String not_winning_message = data.optString("not_winning_message");
        // 1:涂红 其他:涂灰
        List<String> list = new ArrayList<>();
        // Each entry of ordering_list is copied as a string: "1" means a red mark, and any other
        // value means a gray one.
        JsonData ordering_list = data.optJson("ordering_list");
        for (int i = 0; i < ordering_list.length(); i++) {
            list.add(ordering_list.optString(i));
        }

        // List indices 0 to 6 map to img_01 to img_07 in turn.
        if (list.get(0).equals("1")) {
            // 涂红
            img_01.setImageResource(R.mipmap.luck_draw_icon_right);
        } else {
            // 灰色
            img_01.setImageResource(R.mipmap.luck_draw_icon_right_gray);
        }
        if (list.get(1).equals("1")) {
            // 涂红
            img_02.setImageResource(R.mipmap.luck_draw_icon_right);
        } else {
            // 灰色
            img_02.setImageResource(R.mipmap.luck_draw_icon_right_gray);
        }
        if (list.get(2).equals("1")) {
            // 涂红
            img_03.setImageResource(R.mipmap.luck_draw_icon_right);
        } else {
            // 灰色
            img_03.setImageResource(R.mipmap.luck_draw_icon_right_gray);
        }
        if (list.get(3).equals("1")) {
            // 涂红
            img_04.setImageResource(R.mipmap.luck_draw_icon_right);
        } else {
            // 灰色
            img_04.setImageResource(R.mipmap.luck_draw_icon_right_gray);
        }
        if (list.get(4).equals("1")) {
            // 涂红
            img_05.setImageResource(R.mipmap.luck_draw_icon_right);
        } else {
            // 灰色
            img_05.setImageResource(R.mipmap.luck_draw_icon_right_gray);
        }
        if (list.get(5).equals("1")) {
            // 涂红
            img_06.setImageResource(R.mipmap.luck_draw_icon_right);
        } else {
            // 灰色
            img_06.setImageResource(R.mipmap.luck_draw_icon_right_gray);
        }
        if (list.get(6).equals("1")) {
            // 涂红
            img_07.setImageResource(R.mipmap.luck_draw_icon_right);
        } else {
            // 灰色
            img_07.setImageResource(R.mipmap.luck_draw_icon_right_gray);
        }

        // Tapping the draw area reveals the result once: it hides the draw area and the prompt
        // text, swaps the background, and shows the web view.
        img_luck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                img_luck.setVisibility(View.GONE);
                rlayout_bg.setBackgroundResource(R.mipmap.luck_draw_bg_luck);
                tv_winning.setVisibility(View.GONE);
                // Only is_winning "1" shows the winning HTML. Any other value, including an empty
                // one, shows the no-win HTML.
                if (is_winning.equals("1")) {
                    // 中奖
                    web.setVisibility(View.VISIBLE);
                    // The message is loaded as inline HTML with no base URL, after passing through
                    // checkNull.
                    web.loadDataWithBaseURL(null, checkNull(winning_message), "text/html", "UTF-8", null);
                } else {
                    web.setVisibility(View.VISIBLE);
                    // 未中奖
                    web.loadDataWithBaseURL(null, checkNull(not_winning_message), "text/html", "UTF-8", null);
                }
            }
        });

        // The close icon is the only control in the layout that closes the dialog.
        view.findViewById(R.id.img_close).setOnClickListener((view1 -> {
            dialog.dismiss();
        }));
        /**
         * 设置宽度
         */
        WindowManager m = this.getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // Sets the dialog to 90% of the display width; for example, a 1080 px wide display gives
        // (int)(1080 * 0.90) = 972 px.
        p.width = (int) (d.getWidth() * 0.90);    //宽度
        dialog.getWindow().setAttributes(p);     //设置生效
        // Touches outside the dialog do not close it. The back key still can, because
        // setCancelable is not changed here.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 弹出框
     */
    private void showRemark() {
        // Shows mRemark in a dialog that only its close icon or the back key dismisses. Its width
        // follows the same 90% rule as the lottery dialog.
        View view = View.inflate(this, R.layout.dialog_remark, null);
        Dialog dialog = new Dialog(this, R.style.MyDialogStyleBottom);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView tv_win = view.findViewById(R.id.tv_win);

        view.findViewById(R.id.img_close).setOnClickListener((view1 -> {
            dialog.dismiss();
        }));

        // mRemark goes through checkNull before being shown.
        tv_win.setText(checkNull(mRemark));

        /**
         * 设置宽度
         */
        WindowManager m = this.getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.90);    //宽度
        dialog.getWindow().setAttributes(p);     //设置生效
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Also reached through the view binder's debounced click on the remark icon.
     */
    @OnClick(R.id.img_remark)
    public void onViewClicked() {
        // Nothing happens until an order response has set a non-empty remark, so taps made before
        // the list loads are ignored.
        if (!StringUtils.isEmpty(mRemark)) {
            showRemark();
        }
    }
}
