/*
 * Lists the user's supermarket orders in pages of ten and lets each row be refunded, picked up,
 * deleted or shown as a QR code. getData fetches the current page and appends its rows to mList
 * and the adapter. Scrolling to the end while idle posts a message to myHandler, which loads the
 * next page. onResume, pull-to-refresh, the -4 index event and successful actions all reset the
 * list to page 1. The refund path chains getRefundData, RefundShoeDialog, showDialog and
 * refundData, with mTitle and mMpney carrying the chosen row between them. Every request except
 * pickup confirmation handles errorCode -1 by wiping the stored token and login flag and opening
 * LoginActivity.
 */
package lorridor.canteen.user.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jankin.popupwindowcompat.lib.PopupWindowCompat;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lorridor.canteen.user.R;
import lorridor.canteen.user.activity.LoginActivity;
import lorridor.canteen.user.activity.OrderpaymentDetailsSuperActivity;
import lorridor.canteen.user.adapter.OrderOrderingAdapter;
import lorridor.canteen.user.adapter.OrderOrderingSupermarketAdapter;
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

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyOrderSupermarketFragment extends BaseFragment implements AbsListView.OnScrollListener {
    private View view;
    @BindView(R.id.lv_supermarket)
    ListView mLvSupermarket;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Row positions from the adapter callbacks index straight into this list, so the list and the
     * adapter must always be cleared and refilled together.
     */
    private List<order_ordering_entity> mList=new ArrayList<order_ordering_entity>();
    private OrderOrderingSupermarketAdapter mAdapter;
    /**
     * This 1-based page number goes into the next request and advances only after a full page of
     * ten rows arrives.
     */
    private int mCurrentPage=1;
    /**
     * Index of the last visible row, kept current by onScroll.
     */
    private int mLastItem;
    /**
     * A value of 1 means another page may exist and a load is allowed. onScrollStateChanged sets
     * it back to 0 when it triggers a load, so one idle scroll loads only once.
     */
    private int mReachLastPositionCount=0;
    /**
     * The adapter's row count after the latest load; onScrollStateChanged compares it with
     * mLastItem + 1 to detect the end of the list.
     */
    private int mRefreshType=0;
    /**
     * The amount and label of the row being refunded. The click handler sets them and showDialog
     * reads them later.
     */
    private double mMpney=0.0;
    private String mTitle="";
    /**
     * Rebuilt by initRefundPopWindow every time showDialog runs.
     */
    private PopupWindowCompat mRefundPopWindow;
    private int can_refund_times=0;
    private int has_refund_times=0;
    List<ReasonEntity> mReasonList=new ArrayList<>();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept, so a rebuilt fragment view reuses it. Binding, EventBus
        // registration and initView still run on every call.
        if (view==null) {
            view = View.inflate(getActivity(), R.layout.fragment_order_supermarket, null);
        }
        ButterKnife.bind(this,view);
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        initView();
        return view;
    }

    private void initView() {
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        refreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        refreshLayout.setDistanceToTriggerSync(100);
        refreshLayout.setProgressBackgroundColor(R.color.white);
        refreshLayout.setOnRefreshListener(mOnRefreshListener);
        // Each onCreateView creates a fresh, empty adapter. Rows come back with the refresh that
        // onResume triggers.
        mAdapter=new OrderOrderingSupermarketAdapter(getActivity());
        mLvSupermarket.setAdapter(mAdapter);
        mLvSupermarket.setOnScrollListener(this);
        // initView runs on every onCreateView, so the list is cleared first. Without that, the
        // five reasons with ids 0 to 4 would be appended again each time.
        mReasonList.clear();
        mReasonList.add(new ReasonEntity("0","临时有事"));
        mReasonList.add(new ReasonEntity("1","出差"));
        mReasonList.add(new ReasonEntity("2","放假"));
        mReasonList.add(new ReasonEntity("3","订错"));
        mReasonList.add(new ReasonEntity("4","其他"));
        adapterClick();
    }
    private void adapterClick() {
        mAdapter.setOnOrderingClickListener(new OrderOrderingSupermarketAdapter.OnOrderingClickListener() {
            @Override
            public void onItemClick(int position, TextView mTvRefund,String mtype) {
                // mtype "0" is the refund or payment action, and the branch is chosen by the row's
                // mIsHaveMeals value.
                if (mtype.equals("0")){
                        // For "2", only order codes 5, 6, 3 and 4 start the refund flow; any other
                        // code does nothing. Each branch asks the server for refund counts and
                        // stores the row's time plus two spaces and its buy money for the apply
                        // dialog. parseDouble throws on a buy money value that is not numeric.
                        if (mList.get(position).getmIsHaveMeals().equals("2")){
                            if (mList.get(position).getmOrderCode().equals("5")){
                                getRefundData(mList.get(position).getmID(),position);
                                mTitle=mList.get(position).getmTime()+"  ";
                                mMpney=Double.parseDouble(mList.get(position).getmBuyMoney());
                            }else if (mList.get(position).getmOrderCode().equals("6")){
                                getRefundData(mList.get(position).getmID(),position);
                                mTitle=mList.get(position).getmTime()+"  ";
                                mMpney=Double.parseDouble(mList.get(position).getmBuyMoney());
                            }else if (mList.get(position).getmOrderCode().equals("3")){
                                getRefundData(mList.get(position).getmID(),position);
                                mTitle=mList.get(position).getmTime()+"  ";
                                mMpney=Double.parseDouble(mList.get(position).getmBuyMoney());
                            }else if (mList.get(position).getmOrderCode().equals("4")){
                                getRefundData(mList.get(position).getmID(),position);
                                mTitle=mList.get(position).getmTime()+"  ";
                                mMpney=Double.parseDouble(mList.get(position).getmBuyMoney());
                            }
                        }else if (mList.get(position).getmIsHaveMeals().equals("1")){
                            Bundle bundle = new Bundle();
                            bundle.putString("id", mList.get(position).getmID());
                            bundle.putString("type", "2");
                            openActivity(OrderpaymentDetailsSuperActivity.class, bundle);
                        }else if (mList.get(position).getmIsHaveMeals().equals("3")){
                            refundData(position,"","4");
                        }
                }else if (mtype.equals("2")){
                    // mtype "2" shows the row's QR code.
                    showQRCodeDialog(mList.get(position).getQrCode());
                }else if (mtype.equals("3")){
                    // mtype "3" deletes the order.
                    deleteData(position);
                }else if (mtype.equals("1")){
                    // mtype "1" asks the user to confirm pickup before the status update is sent.
                    showNoticeDialog(mList.get(position).getmID());
                }
            }
        });
        // The remark listener's type comes from OrderOrderingAdapter's interface. An empty remark
        // gives a toast instead of a dialog.
        mAdapter.setOnRemarkClickListener(new OrderOrderingAdapter.OnRemarkClickListener() {
            @Override
            public void onItemClick(int position, String remark) {
                if (!StringUtils.isEmpty(remark)){
                    showRemark(remark);
                }else {
                    ToastUtils.show(context,"暂无留言");
                }
            }
        });
    }

    private void showNoticeDialog(String orderId){
        View view = View.inflate(getActivity(), R.layout.dialog_login_reminder, null);
        final Dialog dialog = new Dialog(getActivity(), R.style.MyDialogStyleBottom);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView mTitle=view.findViewById(R.id.tv_title);
        TextView mTvSuer=view.findViewById(R.id.tv_sure);
        TextView mTvCancel=view.findViewById(R.id.tv_cancel);
        // Confirm dismisses the dialog first and then calls doUpdateStatus; cancel only dismisses
        // it.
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
        WindowManager m = getActivity().getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // The width is 75% of the screen width, so a 1080-pixel-wide screen gives an 810-pixel
        // dialog.
        p.width = (int) (d.getWidth() * 0.75); //宽度设置为屏幕的0.75
        dialog.getWindow().setAttributes(p);
        // Not cancelable, so the back key does nothing and only the two buttons close the dialog.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Pickup confirmation goes out as a GET with the token and order id in the query. errorCode
     * "0" reloads from page 1. Other codes only show the message, with no login redirect, and
     * network errors show a toast.
     */
    private void doUpdateStatus(String mId) {
        OkHttpUtils
                .get()
                .url(Url.UPDATED_STATUS+getToken()+"&orders_id="+mId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.show(getActivity(), "网络请求失败");
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        JsonData json = JsonData.create(response);
                        if (json.optString("errorCode").equals("0")){
                            ToastUtils.show(getActivity(),json.optString("message"));
                            mOnRefreshListener.onRefresh();
                        }else {
                            ToastUtils.show(getActivity(),json.optString("message"));
                        }
                    }
                });
    }

    private void showRemark(String mRemark){
        final View view = View.inflate(getActivity(), R.layout.dialog_remark, null);
        final Dialog dialog = new Dialog(getActivity(), R.style.MyDialogStyleBottom);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tv_win =view.findViewById(R.id.tv_win);
        View close= view.findViewById(R.id.img_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_win.setText(checkNull(mRemark));
        WindowManager m = getActivity().getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.9); //宽度设置为屏幕的0.9
        dialog.getWindow().setAttributes(p);
        // Touching outside the dialog does not close it; the close icon or the back key does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
    private void deleteData(int position){
        showProgress();
        Map<String,String>map=new HashMap<>();
        map.put("order_id",mList.get(position).getmID());
        // Status "0" goes to the same endpoint refundData uses, and the status value selects what
        // the server does with the order.
        map.put("status","0");
        OkHttpUtils.post().url(Url.DELETE_ORDER_ORDERING+getToken())
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgress();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JsonData json = JsonData.create(response);
                        String errorCode = json.optString("errorCode");
                        if (errorCode.equals("0")){
                            // On success the whole list reloads from page 1 instead of one row
                            // being removed, so positions stay aligned with the server's order.
                            mList.clear();
                            mAdapter.remove();
                            mCurrentPage=1;
                            getData();
                            ToastUtils.show(getActivity(),json.optString("message"));
                        }else
                        if (errorCode.equals("-1")){
                            ToastUtils.show(context, json.optString("message"));
                            PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                            PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, "token", "");
                            Bundle bundle = new Bundle();
                            bundle.putString("from", "1");
                            openActivity(LoginActivity.class, bundle);
                        }else {
                            ToastUtils.show(context,json.optString("message"));
                        }
                        // The progress indicator is dismissed in every response branch, and
                        // onError dismisses it as well.
                        dismissProgress();
                    }
                });
    }

    /**
     * Posts the order id to fetch how many refunds the order allows and how many it has used, then
     * opens RefundShoeDialog with both counts for this row position.
     */
    private void getRefundData(String id,int position){
        Map<String,String>map=new HashMap<>();
        map.put("order_id",id);
        OkHttpUtils.post().url(Url.GETREFUNDtIMES+getToken())
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgress();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JsonData json = JsonData.create(response);
                        String errorCode = json.optString("errorCode");
                        if (errorCode.equals("0")){
                            JsonData data=json.optJson("data");
                            int  can_refund_times=data.optInt("can_refund_times");
                            int has_refund_times=data.optInt("has_refund_times");
                            RefundShoeDialog(position,can_refund_times,has_refund_times);
                        }else if (errorCode.equals("-1")){
                            ToastUtils.show(context, json.optString("message"));
                            PreferenceHelper.write(getActivity(), SPConstants.SHARED_PREFERENCE_NAME, "token", "");
                            PreferenceHelper.write(getActivity(),SPConstants.SHARED_PREFERENCE_NAME,SPConstants.HAS_LOGGED,false);
                            Bundle bundle = new Bundle();
                            bundle.putString("from", "1");
                            openActivity(LoginActivity.class, bundle);
                        }else {
                            ToastUtils.show(getActivity(),json.optString("message"));
                        }
                        dismissProgress();
                    }
                });
    }

    /**
     * Shows the refund application for the row, using mTitle and mMpney from the click. Submitting
     * requires a reason and then calls refundData with an empty status, which becomes status "6".
     */
    private void showDialog(int position) {

        final View view = View.inflate(getActivity(), R.layout.dialog_refund_apply, null);
        final Dialog dialog = new Dialog(getActivity(), R.style.MyDialogStyleBottom);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView mTvOrderName=view.findViewById(R.id.tv_order_name);
        mTvOrderName.setText("订单名称"+mTitle);
        TextView mTvRefundMoney=view.findViewById(R.id.tv_refund_money);
        // mMpney is a double, so 12 shows as "12.0" and 12.5 shows as "12.5".
        mTvRefundMoney.setText("退款金额"+mMpney);
        TextView mTvSubmit=view.findViewById(R.id.tv_submit);
        final TextView mTvReason=view.findViewById(R.id.tv_reason);
        // A new popup is built each time this dialog opens, tied to this dialog's reason view,
        // which is where a selection is written.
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
                String mReason=mTvReason.getText().toString().trim();
                // After trim, empty text means no reason was picked from the popup.
                if (mReason==null||mReason.length()<=0){
                    ToastUtils.show(getActivity(),"请选择退款原因!");
                }else {
                    // The request starts before the dialog closes. Its success path refreshes the
                    // whole list.
                    refundData(position,mReason,"");
                    dialog.dismiss();
                }
            }
        });
        WindowManager m = getActivity().getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.9); //宽度设置为屏幕的0.9
        dialog.getWindow().setAttributes(p);
        dialog.show();
    }


    private void initRefundPopWindow(final List<ReasonEntity> datas,final TextView mTvReason) {
        mRefundPopWindow = new PopupWindowCompat(context);
        mRefundPopWindow.setFocusable(true);
        mRefundPopWindow.setBackgroundDrawable(null);
        View view = LayoutInflater.from(context).inflate(R.layout.popwindow_select_reason, null);
        mRefundPopWindow.setContentView(view);
        ListView mLvReason=view.findViewById(R.id.lv_reason);
        ReasonAdapter mReasonAdapter=new ReasonAdapter(datas,context);
        mLvReason.setAdapter(mReasonAdapter);
        mLvReason.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The chosen reason's name becomes the text that the submit button reads back as
                // the refund reason.
                mTvReason.setText(datas.get(i).getName());
                mRefundPopWindow.dismiss();
            }
        });
    }
    private void showReasonDialog(TextView mTvReason) {
        mRefundPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup is as wide as the reason view's measured width and drops directly below it
        // with no offset.
        mRefundPopWindow.setWidth(mTvReason.getMeasuredWidth());
        mRefundPopWindow.showAsDropDown(mTvReason, 0, 0);

    }
    private void RefundShoeDialog(final int position,final int can,final int has) {
        View view = View.inflate(getActivity(), R.layout.dialog_refund_remind_frequency, null);
        final Dialog dialog = new Dialog(getActivity(), R.style.MyDialogStyleBottom);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView mTvOrderName=view.findViewById(R.id.tv_order_name);
        TextView mTvRefundMoney=view.findViewById(R.id.tv_refund_money);
        // The remaining count is floored at 0. For example, can 3 and has 1 shows "3次" and "2次",
        // while can 2 and has 5 gives -3, which shows "0次".
        int refund_times=can-has;
        if (refund_times<=0){
            refund_times=0;
        }
        mTvOrderName.setText(can+"次");
        mTvRefundMoney.setText(refund_times+"次");
        TextView mTvCancel=view.findViewById(R.id.tv_cancel);
        TextView mTvSubmit=view.findViewById(R.id.tv_submit);
        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The remaining count is read back from the label by stripping "次". For example,
                // "2次" gives 2 and opens showDialog, while "0次" gives 0 and shows a toast instead.
                int mRefundSize=Integer.parseInt(mTvRefundMoney.getText().toString().trim().replace("次",""));
                if (mRefundSize<=0){
                    ToastUtils.show(getActivity(),"退款次数用尽");
                }else {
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
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.9); //宽度设置为屏幕的0.9
        dialog.getWindow().setAttributes(p);
        dialog.show();
    }

    private void getData() {
        showProgress();
        // The request asks for mCurrentPage with a fixed limit of 10. That limit must match the >=
        // 10 check below that decides whether another page exists.
        OkHttpUtils.get().url(Url.ORDER_SUPERMAKET+ getToken() + "&page=" + mCurrentPage + "&limit=10").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgress();
            }

            @Override
            public void onResponse(String response, int id) {
                JsonData json = JsonData.create(response);
                String errorCode = json.optString("errorCode");
                JsonData data=json.optJson("data");
                if (errorCode.equals("0")) {
                    String count = data.optString("count");
                    JsonData info_json = data.optJson("info");
                    // A non-empty info array is parsed into rows. On an empty result, only page 1
                    // clears the list, so a later empty page keeps the rows already shown.
                    if (info_json.length() > 0 && info_json != null) {
                        for (int i = 0; i < info_json.length(); i++) {
                            JsonData item_info = info_json.optJson(i);
                            String order_id = item_info.optString("order_id");
                            String canteen_id = item_info.optString("canteen_id");
                            String order_goods_kind = item_info.optString("order_goods_kind");
                            String order_no = item_info.optString("order_no");
                            String exchange_no = item_info.optString("exchange_no");
                            String packing_price = item_info.optString("packing_price");
                            String used_at = item_info.optString("used_at");
                            String pay_type = item_info.optString("pay_type");
                            String created_at = item_info.optString("created_at");
                            String canteen_name = item_info.optString("canteen_name");
                            String remark = item_info.optString("remark");
                            String breakfast_end_at = item_info.optString("breakfast_end_at");
                            String lunch_end_at = item_info.optString("lunch_end_at");
                            String dinner_end_at = item_info.optString("dinner_end_at");
                            String supper_end_at = item_info.optString("supper_end_at");
                            String total_price = item_info.optString("total_price");
                            String status = item_info.optString("status");
                            String qrCode = item_info.optString("qr_code");
                            JsonData mgoods_list = item_info.optJson("goods_list");
                            List<order_ordering_entity.OrderDetail> mItemList = new ArrayList<>();
                            for (int j = 0; j < mgoods_list.length(); j++) {
                                JsonData mgoods_list_json = mgoods_list.optJson(j);
                                String order_good_id = mgoods_list_json.optString("order_good_id");
                                String goods_name = mgoods_list_json.optString("goods_name");
                                String is_small = mgoods_list_json.optString("is_small");
                                String number = mgoods_list_json.optString("number");
                                String price = mgoods_list_json.optString("price");
                                String thumb = mgoods_list_json.optString("thumb");
                                // Each goods entry becomes an OrderDetail built from its name, an
                                // empty string, its number and its price.
                                order_ordering_entity.OrderDetail itementity = new order_ordering_entity.OrderDetail(goods_name, "", number, price);
                                mItemList.add(itementity);
                            }
                            // The packing price is parsed only when it is non-empty and not the
                            // text "null". For example, "" or "null" gives 0.0 and "1.5" gives
                            // 1.5.
                            double mPackingPrice=0.0f;
                            if (packing_price.length()>0&&!packing_price.equals("null")&&packing_price!=null){
                                mPackingPrice=Double.parseDouble(packing_price);
                            }
                            // Built by position, with two empty-string slots. status and
                            // total_price are taken as raw strings.
                            order_ordering_entity entity = new order_ordering_entity(order_id,
                                    canteen_name,
                                    order_goods_kind,"",
                                    exchange_no,
                                    status,
                                    total_price,
                                    created_at,
                                    breakfast_end_at,
                                    lunch_end_at,
                                    dinner_end_at,
                                    supper_end_at,
                                    mPackingPrice,
                                    order_no,
                                    mItemList,
                                    qrCode,"", remark);
                            mList.add(entity);
                            // The adapter receives the whole list again after each appended row.
                            mAdapter.replace(mList);
                        }
                    }else {
                        if (mCurrentPage==1){
                            mList.clear();
                            mAdapter.remove();
                        }
                    }
                    // Storing the count here lets onScrollStateChanged tell when the last loaded
                    // row is visible.
                    mRefreshType=mAdapter.getCount();
                    // Only a full page of ten or more enables the next load. For example, page 1
                    // returns 10 rows, so the page becomes 2 and the flag becomes 1. If page 2
                    // then returns 4 rows, the page stays 2 and the flag stays 0, so no further
                    // loads happen until a refresh.
                    if (info_json.length()>=10){
                        mAdapter.notifyDataSetChanged();
                        mReachLastPositionCount=1;
                        mCurrentPage++;
                    }
                }else if (errorCode.equals("-1")){
                    ToastUtils.show(context, json.optString("message"));
                    PreferenceHelper.write(getActivity(), SPConstants.SHARED_PREFERENCE_NAME, "token", "");
                    PreferenceHelper.write(getActivity(),SPConstants.SHARED_PREFERENCE_NAME,SPConstants.HAS_LOGGED,false);
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "1");
                    openActivity(LoginActivity.class, bundle);
                }else {
                    ToastUtils.show(getActivity(),json.optString("message"));
                }
                dismissProgress();
            }
        });
    }
    /**
     * An empty status means a user refund: status "6" is sent with the chosen reason. Any other
     * status, such as "4", is sent as given with no reason.
     */
    private void refundData(int position,String title,String status){
        showProgress();
        Map<String,String>map=new HashMap<>();
        map.put("order_id",mList.get(position).getmID());
        if (status.equals("")){
            map.put("status","6");
            map.put("refund_reason",title);
        }else {
            map.put("status",status);
        }
        OkHttpUtils.post().url(Url.DELETE_ORDER_ORDERING+getToken())
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgress();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JsonData json = JsonData.create(response);
                        String errorCode = json.optString("errorCode");
                        if (errorCode.equals("0")){
                            ToastUtils.show(getActivity(),json.optString("message"));
                            // On success, the list is rebuilt from page 1 through the refresh
                            // listener.
                            mOnRefreshListener.onRefresh();
                        }else
                         if (errorCode.equals("-1")){
                            ToastUtils.show(context, json.optString("message"));
                            PreferenceHelper.write(getActivity(), SPConstants.SHARED_PREFERENCE_NAME, "token", "");
                            PreferenceHelper.write(getActivity(),SPConstants.SHARED_PREFERENCE_NAME,SPConstants.HAS_LOGGED,false);
                            Bundle bundle = new Bundle();
                            bundle.putString("from", "1");
                            openActivity(LoginActivity.class, bundle);
                        }else {
                            ToastUtils.show(getActivity(),json.optString("message"));
                        }
                        dismissProgress();
                    }
                });
    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A load fires only when the scroll comes to rest on the last loaded row and the flag is
        // set. For example, with 10 rows loaded and mLastItem at 9, the check 9 + 1 == 10 passes.
        if (mLastItem + 1 == mRefreshType && mReachLastPositionCount==1) {
            switch (scrollState) {
                case SCROLL_STATE_IDLE: {
                    myHandler.sendEmptyMessage(1);
                    mReachLastPositionCount=0;
                }
                break;
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, with first visible row 5 and 5 rows visible, the last visible index is 9.
        mLastItem = firstVisibleItem + visibleItemCount - 1;
    }
    /**
     * Created without a Looper argument, so messages run on the thread that constructs the
     * fragment. Only what == 1, sent from onScrollStateChanged, triggers a load.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    getData();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        public void onRefresh() {
            // The swipe spinner stops immediately, and the progress shown by getData covers the
            // load. The page resets to 1 and both the list and the adapter are emptied before the
            // reload.
            refreshLayout.setRefreshing(false);
            mCurrentPage=1;
            mList.clear();
            mAdapter.remove();
            getData();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MyOrderSupermarketFragment"); //统计页面

        // Every resume reloads from page 1, so coming back from details or login shows fresh data.
        mOnRefreshListener.onRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyOrderSupermarketFragment");
    }

    @Subscribe
    public void onEventMainThread(Event<Integer> event) {
        // Only an Index event with extra data -4 reloads from page 1. The notifyDataSetChanged
        // call runs right after the request starts, while the list is still empty.
        if (event.getEventType() == EventType.Index) {
            switch (event.getExtraData()) {
                case -4:
                    mList.clear();
                    mAdapter.remove();
                    mCurrentPage=1;
                    getData();
                    mAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Registration ends with the view, as it starts in onCreateView, so a rebuilt view
        // registers afresh.
        EventBus.getDefault().unregister(this);
    }
}
