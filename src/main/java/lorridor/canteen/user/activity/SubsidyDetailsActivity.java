/*
 * Shows a paged list of subsidy records with pull-to-refresh. Each onResume sets up the list and
 * triggers a refresh, which resets to page 1, empties mList and requests the first page. Scrolling
 * to the bottom asks for the next page while mHasData is true. getSubsidyData posts the page
 * number to the subsidy record URL with the token, appends each record to mList (shown through
 * BillDetailsAdapter), and uses the page size to decide whether more pages follow. An errorCode of
 * -1 logs the user out and opens LoginActivity.
 */
package lorridor.canteen.user.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

/**
 * 补贴明细界面
 *
 */
public class SubsidyDetailsActivity extends BaseActivity {

    @BindView(R.id.lv_subsidy_details)
    ListView mLvSubsidyDetails;

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    /**
     * The adapter is given this same list, so rows added or cleared here appear after
     * notifyDataSetChanged.
     */
    private List<OrderEneity> mList = new ArrayList<>();
    private BillDetailsAdapter mAdapter;
    /**
     * The next page to request; it starts at 1 and only grows after a full page arrives.
     */
    private int mPage = 1;
    private boolean mHasData = false;
    /**
     * Adds nothing beyond the default message handling.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activtiy_subsidy_details);
        ButterKnife.bind(this);
        new TitleUtils(this, "补贴明细");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The spinner shows before the first load; it is turned off after a reply or a failure.
        refreshLayout.setRefreshing(true);
        // initView runs on every resume and builds a new adapter, which must exist before
        // onRefresh calls notifyDataSetChanged on it.
        initView();
        mOnRefreshListener.onRefresh();
    }

    private void initView() {
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        refreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        refreshLayout.setDistanceToTriggerSync(100);// 设置手指在屏幕下拉多少距离会触发下拉刷新
        refreshLayout.setProgressBackgroundColor(R.color.white); // 设定下拉圆圈的背景
        // 刷新动画开始后回调
        refreshLayout.setOnRefreshListener(mOnRefreshListener);

        mAdapter = new BillDetailsAdapter(mList, 1, this);
        mLvSubsidyDetails.setAdapter(mAdapter);
        mLvSubsidyDetails.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Pages are loaded only when the last row is visible and the previous page was
                // full. onScroll fires many times while scrolling, so mHasData is cleared before
                // the request to stop the same page from being requested twice. It stays false
                // until a full page arrives or the request fails.
                if (mHasData && totalItemCount > 0 && totalItemCount == (visibleItemCount + firstVisibleItem)) {
                    mHasData = false;
                    getSubsidyData();
                }
            }
        });
    }

    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        public void onRefresh() {
            // Clearing the flag blocks scroll paging while the first page loads.
            mHasData = false;
            mPage = 1;
            mList.clear();
            // Notifying before the request makes the emptied list show at once.
            mAdapter.notifyDataSetChanged();
            getSubsidyData();
        }

    };

    /**
     * 获取补贴记录
     */
    private void getSubsidyData() {
        // Without a network, the spinner stops and mHasData stays false, so scroll paging stays
        // off until the next refresh.
        if (!checkNet()) {
            ToastUtils.show(context, "未检测到网络连接");
            refreshLayout.setRefreshing(false);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("page", mPage + "");
        OkHttpUtils.post().url(Url.SUBSIDY_RECORD + getToken())
                .params(map)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.show(context, "网络请求失败");
                        refreshLayout.setRefreshing(false);
                        // mPage is not advanced on failure, so setting the flag lets the next
                        // scroll to the bottom retry the same page.
                        mHasData = true;
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JsonData jsonData = JsonData.create(response);
                        String errorCode = jsonData.optString("errorCode");
                        // The records are read from the array at data.info.
                        JsonData info = jsonData.optJson("data").optJson("info");
                        String message = jsonData.optString("message");
                        if (errorCode.equals("0")) {
                            if (info != null && info.length() > 0) {
                                int length = info.length();
                                //将补贴数据添加到集合
                                for (int i = 0; i < length; i++) {
                                    JsonData json = info.optJson(i);
                                    String record_id = json.optString("record_id");
                                    String subsidy_price = json.optString("subsidy_price");
                                    String created_at = json.optString("created_at");
                                    // The price is shown with a yuan sign, and the unused columns
                                    // are left empty.
                                    OrderEneity orderEneity = new OrderEneity(record_id,
                                            "¥" + subsidy_price, "",
                                            "", created_at, "");
                                    mList.add(orderEneity);
                                }
                                // A page of 10 is treated as full. Example: 10 rows move mPage
                                // from 1 to 2 and allow one more scroll load, while 7 rows end
                                // paging.
                                if (info.length() < 10) {
                                    mHasData = false;
                                } else {
                                    mHasData = true;
                                    mPage++;
                                }
                            } else {
                                // An empty later page shows nothing and leaves paging off.
                                if (mPage == 1)
                                    ToastUtils.show(SubsidyDetailsActivity.this.context, "暂无补贴记录");
                            }
                            mAdapter.notifyDataSetChanged();
                        } else if (errorCode.equals("-1")) {
                            ToastUtils.show(context, jsonData.optString("message"));
                            refreshLayout.setRefreshing(false);
                            // Clearing the logged-in flag and the token forces a fresh login.
                            PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                            PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, "token", "");
                            Bundle bundle = new Bundle();
                            bundle.putString("from", "1");
                            openActivity(LoginActivity.class, bundle);
                        } else {
                            // Any other code shows the server message and leaves mHasData false,
                            // so paging stops until a refresh.
                            ToastUtils.show(SubsidyDetailsActivity.this.context, message);
                        }
                        // This stops the spinner on every response path, including the logout one.
                        refreshLayout.setRefreshing(false);
                    }
                });
    }

}
