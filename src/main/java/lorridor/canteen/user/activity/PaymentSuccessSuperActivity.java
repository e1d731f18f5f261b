/*
 * Shows the result of a paid order. onCreate binds the views, reads the order id from the
 * launching bundle and starts two independent requests. One fetches a lucky-draw result and, when
 * data comes back, shows a dialog with seven progress icons and a tap-to-reveal message rendered
 * in a WebView. The other posts the order id, stores the order fields in activity fields, posts
 * message 1 to mHandler to fill the header, and loads the goods rows into the adapter; an
 * errorCode of -1 sends the user to login instead. Clicks go through onViewClicked to a QR dialog,
 * a remark dialog, or a claim confirmation that calls the status endpoint and closes the screen on
 * success.
 */
package lorridor.canteen.user.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import lorridor.canteen.user.R;
import lorridor.canteen.user.adapter.PaySuccessSuperAdapter;
import lorridor.canteen.user.contants.SPConstants;
import lorridor.canteen.user.contants.Url;
import lorridor.canteen.user.eneity.order_ordering_entity;
import lorridor.canteen.user.json.JsonData;
import lorridor.canteen.user.utils.PreferenceHelper;
import lorridor.canteen.user.utils.StringUtils;
import lorridor.canteen.user.utils.TitleUtils;
import lorridor.canteen.user.utils.ToastUtils;
import lorridor.canteen.user.view.MyListView;

import okhttp3.Call;

/**
 * 超市支付成功
 */
public class PaymentSuccessSuperActivity extends BaseActivity {

