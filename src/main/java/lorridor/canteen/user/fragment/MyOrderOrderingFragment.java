/*
 * Lists the user's current canteen orders in pages of 10, with pull-to-refresh and a load-more
 * step when the list comes to rest on its last row. Each row's actions arrive through the
 * adapter's listeners. mList gathers every loaded page and is pushed whole into the adapter, and
 * any full reload clears both and resets mCurrentPage to 1. A refund chains four calls:
 * getRefundData fetches the counts, RefundShoeDialog shows them, showDialog collects a reason and
 * refundData submits it. The refund tap also sets mTitle and mMpney. Delete, claim and refund all
 * end in a reload, as do onResume and one EventBus event.
 */
package lorridor.canteen.user.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jankin.popupwindowcompat.lib.PopupWindowCompat;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lorridor.canteen.user.R;
import lorridor.canteen.user.activity.LoginActivity;
import lorridor.canteen.user.activity.OrderPaymentDetailsActivity;
import lorridor.canteen.user.adapter.OrderOrderingAdapter;
import lorridor.canteen.user.adapter.ReasonAdapter;
import lorridor.canteen.user.contants.SPConstants;
import lorridor.canteen.user.contants.Url;
import lorridor.canteen.user.eneity.ReasonEntity;
import lorridor.canteen.user.eneity.order_ordering_entity;
import lorridor.canteen.user.eventbus.Event;
import lorridor.canteen.user.eventbus.EventType;
import lorridor.canteen.user.json.JsonData;
import lorridor.canteen.user.utils.PreferenceHelper;
import lorridor.canteen.user.utils.StringUtils;
import lorridor.canteen.user.utils.ToastUtils;
import lorridor.canteen.user.view.VpSwipeRefreshLayout;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The fragment is its own scroll listener. onScroll records the last visible index, and
 * onScrollStateChanged compares it with the row count and the full-page flag to decide whether to
 * request the next page.
 */
public class MyOrderOrderingFragment extends BaseFragment implements AbsListView.OnScrollListener{
    /**
     * ButterKnife.bind in onCreateView fills this field through the generated view binder, before
     * initView uses it.
     */
    @BindView(R.id.iv_order_ordering)
    ListView mIvOrderOrdering;
    @BindView(R.id.refreshLayout)
    VpSwipeRefreshLayout refreshLayout;
    /**
     * The root view is inflated once per fragment instance and reused when the fragment's view is
     * created again.
     */
    private View view;
    private OrderOrderingAdapter mAdapter;
    /**
     * Holds the rows of every page loaded so far. getData appends to it and hands the whole list
     * to the adapter with replace. It must be cleared, together with mAdapter.remove, before page
     * 1 is loaded again, or rows would appear twice.
     */
    private List<order_ordering_entity> mList = new ArrayList<order_ordering_entity>();
    /**
     * Set in onCreateView to today's date in yyyy-MM-dd form.
     */
    private String mCurrectTime = "";
    /**
     * Page number sent to the server. Every full reload resets it to 1. It only goes up after a
     * response holding at least 10 orders, so a shorter page leaves it unchanged.
     */
    private int mCurrentPage = 1;
    /**
     * A full page sets this flag to 1, and it goes back to 0 once the load-more message is posted.
     * Reaching the bottom therefore triggers at most one fetch per full page.
     */
    private int mReachLastPositionCount = 0;
    /**
     * Reason picker popup. initRefundPopWindow rebuilds it each time the refund reason dialog
     * opens, and showReasonDialog displays it.
     */
    private PopupWindowCompat mRefundPopWindow;
    /**
     * Adapter row count after the last load. onScrollStateChanged checks it against the last
     * visible index plus one to tell that the final row is on screen.
     */
    private int mRefreshType = 0;
    private int can_refund_times = 0;
    private int has_refund_times = 0;
    /**
     * Amount of the order chosen for refund. The refund tap parses it from the row's buy money,
     * and showDialog shows it later in the amount line.
     */
    private double mMpney = 0;

    /**
     * The order's time plus a meal label, built on the refund tap and read by showDialog. In
     * showNoticeDialog a local TextView with the same name hides this field.
     */
    private String mTitle = "";

