/*
 * Shows the user's withdrawal records as a paged list. onCreate binds the views, starts the
 * refresh spinner, sets up the list and requests page 1. Each response appends parsed records to
 * mList, which the adapter shares. It also sets mHasData and mPage, so that scrolling to the
 * bottom fetches the next page, while pull-to-refresh resets both and empties the list. An
 * expired-token response clears the stored login and opens the login screen. When the adapter
 * reports an account through its listener, a dialog shows that name and account number.
 */
package lorridor.canteen.user.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lorridor.canteen.user.R;
import lorridor.canteen.user.adapter.WithdrawalsDetailsAdapter;
import lorridor.canteen.user.contants.SPConstants;
import lorridor.canteen.user.contants.Url;
import lorridor.canteen.user.eneity.OrderEneity;
import lorridor.canteen.user.json.JsonData;
import lorridor.canteen.user.utils.PreferenceHelper;
import lorridor.canteen.user.utils.TitleUtils;
import lorridor.canteen.user.utils.ToastUtils;

import okhttp3.Call;

/**
 * 提现明细
 */

public class WithdrawalsDetailsActivtiy extends BaseActivity {
    @BindView(R.id.lv_withdrawals_details)
    ListView mLvWithdrawalsDetails;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    /**
     * The same list object is handed to the adapter, so every append or clear here needs a
     * notifyDataSetChanged to appear on screen.
     */
    private List<OrderEneity> mList = new ArrayList<>();
    private WithdrawalsDetailsAdapter mAdapter;
    /**
     * Next page to request. It starts at 1 and advances only after a full page of 10 records
     * arrives.
     */
    private int mPage = 1;
    /**
     * True only while another page may exist and no load is pending. The scroll listener checks it
     * before loading more.
     */
    private boolean mHasData = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawals_details);
        // Binding must come before any use of refreshLayout or the list view below, or those
        // fields are still null.
        ButterKnife.bind(this);
        new TitleUtils(this, "提现明细");
        // Spinner for the first load. The no-network, error and response paths each switch it off
        // again.
        refreshLayout.setRefreshing(true);
        // initView has to run before getWithdrawData, because the response callback calls
        // notifyDataSetChanged on mAdapter.
        initView();
        getWithdrawData();
    }

    // 下拉刷新
    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Clearing the flag first keeps the scroll listener from asking for another page while
            // the page-1 request is pending.
            mHasData = false;
            mPage = 1;
            mList.clear();
            // Notifying right after the clear stops the list from showing rows that are no longer
            // in mList.
            mAdapter.notifyDataSetChanged();
            getWithdrawData();
        }
    };

    /**
     * 初始化视图
     */
    private void initView() {
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);//设置进度条颜色
        refreshLayout.setSize(SwipeRefreshLayout.DEFAULT);//设置进度条大小
        refreshLayout.setDistanceToTriggerSync(100);//下拉刷新的触发高度
        refreshLayout.setProgressBackgroundColor(R.color.white);//设置背景色
        refreshLayout.setOnRefreshListener(mOnRefreshListener);

        // The adapter reads mList directly, so new pages show without passing data again.
        // mListener receives account-check events from rows.
        mAdapter = new WithdrawalsDetailsAdapter(mList, this, mListener);
        mLvWithdrawalsDetails.setAdapter(mAdapter);
        mLvWithdrawalsDetails.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            // Example: with 10 rows, first visible index 4 and 6 rows on screen, 4 + 6 = 10 equals
            // totalItemCount, so the last row is showing and the next page is requested.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 判断是否还有数据且列表不为空
                if (mHasData && totalItemCount > 0) {
                    // 判断当前屏幕最后的一个条目的索引是否等于总条目-1
                    if (totalItemCount == firstVisibleItem + visibleItemCount) {
                        // onScroll fires many times while the list moves, so the flag is cleared
                        // before the request to send the page only once.
                        mHasData = false;
                        getWithdrawData();
                    }
                }
            }
        });
    }

    /**
     * 获取提现数据
     */
    private void getWithdrawData() {
        // Without a connection no request is sent. The user only sees a toast, and the spinner
        // stops.
        if (!checkNet()) {
            ToastUtils.show(context, "未检测到网络连接");
            refreshLayout.setRefreshing(false);
        } else {
            // 传参
            Map<String, String> map = new HashMap<>();
            // The page number goes as a decimal string, e.g. "2" for the second page.
            map.put("page", mPage + "");

            OkHttpUtils.post()// 请求方式为POST
                    .url(Url.WITHDRAW_RECORD + getToken())//接口
                    .params(map)// 传入的参数
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // After a network error mHasData is set again, so scrolling retries
                            // the same page.
                            ToastUtils.show(context, "网络请求失败");
                            refreshLayout.setRefreshing(false);
                            mHasData = true;
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            JsonData jd = JsonData.create(response);
                            String errorCode = jd.optString("errorCode");//string 请求结果
                            JsonData data = jd.optJson("data");//对象 返回数据
                            // info holds the array of record objects inside the response's data
                            // object.
                            JsonData info = data.optJson("info");
                            String errorMessage = jd.optString("message");

                            if (errorCode.equals("0")) {
                                if (info != null && info.length() > 0) {
                                    for (int i = 0; i < info.length(); i++) {
                                        // Each array element becomes one OrderEneity. created_at
                                        // goes through getTime before it is stored.
                                        JsonData json = info.optJson(i);
                                        // 获取数据
                                        String record_id = json.optString("record_id");
                                        String amount = json.optString("amount");
                                        String created_at = json.optString("created_at");
                                        String withdraw_no = json.optString("withdraw_no");
                                        String account_name = json.optString("account_name");
                                        String account_no = json.optString("account_no");
                                        String status = json.optString("status");
                                        String is_withdrawn = json.optString("is_withdrawn");
                                        // 存储数据
                                        OrderEneity orderEneity = new OrderEneity(record_id, status, withdraw_no, amount,
                                                getTime(created_at), account_name, account_no, is_withdrawn);
                                        // Records are appended, not replaced, so pages pile up:
                                        // two full pages give 20 rows.
                                        mList.add(orderEneity);
                                    }

                                    // 判断是否还有数据，页数完整则多获取一页
                                    if (info.length() < 10) {
                                        // Fewer than 10 records means this was the last page, e.g.
                                        // 7 records leave mHasData false and mPage unchanged.
                                        mHasData = false;
                                    } else {
                                        // A full page of 10 may have more behind it, so the page
                                        // number advances and the next bottom scroll requests it.
                                        mHasData = true;
                                        mPage++;
                                    }

                                } else {
                                    // An empty page 1 means the user has no records at all. An
                                    // empty later page shows nothing and leaves mHasData false.
                                    if (mPage == 1) {
                                        ToastUtils.show(context, "暂无提现记录");
                                    }
                                }
                                // The adapter is notified on every success, even when the page
                                // added no rows.
                                mAdapter.notifyDataSetChanged();
                            } else if (errorCode.equals("-1")) {// token过期
                                ToastUtils.show(context, errorMessage);
                                refreshLayout.setRefreshing(false);
                                // 跳转登录
                                PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME,
                                        SPConstants.HAS_LOGGED, false);
                                // Writing false for the login flag and an empty token marks the
                                // user as logged out before the login screen opens.
                                PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, "token", "");
                                Bundle bundle = new Bundle();
                                bundle.putString("from", "1");// 1提现跳转
                                openActivity(LoginActivity.class, bundle);
                            } else {
                                ToastUtils.show(context, errorMessage);
                            }
                            // Runs for every error code, so the spinner never stays on after a
                            // response.
                            refreshLayout.setRefreshing(false);
                        }
                    });
        }
    }

    // 查看账号
    private WithdrawalsDetailsAdapter.CheckAccountListenter mListener = new WithdrawalsDetailsAdapter.CheckAccountListenter() {
        @Override
        public void checkAccount(String name, String account) {
            showAccount(name, account);
        }
    };

    /**
     * 弹窗显示账号昵称
     */
    private void showAccount(String name, String account) {
        // Inflated with no parent, since the view becomes the dialog's whole content.
        View view = View.inflate(this, R.layout.dialog_withdrawals_account, null);
        TextView tvAccont = (TextView) view.findViewById(R.id.tv_account);
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        tvAccont.setText(account);
        tvName.setText(name);

        Dialog dialog = new Dialog(this, R.style.MyDialogStyleBottom);
        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        Display dis = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // With centre gravity, a negative y moves the dialog up, here by 60 pixels from the
        // middle.
        lp.y = -60;
        // The width is 90% of the display width, e.g. 1080 pixels gives 972.
        lp.width = (int) (dis.getWidth() * 0.9);// 宽度
        dialogWindow.setAttributes(lp);

        dialog.show();
    }
}