    @BindView(R.id.tv_canteen)
    TextView tvCanteen;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_order_title)
    TextView tvOrderTitle;
    @BindView(R.id.tv_order_type)
    TextView tvOrderType;
    @BindView(R.id.tv_order_QR_code)
    ImageView tvOrderQRCode;
    @BindView(R.id.tv_order_meal_number)
    TextView tvOrderMealNumber;
    @BindView(R.id.lv_goods)
    MyListView lvGoods;
    @BindView(R.id.tv_totals)
    TextView tvTotals;
    @BindView(R.id.tv_sure)
    TextView mTvSure;


    private PaySuccessSuperAdapter mAdapter;
    /**
     * Accumulates goods rows from the order response; the whole list is handed to the adapter.
     */
    private List<order_ordering_entity.OrderDetail> mList = new ArrayList<>();
    private SpannableStringBuilder mSpan;
    /**
     * Order id taken from the bundle key "id"; all three requests send it, as orders_id or
     * order_id.
     */
    private String mId = "";
    /**
     * Assigned only in getGoodsData's response and read later by mHandler and the click handlers,
     * so they are null until that response arrives.
     */
    private String order_goods_kind, order_no, exchange_no, created_at, qr_code, total_price, canteen_name;
    /**
     * Starts empty so a remark click does nothing before the order response fills it.
     */
    private String mRemark = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success_super);
        // Must run before lvGoods is used, because the bound fields are null until binding.
        ButterKnife.bind(this);
        new TitleUtils(this, "支付成功");
        mAdapter = new PaySuccessSuperAdapter(this);
        lvGoods.setAdapter(mAdapter);

        mId = getTextFromBundle("id");
        // The two requests run independently, so the draw dialog and the order details can arrive
        // in either order.
        getLuck();
        getGoodsData();

    }

    /**
     * 抽奖
     */
    private void getLuck() {
        // Failures are ignored, so a failed request simply shows no draw dialog.
        OkHttpUtils
                .get()
                .url(Url.LUCK + getToken() + "&orders_id=" + mId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JsonData jsonData = JsonData.create(response);
                        String code = jsonData.optString("errorCode");
                        if (code.equals("0")) {
                            JsonData data = jsonData.optJson("data");
                            // The dialog opens only when errorCode is "0" and data has at least
                            // one entry. The data is passed on as JSON text and parsed again in
                            // showLuckDraw.
                            if (data.length() > 0) {
                                showLuckDraw(data.toString());
                            }

                        }
                    }
                });
    }

    /**
     * Builds the draw dialog from the JSON text. It fills the header and ranking text, lights
     * seven icons from ordering_list, and sets a tap target that reveals the winning or losing
     * HTML in the WebView. Outside touches do not close it; the close icon does.
     */
    private void showLuckDraw(String extras) {
        View view = View.inflate(this, R.layout.dialog_luck, null);
        final Dialog dialog = new Dialog(this, R.style.MyDialogStyleBottom);
        dialog.setContentView(view, new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView tv_header = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_ranking = (TextView) view.findViewById(R.id.tv_content);
        ImageView img_01 = (ImageView) view.findViewById(R.id.img_01);
        ImageView img_02 = (ImageView) view.findViewById(R.id.img_02);
        ImageView img_03 = (ImageView) view.findViewById(R.id.img_03);
        ImageView img_04 = (ImageView) view.findViewById(R.id.img_04);
        ImageView img_05 = (ImageView) view.findViewById(R.id.img_05);
        ImageView img_06 = (ImageView) view.findViewById(R.id.img_06);
        ImageView img_07 = (ImageView) view.findViewById(R.id.img_07);
        final WebView web = (WebView) view.findViewById(R.id.web);
        final LinearLayout img_luck = (LinearLayout) view.findViewById(R.id.img_luck);
        final TextView tv_winning = (TextView) view.findViewById(R.id.tv_win);
        final RelativeLayout rlayout_bg = (RelativeLayout) view.findViewById(R.id.rlayout_bg);
        WebSettings settings = web.getSettings();
        settings.setSupportZoom(true);
        settings.setTextSize(WebSettings.TextSize.LARGER);
        web.getSettings().setLoadWithOverviewMode(true);
        web.setWebChromeClient(new WebChromeClient());
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // Scales the page to screen width relative to 520 px. For a 1080 px wide screen, 1080 /
        // 520 = 2.0769, formatted as "2.08", giving an initial scale of 208 percent. Locale.US
        // keeps a dot as the decimal separator so Float.valueOf can parse the formatted text.
        DecimalFormat format = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
        String formatResult = format.format(outMetrics.widthPixels / 520.0f);
        web.setInitialScale((int) (Float.valueOf(formatResult) * 100));
        JsonData data = JsonData.create(extras);
        tv_header.setText(data.optString("head_message"));
        tv_ranking.setText(data.optString("ranking_message"));
        // These are captured as finals because the reveal click listener reads them later.
        final String is_winning = data.optString("is_winning");
        final String winning_message = data.optString("winning_message");
        final String not_winning_message = data.optString("not_winning_message");

        // Copies ordering_list as strings. The checks below read the first seven entries, one per
        // icon, in order.
        List<String> list = new ArrayList<>();
        JsonData ordering_list = data.optJson("ordering_list");
        for (int i = 0; i < ordering_list.length(); i++) {
            list.add(ordering_list.optString(i));
        }

        // An entry of "1" shows the bright icon; any other value shows the gray one.
        if (list.get(0).equals("1")) {
            img_01.setImageResource(R.mipmap.luck_draw_icon_right);
        } else {
            img_01.setImageResource(R.mipmap.luck_draw_icon_right_gray);
        }
        if (list.get(1).equals("1")) {
            img_02.setImageResource(R.mipmap.luck_draw_icon_right);
        } else {
            img_02.setImageResource(R.mipmap.luck_draw_icon_right_gray);
        }
        if (list.get(2).equals("1")) {
            img_03.setImageResource(R.mipmap.luck_draw_icon_right);
        } else {
            img_03.setImageResource(R.mipmap.luck_draw_icon_right_gray);
        }
        if (list.get(3).equals("1")) {
            img_04.setImageResource(R.mipmap.luck_draw_icon_right);
        } else {
            img_04.setImageResource(R.mipmap.luck_draw_icon_right_gray);
        }
        if (list.get(4).equals("1")) {
            img_05.setImageResource(R.mipmap.luck_draw_icon_right);
        } else {
            img_05.setImageResource(R.mipmap.luck_draw_icon_right_gray);
        }
        if (list.get(5).equals("1")) {
            img_06.setImageResource(R.mipmap.luck_draw_icon_right);
        } else {
            img_06.setImageResource(R.mipmap.luck_draw_icon_right_gray);
        }
        if (list.get(6).equals("1")) {
            img_07.setImageResource(R.mipmap.luck_draw_icon_right);
        } else {
            img_07.setImageResource(R.mipmap.luck_draw_icon_right_gray);
        }

        // The outcome is already known from is_winning. Tapping only hides the button and hint
        // text, swaps the background, and shows the matching message.
        img_luck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                img_luck.setVisibility(View.GONE);
                rlayout_bg.setBackgroundResource(R.mipmap.luck_draw_bg_luck);
                tv_winning.setVisibility(View.GONE);
                if (is_winning.equals("1")) {
                    web.setVisibility(View.VISIBLE);
                    // A null base URL loads the message as inline HTML data rather than fetching a
                    // page.
                    web.loadDataWithBaseURL(null, checkNull(winning_message), "text/html", "UTF-8", null);
                } else {
                    web.setVisibility(View.VISIBLE);
                    web.loadDataWithBaseURL(null, checkNull(not_winning_message), "text/html", "UTF-8", null);
                }
            }
        });

        view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.9); //宽度为屏幕宽度的0.9
        dialog.getWindow().setAttributes(p);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * With no network it only shows a toast, and the order details never load.
     */
    private void getGoodsData() {
        if (!checkNet()) {
            ToastUtils.show(context, "未检测到网络连接");
            return;

        }
        // The progress indicator is dismissed on the error path and on every response path.
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("order_id", mId);
        OkHttpUtils
                .post()
                .url(Url.SupermarketPaymentSuccess + getToken())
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
                        JsonData jsonData = JsonData.create(response);
                        String code = jsonData.optString("errorCode");
                        String message = jsonData.optString("message");
                        if (code.equals("0")) {
                            JsonData data = jsonData.optJson("data");
                            // An empty data object skips everything, leaving the header blank and
                            // the list empty.
                            if (data != null && data.length() > 0) {
                                JsonData info = data.optJson("info");
                                String order_id = info.optString("order_id");
                                canteen_name = info.optString("canteen_name");
                                mRemark = info.optString("remark");
                                order_goods_kind = info.optString("order_goods_kind");
                                order_no = info.optString("order_no");
                                exchange_no = info.optString("exchange_no");
                                String used_at = info.optString("used_at");
                                String start_at = info.optString("start_at");
                                String can_use = info.optString("can_use");
                                created_at = info.optString("created_at");
                                qr_code = info.optString("qr_code");
                                total_price = info.optString("total_price");
                                // Sent after the header fields above are assigned, so
                                // handleMessage reads filled values when it runs later on the
                                // handler's thread.
                                mHandler.sendEmptyMessage(1);
                                JsonData goods_list = info.optJson("goods_list");
                                if (goods_list != null && goods_list.length() > 0) {
                                    for (int i = 0; i < goods_list.length(); i++) {
                                        JsonData goods_list_item = goods_list.optJson(i);
                                        String order_details_id = goods_list_item.optString("goods_list_item");
                                        String goods_id = goods_list_item.optString("goods_id");
                                        String number = goods_list_item.optString("number");
                                        String price = goods_list_item.optString("price");
                                        String goods_name = goods_list_item.optString("goods_name");
                                        // Each goods row becomes an OrderDetail with the name, an
                                        // empty second field, the quantity prefixed with "x" and
                                        // the price prefixed with "¥". For example, number 2 and
                                        // price 3.50 give "x2" and "¥3.50".
                                        order_ordering_entity.OrderDetail itementity = new order_ordering_entity.OrderDetail(goods_name, "", "x" + number, "¥" + price);
                                        mList.add(itementity);
                                    }
                                    // replace, then notifyDataSetChanged, redraws the list with
                                    // all accumulated rows.
                                    mAdapter.replace(mList);
                                    mAdapter.notifyDataSetChanged();
                                }

                            }
                        } else if (code.equals("-1")) {
                            ToastUtils.show(context, jsonData.optString("message"));
                            // Clears the logged-in flag and the stored token before opening
                            // LoginActivity with from set to "1". This screen itself is not
                            // finished.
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
     * Created together with the activity on the main thread, so handleMessage can update views.
     * Only message 1 does anything.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    tvCanteen.setText(canteen_name);
                    String time = "订单时间:  " + checkNull(created_at);
                    mSpan = new SpannableStringBuilder(time);
                    // The span covers characters 0 to 5 of the time text, i.e. the four-character
                    // label plus its colon, at 28 px. The date after it keeps the TextView's own
                    // size.
                    mSpan.setSpan(new AbsoluteSizeSpan(28), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvTime.setText(mSpan);
                    // Kind "5" shows the pickup number, the QR image and the claim button. Any
                    // other kind shows the order number, hides the QR image, and makes the claim
                    // button invisible while it still takes up space.
                    if (order_goods_kind.equals("5")) {
                        tvOrderTitle.setText("内供");
                        // The pickup line is hidden when exchange_no is empty or is the literal
                        // text "null".
                        if (!exchange_no.equals("null") && !exchange_no.equals("")) {
                            tvOrderMealNumber.setText("取货号:  " + checkNull(exchange_no));
                        } else {
                            tvOrderMealNumber.setVisibility(View.GONE);
                        }
                        // Picasso loads qr_code in the background and sets the image when it
                        // arrives.
                        Picasso.with(context).load(qr_code).into(tvOrderQRCode);
                        tvOrderQRCode.setVisibility(View.VISIBLE);
                        mTvSure.setVisibility(View.VISIBLE);
                    } else {
                        tvOrderTitle.setText("外团");
                        tvOrderMealNumber.setText("订单号:  " + checkNull(order_no));
                        tvOrderQRCode.setVisibility(View.GONE);
                        mTvSure.setVisibility(View.INVISIBLE);
                    }
                    // Prefixes the total with the currency sign, e.g. total_price 12.50 becomes
                    // "¥12.50" after the label.
                    tvTotals.setText("总计:  ¥" + checkNull(total_price));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The binder also wires these ids to this method. Views are told apart by id, and tv_sure
     * passes mId on to the confirmation.
     */
    @OnClick({R.id.tv_sure, R.id.tv_order_QR_code, R.id.img_remark, R.id.tv_order_meal_number})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                showNoticeDialog(mId);
                break;
            case R.id.tv_order_QR_code:
                showQRCodeDialog(qr_code);
                break;
            case R.id.img_remark:
                // The remark dialog opens only when StringUtils.isEmpty reports the remark as
                // non-empty.
                if (!StringUtils.isEmpty(mRemark)) {
                    showRemark();
                }
                break;
        }
    }

    /**
     * Shows mRemark in a dialog at 0.9 of the screen width. Outside touches do not close it; the
     * close icon does.
     */
    private void showRemark() {
        View view = View.inflate(this, R.layout.dialog_remark, null);
        final Dialog dialog = new Dialog(this, R.style.MyDialogStyleBottom);
        dialog.setContentView(view, new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView tv_win = (TextView) view.findViewById(R.id.tv_win);
        view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tv_win.setText(checkNull(mRemark));
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.9); //宽度为屏幕宽度的0.9
        dialog.getWindow().setAttributes(p);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 确认领取的提示
     */
    private void showNoticeDialog(final String orderId) {
        View view = View.inflate(context, R.layout.dialog_login_reminder, null);
        final Dialog dialog = new Dialog(context, R.style.MyDialogStyleBottom);
        dialog.setContentView(view, new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        final TextView mTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView mTvSuer = (TextView) view.findViewById(R.id.tv_sure);
        TextView mTvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        mTitle.setText("您是否确认领取，一旦领取不可恢复！");

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        mTvSuer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                doUpdateStatus(orderId);
            }
        });

        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.75); //宽度为屏幕宽度的0.75
        dialog.getWindow().setAttributes(p);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Sends the token and orders_id. On errorCode "0" it shows the server message and finishes
     * this screen; otherwise it shows the message and stays. Network errors are ignored.
     */
    private void doUpdateStatus(String orderId) {
        OkHttpUtils
                .get()
                .url(Url.UPDATED_STATUS + getToken() + "&orders_id=" + orderId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JsonData jsonData = JsonData.create(response);
                        String code = jsonData.optString("errorCode");
                        if (code.equals("0")) {
                            ToastUtils.show(PaymentSuccessSuperActivity.this, jsonData.optString("message"));
                            finish();
                        } else {
                            ToastUtils.show(PaymentSuccessSuperActivity.this, jsonData.optString("message"));
                        }
                    }
                });
    }
}