    /**
     * Fixed refund reasons filled in initView. Picking one copies its name into the reason
     * TextView, and that text becomes the refund_reason sent by refundData.
     */
    List<ReasonEntity> mReasonList = new ArrayList<>();

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The cached view is reused when the fragment's view is recreated, but it is bound again
        // and initView runs again each time.
        if (null == view) {
            view = View.inflate(getActivity(), R.layout.fragment_order_ordering, null);
        }
        ButterKnife.bind(this, view);
        // This registration pairs with unregister in onDestroyView, so onEventMainThread only
        // receives events while the view exists.
        EventBus.getDefault().register(this);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        mCurrectTime = formatter.format(new Date().getTime());
        initView();
        return view;
    }

    private void initView() {
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        refreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        refreshLayout.setDistanceToTriggerSync(100);// 下拉触发刷新的距离
        refreshLayout.setProgressBackgroundColor(R.color.white);
        refreshLayout.setOnRefreshListener(mOnRefreshListener);
        mAdapter = new OrderOrderingAdapter(getActivity(),0);
        mIvOrderOrdering.setAdapter(mAdapter);
        mIvOrderOrdering.setOnScrollListener(this);
        // Cleared first because initView runs on every onCreateView, which would otherwise add the
        // five reasons again.
        mReasonList.clear();
        mReasonList.add(new ReasonEntity("0","临时有事"));
        mReasonList.add(new ReasonEntity("1","出差"));
        mReasonList.add(new ReasonEntity("2","放假"));
        mReasonList.add(new ReasonEntity("3","订错"));
        mReasonList.add(new ReasonEntity("4","其他"));
        // Returning false leaves the long press unconsumed, so this listener has no effect.
        mIvOrderOrdering.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           final int position, long id) {
                return false;
            }
        });
        //退款
        mAdapter.setOnRefundClickListener(new OrderOrderingAdapter.OnRefundClickListener() {
            @Override
            public void onItemClick(final int position,TextView mTvRefund, String mType) {
                if (mType.equals("0")) {
                    showQRCodeDialog(mList.get(position).getQrCode());
                }else if(mType.equals("1")){//退款
                    // A meal state of "2" starts the refund flow and "1" opens payment. Order
                    // codes "1" to "4" make the same request and differ only in the meal label
                    // added after the time, and any other code starts nothing. mTitle and mMpney
                    // are set after getRefundData returns, but they are only read once its
                    // response arrives, so the dialog sees them. A buy money that is not a number
                    // makes parseDouble throw NumberFormatException.
                    if (mList.get(position).getmIsHaveMeals().equals("2")) {
                        if (mList.get(position).getmOrderCode().equals("1")) {
                            getRefundData(mList.get(position).getmID(),position);
                            mTitle = mList.get(position).getmTime() + "  早餐";
                            mMpney = Double.parseDouble(mList.get(position).getmBuyMoney());

                        } else if (mList.get(position).getmOrderCode().equals("2")) {
                            getRefundData(mList.get(position).getmID(),position);
                            mTitle = mList.get(position).getmTime() + "  午餐";
                            mMpney = Double.parseDouble(mList.get(position).getmBuyMoney());
                        } else if (mList.get(position).getmOrderCode().equals("3")) {
                            getRefundData(mList.get(position).getmID(),position);
                            mTitle = mList.get(position).getmTime() + "  晚餐";
                            mMpney = Double.parseDouble(mList.get(position).getmBuyMoney());
                        } else if (mList.get(position).getmOrderCode().equals("4")) {
                            getRefundData(mList.get(position).getmID(),position);
                            mTitle = mList.get(position).getmTime() + "  夜宵";
                            mMpney = Double.parseDouble(mList.get(position).getmBuyMoney());
                        }
                    }else if (mList.get(position).getmIsHaveMeals().equals("1")) {//付款
                        Bundle bundle = new Bundle();
                        bundle.putString("id", mList.get(position).getmID());
                        bundle.putString("type", "0");
                        openActivity(OrderPaymentDetailsActivity.class, bundle);
                    }
                }else if (mType.equals("2")) {//删除
                    deleteData(position);
                }else if (mType.equals("3")) {//领取
                    showNoticeDialog(mList.get(position).getmID());
                }
            }
        });
        mAdapter.setOnRemarkClickListener(new OrderOrderingAdapter.OnRemarkClickListener() {
            @Override
            public void onItemClick(int position, String remark) {
                // 弹框 remark
                if (!StringUtils.isEmpty(remark)) {
                    // A remark that StringUtils.isEmpty calls empty gets a toast instead of an
                    // empty dialog.
                    showRemark(remark);
                } else {
                    ToastUtils.show(context, "暂无留言");
                }
            }
        });
    }
    /**
     * Confirmation dialog for claiming an order. Only the confirm button calls doUpdateStatus, and
     * setCancelable(false) stops the back key from closing the dialog, so the user has to press
     * one of the two buttons.
     */
    private void showNoticeDialog(final String mId) {
        View view = View.inflate(getActivity(), R.layout.dialog_login_reminder, null);
        final Dialog dialog = new Dialog(getActivity(), R.style.MyDialogStyleBottom);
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
                dialog.dismiss();
                doUpdateStatus(mId);
            }
        });
        WindowManager m = getActivity().getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // The dialog is three quarters of the display width; for example, a display 1080 pixels
        // wide gives a dialog 810 pixels wide.
        p.width = (int) (d.getWidth() * 0.75);
        dialog.getWindow().setAttributes(p);
        dialog.setCancelable(false);
        dialog.show();
    }

    private void doUpdateStatus(String mId) {
        // The token is appended straight to the URL, followed by orders_id. A network error shows
        // a toast. On success the list reloads from page 1; either way the server message is
        // shown.
        OkHttpUtils.get().url(Url.UPDATED_STATUS + getToken()+"&orders_id="+mId).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.show(getActivity(), "网络请求失败");
            }

            @Override
            public void onResponse(String response, int id) {
                JsonData jsonData = JsonData.create(response);
                String error_code = jsonData.optString("errorCode");
                if (error_code.equals("0")) {
                    ToastUtils.show(getActivity(), jsonData.optString("message"));
                    mOnRefreshListener.onRefresh();
                }else{
                    ToastUtils.show(getActivity(), jsonData.optString("message"));
                }

            }
        });
    }

    /**
     * Shows an order's remark in a dialog 90% of the display width. It closes through the close
     * image or the back key, but not by a touch outside.
     */
    private void showRemark(String mRemark) {
        View view = View.inflate(getActivity(),
                R.layout.dialog_remark, null);
        final Dialog dialog = new Dialog(getActivity(), R.style.MyDialogStyleBottom);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tv_win = (TextView) view
                .findViewById(R.id.tv_win);
        view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_win.setText(checkNull(mRemark));
        WindowManager m = getActivity().getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = (int) (d.getWidth() * 0.9);
        dialog.getWindow().setAttributes(p);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * First refund step. It posts the order id and, when errorCode is "0", passes the allowed and
     * used refund counts from data to RefundShoeDialog together with the row position. A network
     * error only calls dismissProgress, and any other code shows the server message.
     */
    private void getRefundData(String id,int position){
        Map<String, String> map = new HashMap<>();
        map.put("order_id", id);
        OkHttpUtils.post()
                .url(Url.GETREFUNDtIMES + getToken())
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgress();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JsonData jsonData = JsonData.create(response);
                        String error_code = jsonData.optString("errorCode");
                        if (error_code.equals("0")) {
                            JsonData data = jsonData.optJson("data");
                            // These locals hide the fields of the same names, so the counts go
                            // straight to the dialog and the fields stay untouched.
                            int can_refund_times=data.optInt("can_refund_times");
                            int has_refund_times=data.optInt("has_refund_times");
                            RefundShoeDialog(position,can_refund_times,has_refund_times);
                        }else if(error_code.equals("-1")){
                            // The "-1" branch shows the message, clears the stored token and the
                            // logged-in flag, then opens login with from set to "1". getData,
                            // deleteData and refundData use the same branch.
                            ToastUtils.show(context, jsonData.optString("message"));
                            PreferenceHelper.write(getActivity(),
                                    SPConstants.SHARED_PREFERENCE_NAME,
                                    "token", "");
                            PreferenceHelper.write(getActivity(),
                                    SPConstants.SHARED_PREFERENCE_NAME,
                                    SPConstants.HAS_LOGGED, false);
                            Bundle bundle = new Bundle();
                            bundle.putString("from", "1");
                            MyOrderOrderingFragment.this.openActivity(LoginActivity.class, bundle);
                        }else {
                            ToastUtils.show(getActivity(), jsonData.optString("message"));
                        }
                    }
                });
    }
    /**
     * Last dialog before submitting. It shows the title and amount captured on the refund tap, for
     * example 12.5 for a buy money of "12.5". The user picks a reason from the popup, and the form
     * submits only when a reason text is present.
     */
    private void showDialog(final int position) {

        View view = View.inflate(getActivity(), R.layout.dialog_refund_apply, null);
        final Dialog dialog = new Dialog(getActivity(), R.style.MyDialogStyleBottom);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final TextView mTvOrderName=(TextView)view.findViewById(R.id.tv_order_name);
        mTvOrderName.setText("订单名称:"+mTitle);
        final TextView mTvRefundMoney =(TextView)view.findViewById(R.id.tv_refund_money);
        mTvRefundMoney.setText("退款金额:" +mMpney+"元");
        TextView mTvSubmit=(TextView)view.findViewById(R.id.tv_submit);
        final TextView mTvReason=(TextView)view.findViewById(R.id.tv_reason);
        // The popup is rebuilt for each dialog so that its item click writes into this dialog's
        // reason TextView, not into one from an earlier dialog.
        initRefundPopWindow(mReasonList,mTvReason);
        mTvReason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showReasonDialog(mTvReason);
            }
        });
       mTvSubmit.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               String reason=mTvReason.getText().toString().trim();
               // The text is trimmed, so a blank reason counts as none and gets only a toast. The
               // dialog then stays open, while a valid reason sends the request and closes it.
               if (null != reason && reason.length() > 0) {
                   refundData(position,reason);
                   dialog.dismiss();
               } else {
                  ToastUtils.show(getActivity(),"请选择退款原因!");
               }
           }
       });
        WindowManager m = getActivity().getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = (int) (d.getWidth() * 0.9);
        dialog.getWindow().setAttributes(p);
        dialog.show();
    }
    /**
     * Creates the popup holding the reason list. It is focusable so it takes input while shown,
     * and it has no background drawable. An item click sets the reason text and dismisses the
     * popup.
     */
    private void initRefundPopWindow(final List<ReasonEntity> datas, final TextView mTvReason) {
        mRefundPopWindow = new PopupWindowCompat(context);
        mRefundPopWindow.setFocusable(true);
        mRefundPopWindow.setBackgroundDrawable(null);
        View view = LayoutInflater.from(context).inflate(R.layout.popwindow_select_reason,null);
        mRefundPopWindow.setContentView(view);
        ListView mLvReason=(ListView)view.findViewById(R.id.lv_reason);
        ReasonAdapter mReasonAdapter=new ReasonAdapter(datas,context);
        mLvReason.setAdapter(mReasonAdapter);
        mLvReason.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mTvReason.setText(datas.get(position).getName());
                mRefundPopWindow.dismiss();
            }
        });
    }
    private void showReasonDialog(TextView mTvReason) {
        // The popup takes its width from the reason TextView's measured width, so it only lines up
        // once that view has been laid out. That holds here because it opens from a tap on the
        // view. It drops down directly below with no offset.
        mRefundPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mRefundPopWindow.setWidth(mTvReason.getMeasuredWidth());
        mRefundPopWindow.showAsDropDown(mTvReason, 0, 0);
    }
    //退款次数
    private void RefundShoeDialog(final int position,int can,int has) {

        // Shows how many refunds are allowed and how many remain. Only the confirm button leads on
        // to the reason dialog, and cancel just closes this one.
        View view = View.inflate(getActivity(), R.layout.dialog_refund_remind_frequency, null);
        final Dialog dialog = new Dialog(getActivity(), R.style.MyDialogStyleBottom);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView mTvOrderName=(TextView)view.findViewById(R.id.tv_order_name);
        final TextView mTvRefundMoney =(TextView)view.findViewById(R.id.tv_refund_money);
        // Remaining refunds are the allowed count minus the used count, never below 0. For
        // example, 3 and 1 give 2, while 2 and 5 give -3, which becomes 0.
        int refund_times=can-has;
        if (refund_times<=0) {
            refund_times=0;
        }
        mTvOrderName.setText(can+"次");
        mTvRefundMoney.setText(refund_times+"次");
        final TextView mTvCancel=(TextView)view.findViewById(R.id.tv_cancel);
        TextView mTvSubmit=(TextView)view.findViewById(R.id.tv_submit);

        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dialog.dismiss();
               // The remaining count is read back from its label by trimming and removing the unit
               // suffix. For example, "2次" becomes 2; text of another shape would make parseInt
               // throw. This dialog is closed first, and a count of 0 ends the flow with a toast
               // instead of opening showDialog.
               int c=Integer.parseInt(mTvRefundMoney.getText().toString().trim().replace("次",""));
               if (c<=0) {
                   ToastUtils.show(getActivity(),"退款次数用尽");
               }else{
                   showDialog(position);
               }

            }
        });

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        WindowManager m = getActivity().getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = (int) (d.getWidth() * 0.9);
        dialog.getWindow().setAttributes(p);
        dialog.show();
    }
    //支付样式
    private void showPayDialog() {
        // Full-width dialog docked to the bottom of the screen with no vertical offset. This
        // method attaches no listeners to its two buttons.
        View view = View.inflate(getActivity(), R.layout.dialog_pay, null);
        final Dialog dialog = new Dialog(getActivity(), R.style.MyDialogStyleBottom);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Button btnSelectGallery = (Button) view.findViewById(R.id.btn_select_gallery);
        Button btnCancel=(Button)view.findViewById(R.id.btn_cancel);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        dialog.show();

    }

    /**
     * Full reload shared by pull-down, onResume and a successful claim or refund. It hides the
     * spinner right away rather than when the response arrives, resets to page 1, empties both the
     * list and the adapter, then fetches.
     */
    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            refreshLayout.setRefreshing(false);
            mCurrentPage = 1;
            mList.clear();
            mAdapter.remove();
            getData();
        }
    };
    /**
     * Message 1 runs getData. Posting it through this handler runs the fetch on a later main-loop
     * pass, outside the scroll callback.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    getData();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Index of the last visible row, updated on every scroll event.
     */
    private int mLastItem;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Example: with 10 rows loaded, mRefreshType is 10. When row index 9 is the last one
        // visible, 9 + 1 equals 10, and if the last page was full the next page is requested once
        // scrolling goes idle. Other scroll states do nothing and leave the flag set.
        if (mLastItem+1 == mRefreshType && mReachLastPositionCount == 1) {
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    // 加载更多功能的代码
                    myHandler.sendEmptyMessage(1);
                    mReachLastPositionCount = 0;
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 计算最后一个可见的条目
        mLastItem = firstVisibleItem + visibleItemCount - 1;
    }


    /**
     * Requests page mCurrentPage with a limit of 10. Each order, with its goods lines, becomes one
     * entity added to mList, and the whole list then goes to the adapter. dismissProgress runs on
     * error and after every parsed response.
     */
    private void getData() {
        OkHttpUtils.get().url(Url.ORDER_ORDERING + getToken()+"&page="+mCurrentPage+"&limit=10").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgress();
            }

            @Override
            public void onResponse(String response, int id) {
                JsonData jsonData = JsonData.create(response);
                String error_code = jsonData.optString("errorCode");
                JsonData  data=jsonData.optJson("data");
                if (error_code.equals("0")) {
                    String count=data.optString("count");
                    JsonData info = data.optJson("info");
                    // An empty page on page 1 clears both list and adapter so that no stale rows
                    // stay. An empty later page keeps the rows already loaded.
                    if (null != info & info.length() > 0) {
                        order_ordering_entity entity;
                        for(int i=0;i<info.length();i++){
                            JsonData item_info=info.optJson(i);
                            String order_id=item_info.optString("order_id");
                            String canteen_id=item_info.optString("canteen_id");
                            String order_goods_kind=item_info.optString("order_goods_kind");
                            String order_no=item_info.optString("order_no");
                            String exchange_no=item_info.optString("exchange_no");
                            String packing_price=item_info.optString("packing_price");
                            String is_package=item_info.optString("is_package");
                            String used_at=item_info.optString("used_at");
                            String pay_type=item_info.optString("pay_type");
                            String created_at=item_info.optString("created_at");

                            String canteen_name=item_info.optString("canteen_name");
                            String breakfast_end_at=item_info.optString("breakfast_end_at");
                            String lunch_end_at=item_info.optString("lunch_end_at");
                            String dinner_end_at=item_info.optString("dinner_end_at");
                            String supper_end_at=item_info.optString("supper_end_at");
                            String total_price=item_info.optString("total_price");
                            String remark=item_info.optString("remark");
                            String status=item_info.optString("status");
                            String qrCode=item_info.optString("qr_code");

                            JsonData  item_goods_list =item_info.optJson("goods_list");
                            List<order_ordering_entity.OrderDetail> mItemList=new ArrayList<>();
                            // Only the goods name, small flag, number and price go into each
                            // detail line; the other fields read here are not passed to it.
                            for (int j=0;j<item_goods_list.length();j++){
                                JsonData good_list=item_goods_list.optJson(j);
                                String order_good_id=good_list.optString("order_good_id");
                                String goods_name=good_list.optString("goods_name");
                                String is_small=good_list.optString("is_small");
                                String number=good_list.optString("number");
                                String price=good_list.optString("price");
                                String thumb=good_list.optString("thumb");
                                order_ordering_entity.OrderDetail itementity=new order_ordering_entity.OrderDetail(goods_name,is_small,number,price);
                                mItemList.add(itementity);
                            }
                            double mPackingPrice;
                            // An empty packing price, or the text "null", becomes 0.0. Any other
                            // value is parsed, so "1.5" gives 1.5.
                            if (packing_price.length()>0&&!packing_price.equals("null")&&null!=packing_price) {
                                 mPackingPrice=Double.parseDouble(packing_price);
                            } else {
                                 mPackingPrice=0.0;
                            }
                            entity = new order_ordering_entity(order_id,canteen_name,order_goods_kind,canteen_id,
                                    exchange_no,status,total_price,used_at,breakfast_end_at, lunch_end_at,dinner_end_at, supper_end_at,mPackingPrice,order_no,mItemList,qrCode,is_package,remark);
                            mList.add(entity);
                        }
                    }else{
                        if(mCurrentPage==1){
                            mList.clear();
                            mAdapter.remove();
                        }
                    }
                    // replace receives the whole gathered list, so earlier pages stay visible.
                    // mRefreshType then records the new row count for the scroll check.
                    mAdapter.replace(mList);
                    mRefreshType = mAdapter.getCount();
                    // Only a page of 10 or more orders moves the page on and arms load-more. A
                    // shorter page is taken as the end, and further scrolling fetches nothing
                    // until a reload.
                    if (info.length()>=10) {
                        mAdapter.notifyDataSetChanged();
                        mReachLastPositionCount = 1;
                        mCurrentPage++;
                    }
                }else if(error_code.equals("-1")){
                    ToastUtils.show(context, jsonData.optString("message"));
                    PreferenceHelper.write(getActivity(),
                            SPConstants.SHARED_PREFERENCE_NAME,
                            "token", "");
                    PreferenceHelper.write(getActivity(),
                            SPConstants.SHARED_PREFERENCE_NAME,
                            SPConstants.HAS_LOGGED, false);
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "1");
                    MyOrderOrderingFragment.this.openActivity(LoginActivity.class, bundle);
                }else {
                    ToastUtils.show(getActivity(), jsonData.optString("message"));
                }
                dismissProgress();
            }
        });
    }

    /**
     * Posts status "0" with the row's order id to the same endpoint refundData uses. On success it
     * reloads from page 1 and shows the server message. Progress is shown first and hidden on
     * every outcome.
     */
    private void deleteData(int position) {
        showProgress();
        Map<String, String> map = new HashMap<>();
        // The order id is read before the request, so the position must still index mList at that
        // moment.
        map.put("order_id", mList.get(position).getmID());
        map.put("status", "0");
        OkHttpUtils.post()
                .url(Url.DELETE_ORDER_ORDERING + getToken())
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgress();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JsonData jsonData = JsonData.create(response);
                        String error_code = jsonData.optString("errorCode");
                        // Success reloads directly rather than through mOnRefreshListener, which
                        // leaves the refresh spinner as it is.
                        if (error_code.equals("0")) {
                            mList.clear();
                            mAdapter.remove();
                            mCurrentPage = 1;
                            getData();
                            ToastUtils.show(getActivity(), jsonData.optString("message"));
                        }else if(error_code.equals("-1")){
                            ToastUtils.show(context, jsonData.optString("message"));
                            PreferenceHelper.write(context,
                                    SPConstants.SHARED_PREFERENCE_NAME,
                                    SPConstants.HAS_LOGGED, false);
                            PreferenceHelper.write(context,
                                    SPConstants.SHARED_PREFERENCE_NAME,
                                    "token", "");
                            Bundle bundle = new Bundle();
                            bundle.putString("from", "1");
                            MyOrderOrderingFragment.this.openActivity(LoginActivity.class, bundle);
                        } else {
                            ToastUtils.show(context, jsonData.optString("message"));
                        }
                        dismissProgress();
                    }
                });
    }

    /**
     * Sends the refund request to the same endpoint as deleteData. It differs by status "6" and by
     * the title argument, which carries the chosen reason as refund_reason. On success it shows
     * the message and runs a full reload.
     */
    private void refundData(int position,String title) {
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("order_id", mList.get(position).getmID());
        map.put("status", "6");
        map.put("refund_reason",title);
        OkHttpUtils.post()
                .url(Url.DELETE_ORDER_ORDERING + getToken())
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgress();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JsonData jsonData = JsonData.create(response);
                        String error_code = jsonData.optString("errorCode");
                        if (error_code.equals("0")) {
                            ToastUtils.show(getActivity(), jsonData.optString("message"));
                            mOnRefreshListener.onRefresh();
                        }else if(error_code.equals("-1")){
                            ToastUtils.show(context, jsonData.optString("message"));
                            PreferenceHelper.write(getActivity(),
                                    SPConstants.SHARED_PREFERENCE_NAME,
                                    "token", "");
                            PreferenceHelper.write(getActivity(),
                                    SPConstants.SHARED_PREFERENCE_NAME,
                                    SPConstants.HAS_LOGGED, false);
                            Bundle bundle = new Bundle();
                            bundle.putString("from", "1");
                            MyOrderOrderingFragment.this.openActivity(LoginActivity.class, bundle);
                        } else {
                            ToastUtils.show(getActivity(), jsonData.optString("message"));
                        }
                        dismissProgress();
                    }
                });
    }
    /**
     * Every return to the fragment reloads from page 1, so rows are refetched rather than kept
     * from before.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Page start here and page end in onPause let the analytics agent time each visit.
        MobclickAgent.onPageStart("MyOrderOrderingFragment");
        mOnRefreshListener.onRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyOrderOrderingFragment");
    }

    @Subscribe
    public void onEventMainThread(Event<Integer> event) {
        // Only Index events whose extra value is -4 cause a reload; other values are ignored.
        // notifyDataSetChanged runs before the asynchronous fetch responds, so the adapter is
        // refreshed with the cleared data first and refilled later by getData.
        if (event.getEventType() == EventType.Index) {
            switch (event.getExtraData()) {
                case -4:
                    mList.clear();
                    mAdapter.remove();
                    mCurrentPage=1;
                    getData();
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView, which runs again when the view is rebuilt.
        EventBus.getDefault().unregister(this);
    }
}
