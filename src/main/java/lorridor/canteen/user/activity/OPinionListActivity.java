/*
 * Lists the user's opinions in pages of 10 and loads the next page when the list comes to rest on
 * its last row. onResume resets the paging state and requests page 1. Each successful response
 * adds its items to mList and hands the whole list to the adapter. A page of 10 or more items
 * marks that another page may exist and advances mCurrentPage. The scroll callbacks keep track of
 * the last visible row; on an idle scroll at the last row, with a page pending, message 1 is sent
 * to the handler, which calls getData.
 */
package lorridor.canteen.user.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import lorridor.canteen.user.R;
import lorridor.canteen.user.adapter.OPinionAdapter;
import lorridor.canteen.user.contants.SPConstants;
import lorridor.canteen.user.contants.Url;
import lorridor.canteen.user.eneity.OPinionEntity;
import lorridor.canteen.user.json.JsonData;
import lorridor.canteen.user.utils.PreferenceHelper;
import lorridor.canteen.user.utils.TitleUtils;
import lorridor.canteen.user.utils.ToastUtils;

import okhttp3.Call;

/**
 * <p>
 * 文件描述：意见和建议列表
 * <p>
 */
public class OPinionListActivity extends BaseActivity implements AbsListView.OnScrollListener {

    @BindView(R.id.lv_opinion_list)
    ListView mLvOpinionList;
    private List<OPinionEntity> mList = new ArrayList<>();
    private OPinionAdapter mAdapter;
    /**
     * The page to request next. It starts at 1 and advances only after a page of at least 10
     * items, so a failed request asks for the same page again.
     */
    private int mCurrentPage = 1;
    /**
     * 是否还有下一页可加载
     */
    private int mReachLastPositionCount = 0;
    /**
     * 数据总数
     */
    private int mRefreshType = 0;
    /**
     * 当前是第几项
     */
    private int mLastItem = 0;
    /**
     * Only message 1 does anything: it starts the next page load. Other what values are passed to
     * the base handler.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    getData();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        //两个条件，第一个是滚动到最后一项，第二个是还有下一页
        if (mLastItem + 1 == mRefreshType && mReachLastPositionCount == 1) {
            //当滑到最后一项就调用加载
            switch (scrollState) {
                case OnScrollListener.SCROLL_STATE_IDLE:
                    myHandler.sendEmptyMessage(1);
                    // This is reset at once so that further idle events before the reply cannot
                    // fire duplicate requests. Only another full page, or a failed later page, sets
                    // it back to 1.
                    mReachLastPositionCount = 0;
                    break;
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // Index of the last visible row, for example firstVisibleItem 4 plus 6 visible rows minus
        // 1 gives 9.
        this.mLastItem = firstVisibleItem + visibleItemCount - 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opinion_list);
        new TitleUtils(this, "意见和建议");
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // All paging state is reset so that returning to this screen reloads from page 1 instead
        // of appending to the old pages.
        mCurrentPage = 1;
        mReachLastPositionCount = 0;
        //数据总数
        mRefreshType = 0;
        //当前是第几项
        mLastItem = 0;
        mList.clear();
        mAdapter.remove();
        getData();

    }

    private void initView() {


        //意见列表
        mAdapter = new OPinionAdapter(this);
        mLvOpinionList.setAdapter(mAdapter);

        // The activity is its own scroll listener, which feeds mLastItem and triggers the next
        // page.
        mLvOpinionList.setOnScrollListener(this);

    }


    /**
     * 获取数据
     */
    private void getData() {
        showProgress();

        OkHttpUtils.get().
                url(Url.OPINIONLIST + getToken() + "&page=" + mCurrentPage + "&limit=" + 10)
                .build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgress();
                        ToastUtils.show(context, "网络请求失败");
                        // a later page that failed can be asked for again by the next scroll
                        if (mCurrentPage > 1) {
                            // mCurrentPage was not advanced on failure, so the next idle scroll
                            // retries the same page.
                            mReachLastPositionCount = 1;
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        JsonData jsonData = JsonData.create(response);

                        String errorCode = jsonData.optString("errorCode");


                        if (errorCode.equals("0")) {
                            JsonData data = jsonData.optJson("data");


                            //列表信息
                            JsonData info = data.optJson("info");

                            if (info.length() > 0 && info != null) {

                                for (int i = 0; i < info.length(); i++) {

                                    JsonData item_info = info.optJson(i);


                                    String advice_id = item_info.optString("advice_id");

                                    String problem = item_info.optString("problem");

                                    int status = item_info.optInt("status");

                                    // Every new entry starts with checked set to 0.
                                    int checked = 0;

                                    OPinionEntity entity = new OPinionEntity(advice_id, problem, status, checked);

                                    mList.add(entity);
                                }


                                // replace receives the whole accumulated list, so the adapter
                                // shows all pages loaded so far.
                                mAdapter.replace(mList);

                            } else {
                                //判断是不是第一页
                                if (mCurrentPage == 1) {
                                    mList.clear();
                                    mAdapter.remove();
                                    ToastUtils.show(context, "暂无数据");
                                }
                            }

                            // The row count is taken after replace and compared with mLastItem + 1
                            // in onScrollStateChanged.
                            mRefreshType = mAdapter.getCount();

                            // Example: page 1 returns 10 items, so the page becomes 2 and the flag
                            // becomes 1. Page 2 then returns 4 items, so the count is 14 and the
                            // flag stays 0, which stops further loads. If exactly 10 items exist,
                            // one extra request returns an empty page and nothing changes.
                            if (info.length() >= 10) {
                                mAdapter.notifyDataSetChanged();
                                mReachLastPositionCount = 1;
                                mCurrentPage++;
                            }


                        } else if (errorCode.equals("-1")) {
                        ToastUtils.show(OPinionListActivity.this, jsonData.optString("message"));
                        // The token is cleared and the logged-in flag set to false before the
                        // login screen opens with from set to "1".
                        PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, "token", "");
                        PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                        Bundle bundle = new Bundle();
                        bundle.putString("from", "1");
                        openActivity(LoginActivity.class, bundle);
                    } else {
                        ToastUtils.show(OPinionListActivity.this, jsonData.optString("message"));
                    }

                        // The progress is dismissed for every errorCode branch.
                        dismissProgress();
                    }
                });
    }
}
