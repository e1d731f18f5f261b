/*
 * Shows the details of one order and lets the user mark it collected, enlarge its QR code or go on
 * to order more. An order is a canteen meal order, or a supermarket order when the extra typeT is
 * "1". onCreate reads the extras, installs the list adapter and starts one POST request. That
 * request's callback fills the bound views, the item list, and the fields canteen_name,
 * exchange_no, show_date and qr_code that the click handlers read later. The confirm button opens
 * a dialog whose OK button calls doUpdateStatus; on success, doUpdateStatus relabels and disables
 * the button.
 */
package lorridor.canteen.user.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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
import lorridor.canteen.user.view.SmartImageView;

import okhttp3.Call;

/**
 * 用餐详情
 */

public class EatActivity extends BaseActivity {


    @BindView(R.id.tv_canteen)
    TextView tvCanteen;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.img_QR_code)
    ImageView imgQRCode;
    @BindView(R.id.tv_meal_number)
    TextView tvMealNumber;
    @BindView(R.id.tv_add_dishes)
    TextView tvAddDishes;
    @BindView(R.id.lv_order_ordering_list)
    MyListView mLvOrderOrderingList;
    @BindView(R.id.tv_total_price)
    TextView mTvTotalPrice;
    @BindView(R.id.tv_lunch_box_fee)
    TextView mTvLunchBoxFee;
    @BindView(R.id.tv_remark)
    TextView mTvRemark;
    @BindView(R.id.tv_sure)
    TextView mTvSure;
    /**
     * Gets mList through replace after each successful detail response, even when no items were
     * parsed.
     */
    private EatDetailAdapter mAdapter;
    /**
     * Order id from the extras; sent as order_id to both detail requests and as orders_id to the
     * status update.
     */
    private String mId = "";
    /**
     * mType, mNum and mDay are only forwarded unchanged to OrderOrderAvtivity by the add-dishes
     * click.
     */
    private String mType = "";
    /**
     * Today's date as yyyy-MM-dd, set once in onCreate and compared with the date inside
     * show_date.
     */
    private String mCurrect = "";
    private String mNum = "";
    private String mDay = "";
    /**
     * Date passed on as "time"; worked out from show_date at click time, not when the response
     * arrives.
     */
    private String mTime = "";
    /**
     * Items parsed from the response, in response order.
     */
    private List<order_ordering_entity.OrderDetail> mList = new ArrayList<>();
    /**
     * These four stay null until a successful detail response sets them. The add-dishes click
     * tests show_date for null, and the QR click passes qr_code on as it is.
     */
    private String canteen_name;
    private String exchange_no;
    private String show_date;
    private String qr_code;
    /**
     * "1" selects the supermarket flow, which changes the request, title, item mapping and
     * add-dishes target.
     */
    private String typeT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eat);
        ButterKnife.bind(this);
        typeT = getTextFromBundle("typeT");
        mId = getTextFromBundle("id");
        // SimpleDateFormat uses the device's default time zone, so "today" follows the device
        // clock.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
