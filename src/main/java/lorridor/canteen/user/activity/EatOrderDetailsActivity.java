/*
 * Shows one day's meal orders for the user and lets each row be acted on. onCreate reads the date,
 * meal kind and id extras, binds the list view and calls initView, which sets up the adapter,
 * starts the order request and wires the row callbacks. getEatDetails posts the date and kind,
 * turns each returned order into an order_ordering_entity with its goods, and appends it to mList
 * while mTypeList gets the matching meal index, so both lists share adapter positions. A row tap
 * opens EatActivity, confirms a status change through showNoticeDialog and doUpdateStatus, or
 * shows the remark. showDialog builds a refund form whose reason field opens a drop-down filled
 * from mReasonList, and its submit opens RefundShoeDialog.
 */
package lorridor.canteen.user.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jankin.popupwindowcompat.lib.PopupWindowCompat;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lorridor.canteen.user.R;
import lorridor.canteen.user.adapter.OrderOrderingAdapter;
import lorridor.canteen.user.adapter.ReasonAdapter;
import lorridor.canteen.user.contants.SPConstants;
import lorridor.canteen.user.contants.Url;
import lorridor.canteen.user.eneity.ReasonEntity;
import lorridor.canteen.user.eneity.order_ordering_entity;
import lorridor.canteen.user.json.JsonData;
import lorridor.canteen.user.utils.PreferenceHelper;
import lorridor.canteen.user.utils.StringUtils;
import lorridor.canteen.user.utils.TitleUtils;
import lorridor.canteen.user.utils.ToastUtils;

import okhttp3.Call;

/**
 * 订单详情
 */
public class EatOrderDetailsActivity extends BaseActivity {

    /**
     * Filled by the binder's bind, so it stays null until ButterKnife.bind runs in onCreate and
     * must not be touched before then.
     */
    @BindView(R.id.lv_eat_order_details)
    ListView mLvEatOrderDetails;

    /**
     * Rows in display order. Each successful getEatDetails response appends to it and hands the
     * whole list to mAdapter.replace, and the listeners index it with the adapter position, so it
     * must stay aligned with mTypeList.
     */
    private List<order_ordering_entity> mList = new ArrayList<>();
    private OrderOrderingAdapter mAdapter;

    /**
     * Date string from the "time" extra; it is sent as select_date and compared with
     * StringUtils.getTomoData() to pick the day extra passed to EatActivity.
     */
    private String currentData = "";
    private String tommorrowData = "";
    /**
     * Meal index taken from the order being read's order_goods_kind (kind 1 gives "0" and so on
     * up to kind 4 giving "3"). mTypeList keeps it for each order, in mList order.
     */
    private String mMealType = "";
    private List<String> mTypeList = new ArrayList<>();
    private String mId = "";
    /**
     * Meal kind from the "type" extra, sent as order_goods_kind when loading orders; inside the
     * refund callback, the parameter of the same name hides this field.
     */
    private String mType = "";

    /**
     * Created by initRefundPopWindow, which showDialog calls before its reason field can be
     * tapped, so showReasonDialog relies on showDialog having run first.
     */
    private PopupWindowCompat mRefundPopWindow;

    /**
     * Refund reasons with ids "0" to "4", filled at the end of initView and shown in the reason
     * drop-down.
     */
    List<ReasonEntity> mReasonList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, or the list view id cannot be found and
        // the required-view lookup fails.
        setContentView(R.layout.activity_eat_order_details);

        ButterKnife.bind(this);

        new TitleUtils(this, "就餐订单详情");

        // The extras are read before initView because getEatDetails, started from there, sends
        // currentData and mType.
        currentData = getTextFromBundle("time");
        mType = getTextFromBundle("type");
        mId = getTextFromBundle("id");


