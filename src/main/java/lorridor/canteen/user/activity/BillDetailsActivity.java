/*
 * Shows the user's bill records as a paged list with pull-to-refresh. getBillData posts the
 * current page number to the bill-record endpoint and appends each returned record to mList, which
 * the adapter displays. mPage and mHasData decide whether scrolling to the bottom asks for the
 * next page. Pull-to-refresh first resets the page to 1 and empties the list. A reply with
 * errorCode "-1" clears the stored login and opens LoginActivity.
 */
package lorridor.canteen.user.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lorridor.canteen.user.R;
import lorridor.canteen.user.adapter.BillDetailsAdapter;
import lorridor.canteen.user.contants.SPConstants;
import lorridor.canteen.user.contants.Url;
import lorridor.canteen.user.eneity.OrderEneity;
import lorridor.canteen.user.json.JsonData;
import lorridor.canteen.user.utils.PreferenceHelper;
import lorridor.canteen.user.utils.TitleUtils;
import lorridor.canteen.user.utils.ToastUtils;

import okhttp3.Call;

public class BillDetailsActivity extends BaseActivity {

    @BindView(R.id.lv_bill_details)
    ListView mLvBillDetails;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    private BillDetailsAdapter mAdapter;
    private List<OrderEneity> mList = new ArrayList<OrderEneity>();
    /**
     * Next page to request, starting at 1. It rises only after a full page of 10 arrives, so a
     * retry after an error asks for the same page again.
     */
    private int mPage = 1;
    /**
     * True only when the last page came back full (10 rows), meaning more may exist, or when the
     * request for the next one failed. It gates the scroll loader.
     */
    private boolean mHasData = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_details);
        ButterKnife.bind(this);
        new TitleUtils(this, "账单明细");
        // Shows the spinner before the first load; every path through getBillData turns it off
        // again.
        refreshLayout.setRefreshing(true);
        initView();
        getBillData();
    }

    private void initView() {
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);

        refreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        refreshLayout.setDistanceToTriggerSync(100);
        refreshLayout.setProgressBackgroundColor(R.color.white);
        refreshLayout.setOnRefreshListener(mOnRefreshListener);
        mAdapter = new BillDetailsAdapter(mList, 0, this);
        mLvBillDetails.setAdapter(mAdapter);


        mLvBillDetails.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // onScroll fires many times while the bottom stays visible. Clearing the flag
                // before the request stops the same page being fetched twice, and the response
                // or a failure sets it again.
                if (mHasData && (totalItemCount > 0) && (totalItemCount == firstVisibleItem + visibleItemCount)) {
                    // Example: with 10 rows, first visible 4 and 6 visible, 4 + 6 = 10 matches the
                    // total, so the bottom is reached and page mPage is fetched. The
                    // totalItemCount > 0 test stops an empty list from matching 0 + 0.
                    mHasData = false;
                    getBillData();
                }
            }
        });
    }

    /**
     * 下拉刷新方法
     */
    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Clearing the flag first stops the scroll listener from sending a second request
            // while this page-1 load is out. The list is emptied and the adapter told before
            // fetching, so old rows vanish at once.
            mHasData = false;
            mPage = 1;
            mList.clear();
            mAdapter.notifyDataSetChanged();
            getBillData();
        }
    };

    /**
     * 获取账单记录数据
     */
    private void getBillData() {
        // Without a network no request is sent; only the toast is shown and the spinner stopped.
        if (!checkNet()) {
            ToastUtils.show(context, "未检测到网络连接");
            refreshLayout.setRefreshing(false);
        } else {
            Map<String, String> map = new HashMap<String, String>();
            // The page number goes as a form field, and the token is appended to the endpoint URL.
            map.put("page", mPage + "");
            OkHttpUtils.post().url(Url.BILL_RECORD + getToken())
                    .params(map).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    ToastUtils.show(context, "网络请求失败");
                    refreshLayout.setRefreshing(false);
                    // Re-arms the scroll loader. mPage was not advanced, so the next scroll to the
                    // bottom asks for the same page again.
                    mHasData = true;
                }

                @Override
                public void onResponse(String response, int id) {
                    JsonData jsonData = JsonData.create(response);
                    String errorCode = jsonData.optString("errorCode");
                    JsonData data = jsonData.optJson("data");
                    JsonData info = data.optJson("info");
                    String message = jsonData.optString("message");
                    if (errorCode.equals("0")) {
                        if (info != null && info.length() > 0) {
                            int length = info.length();
                            for (int i = 0; i < length; i++) {
                                JsonData json = info.optJson(i);
                                String record_type = json.optString("record_type");
                                String record_name = json.optString("record_name");
                                String created_at = json.optString("created_at");
                                String pay_type = json.optString("pay_type");
                                String total_price = json.optString("total_price");
                                OrderEneity oe = new OrderEneity(record_type, record_name, pay_type,
                                        total_price, created_at, "");
                                mList.add(oe);
                            }
                            // A page under 10 rows counts as the last one. For example, 7 rows
                            // stop paging, while exactly 10 move mPage from 1 to 2 and re-arm the
                            // loader.
                            if (info.length() < 10) {
                                mHasData = false;
                            } else {
                                mHasData = true;
                                ++mPage;
                            }
                        } else {
                            // An empty reply after earlier pages just ends paging; only an empty
                            // first page shows the no-records toast.
                            if (mPage == 1) {
                                ToastUtils.show(context, "暂无账单记录");
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    } else if (errorCode.equals("-1")) {   //token过期
                        ToastUtils.show(context, message);
                        refreshLayout.setRefreshing(false);
                        // Marks the user logged out and blanks the stored token before sending
                        // them to the login screen.
                        PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants
                                .HAS_LOGGED, false);
                        PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, "token", "");
                        Bundle bundle = new Bundle();
                        bundle.putString("from", "1");//普通登录1
                        openActivity(LoginActivity.class, bundle);
                    } else {
                        ToastUtils.show(context, message);
                    }
                    // Reached for every errorCode, so the spinner stops whatever the server
                    // answered.
                    refreshLayout.setRefreshing(false);

                }
            });
        }
    }
}