//获取当前时间
        mCurrect = dateFormat.format(Long.valueOf(new Date().getTime()));
        mType = getTextFromBundle("type");
        mNum = getTextFromBundle("num");
        mDay = getTextFromBundle("day");
        // The adapter is attached before any request, so the response callback only has to replace
        // its data.
        mAdapter = new EatDetailAdapter(this);
        mLvOrderOrderingList.setAdapter(mAdapter);
        // For "1" the title is set here; the canteen path sets it later from canteen_name in the
        // response.
        if (typeT.equals("1")) {
            new TitleUtils(this, "超市订单");
            getGoodsData();
        } else {
            getData();
        }

    }

    @OnClick({R.id.tv_sure, R.id.tv_add_dishes, R.id.img_QR_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                // Opens the confirm dialog only while the trimmed button text is exactly "确认\n已取".
                // Once doUpdateStatus relabels the button, taps do nothing here.
                if (mTvSure.getText().toString().trim().equals("确认\n已取")) {
                    showNoticeDialog();
                }
                break;
            case R.id.img_QR_code:
                // qr_code is null before the response. showQRCodeDialog opens a dialog only for a
                // non-empty value.
                showQRCodeDialog(qr_code);
                break;
            case R.id.tv_add_dishes:
                // Supermarket orders open the order list with from=main instead of the add-dishes
                // screen.
                if (typeT.equals("1")) {
                    Bundle bundleO = new Bundle();
                    bundleO.putString("from", "main");
                    openActivity(MyOrderActicity.class, bundleO);
                } else if (show_date != null) {
                    // For a show_date of 今日(d) where d is today's yyyy-MM-dd, stripping "今日(" and
                    // ")" leaves exactly mCurrect, so mTime is today. For 明日(d), the first strip
                    // leaves "明日(d", the comparison fails, and the second strip yields the bare d.
                    if (show_date.replace("今日(", "").replace(")", "").equals(mCurrect)) {
                        mTime = mCurrect;
                    } else {
                        mTime = show_date.replace("明日(", "").replace(")", "");
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("type", mType);
                    bundle.putString("num", mNum);
                    bundle.putString("day", mDay);
                    bundle.putString("time", mTime);
                    openActivity(OrderOrderAvtivity.class, bundle);
                }
                break;
        }
    }

    private void showNoticeDialog() {
        // Reuses the login reminder layout and overwrites its title with the collect warning.
        View view = View.inflate(context, R.layout.dialog_login_reminder, null);
        final Dialog dialog = new Dialog(context, R.style.MyDialogStyleBottom);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView mTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView mTvSuer = (TextView) view.findViewById(R.id.tv_sure);
        TextView mTvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        mTitle.setText("您是否确认领取，一旦领取不可恢复！");
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        // The dialog is dismissed before the request starts, so its OK button cannot call
        // doUpdateStatus twice.
        mTvSuer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                doUpdateStatus();
            }
        });
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // For example, on a 1080-pixel-wide display the dialog is 810 pixels wide.
        p.width = (int) (d.getWidth() * 0.75);    //宽度设置为屏幕的0.75
        dialog.getWindow().setAttributes(p);     //设置生效
        dialog.setCancelable(false);    //无法用后退键关闭
        dialog.show();
    }

    /**
     * The dialog is built before picture is checked, but a null or empty picture returns before
     * show(), so nothing appears. Picasso loads asynchronously, so the dialog can open before the
     * image arrives.
     */
    @Override
    public void showQRCodeDialog(String picture) {
        View view = View.inflate(this, R.layout.dialog_qr_code, null);
        final Dialog dialog = new Dialog(this, R.style.MyDialogStyleBottom);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        SmartImageView mImgQRCode = (SmartImageView) view.findViewById(R.id.img_QR_code);
        mImgQRCode.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mImgQRCode.setRatio(1f);
        if (picture != null && picture.length() > 0) {
            Picasso.with(this).load(picture).into(mImgQRCode);
        } else {
            return;
        }
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();

        //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // Full display width here, unlike the three-quarter width of the confirm dialog.
        p.width = d.getWidth();    //宽度设置为屏幕宽度
        dialog.getWindow().setAttributes(p);     //设置生效

        dialog.show();
    }

    /**
     * 获取订单详情
     */
    private void getData() {
        // Without a connection only a toast is shown; the views keep their layout defaults, and
        // show_date and qr_code stay null.
        if (!checkNet()) {
            ToastUtils.show(context, "未检测到网络连接");
        } else {
            showProgress();
            Map<String, String> map = new HashMap<>();
            map.put("order_id", mId);
            OkHttpUtils
                    .post()
                    .params(map)
                    .url(Url.EAT_ORDER + getToken())
                    .build()
                    .execute(new StringCallback() {
                        // A transport error only hides the progress indicator; no message is
                        // shown.
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissProgress();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            dismissProgress();
                            JsonData jsonData = JsonData.create(response);
                            String errorCode = jsonData.optString("errorCode");
                            String message = jsonData.optString("message");
                            // errorCode is compared as text: "0" is success, "-1" sends the user
                            // to login, and any other value shows the server message.
                            if (errorCode.equals("0")) {
                                JsonData data = jsonData.optJson("data");
                                // A missing or empty data object skips every view update, but
                                // mList is still handed to the adapter below.
                                if (data != null && data.length() > 0) {
                                    JsonData info = data.optJson("info");
                                    String total_price = info.optString("total_price");
                                    String packing_price = info.optString("packing_price");
                                    String is_package = info.optString("is_package");
                                    JsonData order_goods_list = info.optJson("order_goods_list");
                                    String remark = info.optString("remark");
                                    // Each entry becomes an OrderDetail built from name, is_small,
                                    // number and price, and is appended to mList.
                                    for (int i = 0; i < order_goods_list.length(); i++) {
                                        JsonData item_info = order_goods_list.optJson(i);
                                        String is_small = item_info.optString("is_small");
                                        String name = item_info.optString("name");
                                        String number = item_info.optString("number");
                                        String price = item_info.optString("price");
                                        order_ordering_entity.OrderDetail itementity = new order_ordering_entity.OrderDetail(name, is_small, number, price);
                                        mList.add(itementity);
                                    }
                                    canteen_name = info.optString("canteen_name");
                                    String order_goods_kind = info.optString("order_goods_kind");
                                    exchange_no = info.optString("exchange_no");
                                    show_date = info.optString("show_date");
                                    qr_code = info.optString("qr_code");
                                    new TitleUtils(EatActivity.this, canteen_name);
                                    // Kinds 1 to 4 map to the breakfast, lunch, dinner and
                                    // late-night labels; any other value leaves tvType as it was.
                                    if (order_goods_kind.equals("1")) {
                                        tvType.setText("早餐");
                                    } else if (order_goods_kind.equals("2")) {
                                        tvType.setText("午餐");
                                    } else if (order_goods_kind.equals("3")) {
                                        tvType.setText("晚餐");
                                    } else if (order_goods_kind.equals("4")) {
                                        tvType.setText("夜宵");
                                    }
                                    // For example, a total_price of "12" shows as 总计:  ¥12.0,
                                    // because the string is parsed to a double before
                                    // concatenation; "12.5" stays 12.5.
                                    mTvTotalPrice.setText("总计:  ¥" + Double.parseDouble(total_price));
                                    mTvRemark.setText("买家留言：" + checkNull(remark));
                                    // Only is_package "1" shows the packing fee. Otherwise the
                                    // view is INVISIBLE, so it still takes up its space in the
                                    // layout.
                                    if (is_package.equals("1")) {
                                        mTvLunchBoxFee.setVisibility(View.VISIBLE);
                                        mTvLunchBoxFee.setText("打包费¥" + packing_price);
                                    } else {
                                        mTvLunchBoxFee.setVisibility(View.INVISIBLE);
                                    }
                                    tvCanteen.setText(canteen_name);
                                    tvTime.setText(checkNull(show_date));
                                    // Both the literal text "null" and an empty exchange_no hide
                                    // the number view with GONE, which removes its space.
                                    if (exchange_no.equals("null") || exchange_no.equals("")) {
                                        tvMealNumber.setVisibility(View.GONE);
                                    } else {
                                        tvMealNumber.setText("取餐号:" + exchange_no);
                                    }
                                    // The same qr_code URL is loaded here inline and again by
                                    // showQRCodeDialog when this image is tapped.
                                    Picasso.with(context).load(qr_code).into(imgQRCode);
                                    tvAddDishes.setText(R.string.add_dishes);
                                }
                                mAdapter.replace(mList);

                            } else if (errorCode.equals("-1")) {
                                ToastUtils.show(context, jsonData.optString("message"));
                                // Clears the stored token and the logged-in flag, then opens login
                                // with from=1.
                                PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, "token", "");
                                PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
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

    /**
     * Marks the order as collected. A transport error shows a toast and leaves the button unchanged.
     * A non-zero errorCode only shows the server message.
     */
    private void doUpdateStatus() {
        // A GET with the token and orders_id in the query; unlike the detail requests, it shows no
        // progress indicator.
        OkHttpUtils
                .get()
                .url(Url.UPDATED_STATUS + getToken() + "&orders_id=" + mId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.show(context, "网络请求失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JsonData jsonData = JsonData.create(response);
                        // On success the label depends on typeT (goods taken vs. meal taken), the
                        // background turns green, and the button is made non-clickable.
                        if (jsonData.optString("errorCode").equals("0")) {
                            if (typeT.equals("1")) {
                                mTvSure.setText("已\n取货");
                            } else {
                                mTvSure.setText("已\n取餐");
                            }
                            mTvSure.setBackgroundResource(R.drawable.green_shape);
                            mTvSure.setClickable(false);
                        } else {
                            ToastUtils.show(EatActivity.this, jsonData.optString("message"));
                        }
                    }
                });
    }

    /**
     * 获取超市订单详情
     */
    private void getGoodsData() {
        // Same flow as getData but against the supermarket endpoint, with the differences noted
        // below.
        if (!checkNet()) {
            ToastUtils.show(context, "未检测到网络连接");
        } else {
            showProgress();
            Map<String, String> map = new HashMap<>();
            map.put("order_id", mId);
            OkHttpUtils
                    .post()
                    .params(map)
                    .url(Url.SupermarketPaymentSuccess + getToken())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissProgress();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            dismissProgress();
                            JsonData jsonData = JsonData.create(response);
                            String errorCode = jsonData.optString("errorCode");
                            String message = jsonData.optString("message");
                            // The list is cleared on every response, including failed ones, before
                            // any item is parsed.
                            mList.clear();
                            if (errorCode.equals("0")) {
                                JsonData data = jsonData.optJson("data");
                                if (data != null && data.length() > 0) {
                                    JsonData info = data.optJson("info");
                                    canteen_name = info.optString("canteen_name");
                                    String order_goods_kind = info.optString("order_goods_kind");
                                    String total_price = info.optString("total_price");
                                    // Items come from goods_list and use goods_name. is_small is
                                    // fixed to "0" for every goods item.
                                    JsonData order_goods_list = info.optJson("goods_list");
                                    String remark = info.optString("remark");
                                    for (int i = 0; i < order_goods_list.length(); i++) {
                                        JsonData item_info = order_goods_list.optJson(i);
                                        String name = item_info.optString("goods_name");
                                        String number = item_info.optString("number");
                                        String price = item_info.optString("price");
                                        order_ordering_entity.OrderDetail itementity = new order_ordering_entity.OrderDetail(name, "0", number, price);
                                        mList.add(itementity);
                                    }
                                    exchange_no = info.optString("exchange_no");
                                    // created_at is stored as show_date. The add-dishes branch
                                    // never parses it here, because typeT "1" goes to the order
                                    // list instead.
                                    show_date = info.optString("created_at");
                                    qr_code = info.optString("qr_code");
                                    // Only kinds 5 and 6 get a label on this path; any other kind
                                    // leaves tvType unchanged.
                                    if (order_goods_kind.equals("5")) {
                                        tvType.setText("内供");
                                    } else if (order_goods_kind.equals("6")) {
                                        tvType.setText("外团");
                                    }

                                    // Same double formatting as the canteen path; there is no
                                    // packing fee or lunch-box view on this path.
                                    mTvTotalPrice.setText("总计:  ¥" + Double.parseDouble(total_price));
                                    mTvRemark.setText("买家留言：" + checkNull(remark));
                                    tvCanteen.setText(canteen_name);
                                    tvTime.setText(checkNull(show_date));

                                    if (exchange_no.equals("null") || exchange_no.equals("")) {
                                        tvMealNumber.setVisibility(View.GONE);
                                    } else {
                                        // Uses the goods pickup label 取货号 instead of the meal
                                        // label 取餐号.
                                        tvMealNumber.setText("取货号:" + exchange_no);
                                    }
                                    // The inline QR image is set before the add-dishes view is
                                    // relabelled with R.string.goods, whose tap opens the order
                                    // list.
                                    Picasso.with(context).load(qr_code).into(imgQRCode);
                                    tvAddDishes.setText(R.string.goods);
                                }
                                mAdapter.replace(mList);

                            } else if (errorCode.equals("-1")) {
                                // Same session handling as the canteen path: token and logged-in
                                // flag are cleared, then login opens with from=1.
                                ToastUtils.show(context, jsonData.optString("message"));
                                PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, "token", "");
                                PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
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
}