        initView();
    }


    private void initView() {
        // The adapter is set on the list before the request starts, so the response only has to
        // replace its data and notify.
        mAdapter = new OrderOrderingAdapter(this, 1);
        mLvEatOrderDetails.setAdapter(mAdapter);
        getEatDetails();

        /**
         * 退款
         */
        mAdapter.setOnRefundClickListener(new OrderOrderingAdapter.OnRefundClickListener() {
            @Override
            public void onItemClick(final int position, TextView mTvRefund, String mType) {
                // The adapter passes an action kind for the tapped row: "0" opens EatActivity with
                // the row's order id, "1" asks for confirmation before the status update, and any
                // other value does nothing.
                if (mType.equals("0")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", mList.get(position).getmID());
                    bundle.putString("typeT", "0");
                    // day is "1" when the viewed date string equals the one
                    // StringUtils.getTomoData() returns, and "0" otherwise.
                    bundle.putString("day", currentData.equals(StringUtils.getTomoData()) ? "1" : "0");
                    // Both extras get the tapped row's meal.
                    bundle.putString("num", mTypeList.get(position));//餐点类型
                    bundle.putString("type", mTypeList.get(position));//预订餐点类型
                    openActivity(EatActivity.class, bundle);
                } else if (mType.equals("1")) {
                    showNoticeDialog(mList.get(position).getmID(), position);
                }
            }
        });


        /**
         * 留言
         */
        mAdapter.setOnRemarkClickListener(new OrderOrderingAdapter.OnRemarkClickListener() {
            @Override
            public void onItemClick(int position, String remark) {
                // A remark dialog opens only for a non-empty remark; otherwise a short toast says
                // there is none.
                if (!StringUtils.isEmpty(remark)) {
                    showRemark(remark);
                } else {
                    ToastUtils.show(context, "暂无留言");
                }
            }
        });

        // Cleared first so that another call to initView still leaves exactly these five reasons.
        mReasonList.clear();
        mReasonList.add(new ReasonEntity("0", "临时有事"));
        mReasonList.add(new ReasonEntity("1", "出差"));
        mReasonList.add(new ReasonEntity("2", "放假"));
        mReasonList.add(new ReasonEntity("3", "订错"));
        mReasonList.add(new ReasonEntity("4", "其他"));
    }


    private void showNoticeDialog(final String orderId, final int position) {
        // The confirm dialog reuses the reminder layout; only its sure and cancel buttons close
        // it, and only sure goes on to doUpdateStatus.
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
        mTvSuer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog first, then sends the update for the same order id and row
                // position captured when the row was tapped.
                dialog.dismiss();
                doUpdateStatus(orderId, position);
            }
        });
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // Width is three quarters of the display width; for example a 1080 px wide display gives
        // an 810 px dialog.
        p.width = (int) (d.getWidth() * 0.75);
        dialog.getWindow().setAttributes(p);
        // Back press cannot close it, so the user must choose one of the two buttons.
        dialog.setCancelable(false);
        dialog.show();
    }

    private void doUpdateStatus(String orderId, final int position) {
        // The token is appended straight after Url.UPDATED_STATUS and the order id follows as
        // orders_id, so this GET carries both in the URL.
        OkHttpUtils.get().url(Url.UPDATED_STATUS + getToken() + "&orders_id=" + orderId).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.show(context, "网络请求失败");
            }

            @Override
            public void onResponse(String response, int id) {
                JsonData jsonData = JsonData.create(response);
                String errorCode = jsonData.optString("errorCode");
                // On success only the local row changes: the entity at position is flagged and the
                // list redrawn, with no reload from the server.
                if (errorCode.equals("0")) {
                    mList.get(position).setStatus(true);
                    mAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.show(EatOrderDetailsActivity.this, jsonData.optString("message"));
                }
            }
        });
    }

    private void showRemark(final String mRemark) {
        // The remark dialog is closed by img_close; touching outside does nothing, while back
        // press still works because cancelable keeps its default.
        View view = View.inflate(context, R.layout.dialog_remark, null);
        final Dialog dialog = new Dialog(context, R.style.MyDialogStyleBottom);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tv_win = (TextView) view.findViewById(R.id.tv_win);

        view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_win.setText(checkNull(mRemark));
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // Width is 90% of the display width; for example 1080 px gives 972 px.
        p.width = (int) (d.getWidth() * 0.9);
        dialog.getWindow().setAttributes(p);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    private void getEatDetails() {
        // The progress indicator is shown before the network check, so the no-network branch and
        // both callbacks each dismiss it.
        showProgress();
        if (!checkNet()) {
            ToastUtils.show(context, "未检测到网络连接");
            dismissProgress();
        } else {
            Map<String, String> map = new HashMap<String, String>();
            map.put("select_date", currentData);
            map.put("order_goods_kind", mType);
            // The token goes into the URL, while the date and meal kind are posted as form
            // parameters.
            OkHttpUtils.post().url(Url.GET_DAY_FOOD_LIST + getToken())
                    .params(map)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissProgress();
                            ToastUtils.show(context, "网络请求失败");
                        }

                        @Override
                        public void onResponse(final String response, int id) {
                            dismissProgress();

                            JsonData jsonData = JsonData.create(response);

                            String errorCode = jsonData.optString("errorCode");
                            final JsonData data = jsonData.optJson("data");
                            String message = jsonData.optString("message");

                            // "0" means the data can be read, "-1" clears the stored login and
                            // sends the user to log in again, and any other code only shows the
                            // server message.
                            if (errorCode.equals("0")) {
                                // A missing or empty data array still calls replace, so the
                                // adapter is handed the current mList either way.
                                if (data != null && data.length() > 0) {
                                    for (int i = 0; i < data.length(); i++) {

                                        JsonData dataItem = data.optJson(i);

                                        final String used_at_text = dataItem.optString("used_at_text");
                                        final String canteen_id = dataItem.optString("canteen_id");
                                        final String canteen_name = dataItem.optString("canteen_name");
                                        final String order_id = dataItem.optString("order_id");
                                        final String packing_price = dataItem.optString("packing_price");
                                        final String is_package = dataItem.optString("is_package");
                                        final String total_price = dataItem.optString("total_price");
                                        final String order_goods_kind = dataItem.optString("order_goods_kind");
                                        final String used_at = dataItem.optString("used_at");
                                        final String status = dataItem.optString("status");
                                        final String exchange_no = dataItem.optString("exchange_no");
                                        final String qr_code = dataItem.optString("qr_code");

                                        // Goods belong to this order only; a missing or empty
                                        // goods_list gives the entity an empty item list.
                                        final JsonData goods_list = dataItem.optJson("goods_list");

                                        List<order_ordering_entity.OrderDetail> mItemList = new ArrayList<>();
                                        if (goods_list != null && goods_list.length() > 0) {
                                            for (int j = 0; j < goods_list.length(); j++) {
                                                JsonData goods_list_item = goods_list.optJson(j);

                                                String goods_name = goods_list_item.optString("goods_name");
                                                String food_id = goods_list_item.optString("food_id");
                                                String number = goods_list_item.optString("number");
                                                String is_small = goods_list_item.optString("is_small");
                                                String price = goods_list_item.optString("price");
                                                String img = goods_list_item.optString("thumb");

                                                // Each OrderDetail keeps only the name, size flag,
                                                // count and price read above.
                                                order_ordering_entity.OrderDetail itementity = new order_ordering_entity.OrderDetail(goods_name, is_small, number, price);
                                                mItemList.add(itementity);
                                            }
                                        }
                                        String money;
                                        // Packed orders show the parsed total plus the packing
                                        // fee; for example total_price "12" and packing_price "1"
                                        // give "总计:  ¥12.0  (打包费¥1)", while an unpacked order
                                        // shows "总计:  ¥12".
                                        if (is_package.equals("1")) {
                                            money = "总计:  ¥" + Double.parseDouble(total_price) + "  (打包费¥" + packing_price + ")";
                                        } else {
                                            money = "总计:  ¥" + total_price;
                                        }

                                        String orderCode = "";
                                        // Any other kind leaves orderCode empty and keeps mMealType
                                        // from the previous order.
                                        if (order_goods_kind.equals("1")) {
                                            orderCode = "早餐订单";
                                            mMealType = "0";
                                        } else if (order_goods_kind.equals("2")) {
                                            orderCode = "午餐订单";
                                            mMealType = "1";
                                        } else if (order_goods_kind.equals("3")) {
                                            orderCode = "晚餐订单";
                                            mMealType = "2";
                                        } else if (order_goods_kind.equals("4")) {
                                            orderCode = "夜宵订单";
                                            mMealType = "3";
                                        }
                                        String remark = dataItem.optString("remark");
                                        // The entity gets the order id, canteen name, meal label,
                                        // packing fee, exchange number, total text, goods, QR
                                        // code, use time text, packing flag and remark.
                                        order_ordering_entity entity = new order_ordering_entity(order_id, canteen_name, orderCode, packing_price,
                                                exchange_no, money, mItemList, qr_code, used_at_text, is_package, remark);
                                        // New rows start unflagged; doUpdateStatus sets the flag
                                        // after the server accepts the update.
                                        entity.setStatus(false);
                                        mList.add(entity);
                                        // Added right after the entity, so mTypeList.get(position)
                                        // in the refund listener reads this order's meal index.
                                        mTypeList.add(mMealType);
                                    }

                                    // The adapter gets the whole accumulated list, then redraws.
                                    mAdapter.replace(mList);
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    mAdapter.replace(mList);
                                    mAdapter.notifyDataSetChanged();
                                }
                            } else if (errorCode.equals("-1")) {
                                ToastUtils.show(context, message);
                                // Clears the logged-in flag and the stored token, so getToken no
                                // longer supplies the old token.
                                PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                                PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, "token", "");
                                Bundle bundle = new Bundle();
                                // from "1" tells LoginActivity where the user came from.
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
     * Builds the refund form; it creates the reason popup for this dialog's reason field, so each
     * call binds a new popup to a new field.
     */
    private void showDialog() {
        View view = View.inflate(this, R.layout.dialog_refund_apply, null);
        final Dialog dialog = new Dialog(this, R.style.MyDialogStyleBottom);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView mTvOrderName = (TextView) view.findViewById(R.id.tv_order_name);
        TextView mTvRefundMoney = (TextView) view.findViewById(R.id.tv_refund_money);
        TextView mTvSubmit = (TextView) view.findViewById(R.id.tv_submit);
        final TextView mTvReason = (TextView) view.findViewById(R.id.tv_reason);

        initRefundPopWindow(mReasonList, mTvReason);

        mTvReason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showReasonDialog(mTvReason);
            }
        });


        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the second refund dialog, then closes this form.
                RefundShoeDialog();
                dialog.dismiss();
            }
        });

        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = (int) (d.getWidth() * 0.9);
        dialog.getWindow().setAttributes(p);

        dialog.show();
    }


    private void showReasonDialog(TextView mTvReason) {
        // The popup is as wide as the reason field's measured width and drops down directly under
        // it, so the field must already be laid out.
        mRefundPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mRefundPopWindow.setWidth(mTvReason.getMeasuredWidth());
        mRefundPopWindow.showAsDropDown(mTvReason, 0, 0);
    }


    private void initRefundPopWindow(final List<ReasonEntity> datas, final TextView mTvReason) {
        // A new popup replaces any earlier one in mRefundPopWindow each time this runs.
        mRefundPopWindow = new PopupWindowCompat(context);
        // Focusable, so the popup takes focus while it is shown.
        mRefundPopWindow.setFocusable(true);
        mRefundPopWindow.setBackgroundDrawable(null);
        View view = LayoutInflater.from(context).inflate(R.layout.popwindow_select_reason, null);
        mRefundPopWindow.setContentView(view);

        ListView mLvReason = (ListView) view.findViewById(R.id.lv_reason);

        ReasonAdapter mReasonAdapter = new ReasonAdapter(datas, context);
        mLvReason.setAdapter(mReasonAdapter);
        mLvReason.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Shows the tapped reason's name in the field and closes the popup; the list index
                // i matches datas because the adapter is built from the same list.
                mTvReason.setText(datas.get(i).getName());
                mRefundPopWindow.dismiss();
            }
        });
    }


    /**
     * Second refund dialog, opened by the form's submit and sized like the form; its cancel button
     * closes it.
     */
    private void RefundShoeDialog() {
        View view = View.inflate(this, R.layout.dialog_refund_remind_frequency, null);
        final Dialog dialog = new Dialog(this, R.style.MyDialogStyleBottom);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView mTvOrderName = (TextView) view.findViewById(R.id.tv_order_name);
        TextView mTvRefundMoney = (TextView) view.findViewById(R.id.tv_refund_money);
        TextView mTvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView mTvSubmit = (TextView) view.findViewById(R.id.tv_submit);

        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // Same 90% width as the refund form, so the two dialogs line up when one replaces the
        // other.
        p.width = (int) (d.getWidth() * 0.9);
        dialog.getWindow().setAttributes(p);

        dialog.show();
    }
}
