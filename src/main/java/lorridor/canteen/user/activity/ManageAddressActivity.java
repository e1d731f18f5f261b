/*
 * Shows the user's saved delivery addresses in a paged list, loading 10 rows per request into
 * mList and handing that list to ManageAddressAdapter. onResume resets the paging state and loads
 * page 1, so the list is rebuilt each time the screen is shown again, including after
 * AddNewAddressActivity. When the user scrolls to the last row and another page is expected,
 * onScrollStateChanged posts a message to myHandler, which calls getData for the next page. Row
 * actions either make an address the default or delete it; on success both clear the list and
 * reload page 1. A reply with errorCode "-1" on any request clears the login flag and token and
 * opens LoginActivity.
 */
package lorridor.canteen.user.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lorridor.canteen.user.R;
import lorridor.canteen.user.adapter.ManageAddressAdapter;
import lorridor.canteen.user.contants.SPConstants;
import lorridor.canteen.user.contants.Url;
import lorridor.canteen.user.eneity.setOftenCenteenEntity;
import lorridor.canteen.user.json.JsonData;
import lorridor.canteen.user.utils.PreferenceHelper;
import lorridor.canteen.user.utils.TitleUtils;
import lorridor.canteen.user.utils.ToastUtils;

import okhttp3.Call;

/**
 * 管理收货地址
 */

public class ManageAddressActivity extends BaseActivity implements AbsListView.OnScrollListener {

    @BindView(R.id.lv_manage_address)
    ListView mLvManageAddress;
    @BindView(R.id.tv_add_new_address)
    TextView mTvAddNewAddress;

    /**
     * Rows collected across all loaded pages. Adapter click positions index straight into this
     * list.
     */
    private List<setOftenCenteenEntity> mList = new ArrayList<>();
    private ManageAddressAdapter mAdapter;
    /**
     * The next page number to request, starting at 1. It advances only when a full page of 10 rows
     * arrives.
     */
    private int mCurrentPage = 1;
    /**
     * A value of 1 means another page may exist, so scrolling to the end can start a load. It
     * drops to 0 as soon as that load is posted, so one idle event sends one request.
     */
    private int mReachLastPositionCount = 0;
    /**
     * The adapter's row count after the latest load. The scroll check compares it with mLastItem +
     * 1 to tell whether the last row is on screen.
     */
    private int mRefreshType = 0;
    /**
     * Index of the last visible row, updated by onScroll.
     */
    private int mLastItem;
    private boolean mIsDefault = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_address);
        ButterKnife.bind(this);
        new TitleUtils(this, "管理收货地址");

        initView();
    }

    private void initView() {
        mAdapter = new ManageAddressAdapter(ManageAddressActivity.this, "0");
        mLvManageAddress.setAdapter(mAdapter);
        mLvManageAddress.setOnScrollListener(this);
        // Type "0" calls setAddress and type "1" calls deleteData. Any other type only refreshes
        // the adapter.
        mAdapter.setOnManageAddressClickListener(new ManageAddressAdapter.OnManageAddressClickListener() {
            @Override
            public void onItemClick(int position, String type) {
                if (type.equals("0")) {
                    setAddress(position);
                } else if (type.equals("1")) {
                    deleteData(position);
                }
                // The adapter refreshes right away, before the server replies. The reload after a
                // successful reply refreshes it again.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Message 1 moves the next-page fetch out of the scroll callback and onto this handler's
     * looper.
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
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // For example, after one full page mRefreshType is 10. With rows 3 to 9 visible, mLastItem
        // is 9 and 9 + 1 equals 10, so with the flag set the idle state fires a load. Touch-scroll
        // and fling states do nothing.
        if (mLastItem + 1 == mRefreshType && mReachLastPositionCount == 1) {
            switch (scrollState) {
                case OnScrollListener.SCROLL_STATE_IDLE:
                    myHandler.sendEmptyMessage(1);
                    // The flag is cleared so further idle events at the bottom do not send
                    // duplicate requests while the page loads. getData sets it again only for a
                    // full page or an error.
                    mReachLastPositionCount = 0;
                    break;
                case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    break;
                case SCROLL_STATE_FLING:
                    break;
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, with firstVisibleItem 5 and visibleItemCount 6, mLastItem is 10.
        mLastItem = firstVisibleItem
                + // 当前第一个看到的item
                visibleItemCount - 1;// 当前总共看到的item
    }


    @OnClick(R.id.tv_add_new_address)
    public void onClick() {
        //跳转到增加新地址界面
        Bundle bundle = new Bundle();
        bundle.putString("mtype", "1");
        // No result is read back. A newly added address appears because onResume reloads the list
        // when this screen returns.
        openActivity(AddNewAddressActivity.class, bundle);
    }

    /**
     * Fetches page mCurrentPage at 10 rows per page and appends the rows to mList. Callers that
     * want a fresh list clear mList and reset mCurrentPage to 1 first. On a network error the
     * progress is hidden and a toast shown; the page is not advanced, and scrolling to the end
     * asks for it again.
     */
    private void getData() {
        showProgress();
        OkHttpUtils.get()//
                .url(Url.MANAGEADDRESS + getToken() + "&page=" + mCurrentPage + "&limit=10")//
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgress();
                        ToastUtils.show(context, "网络请求失败");
                        mReachLastPositionCount = 1;
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JsonData jsonData = JsonData.create(response);
                        String errorCode = jsonData.optString("errorCode");
                        // Only errorCode "0" is treated as success and parsed.
                        if (errorCode.equals("0")) {
                            JsonData data = jsonData.optJson("data");
                            JsonData info = data.optJson("info");

                            if (info.length() > 0 && info != null) {
                                for (int i = 0; i < info.length(); i++) {
                                    JsonData item_info = info.optJson(i);
                                    String address_id = item_info.optString("address_id");
                                    String city_id = item_info.optString("city_id");
                                    String district_id = item_info.optString("district_id");
                                    String province_id = item_info.optString("province_id");
                                    String name = item_info.optString("name");
                                    String phone = item_info.optString("phone");
                                    String full_address = item_info.optString("full_address");
                                    String is_default = item_info.optString("is_default");
                                    String province_name = item_info.optString("province_name");
                                    String city_name = item_info.optString("city_name");
                                    String district_name = item_info.optString("district_name");
                                    // The province, city and district names are joined into one
                                    // region string for each entity.
                                    setOftenCenteenEntity entity = new setOftenCenteenEntity(address_id, name, phone, checkNull(province_name + city_name + district_name), full_address, is_default, city_id, district_id, province_id);
                                    mList.add(entity);
                                }
                                mAdapter.replace(mList);
                            } else {
                                // An empty first page empties the list, so an account with no
                                // addresses shows no rows. An empty later page leaves the rows
                                // already shown.
                                if (mCurrentPage == 1) {
                                    mList.clear();
                                    mAdapter.remove();
                                }
                            }
                            mAdapter.replace(mList);
                            // This row count is what onScrollStateChanged compares against to
                            // detect the end of the list.
                            mRefreshType = mAdapter.getCount(); // 当前界面总共的数据数
                            // A page with 10 rows advances mCurrentPage, for example from 1 to 2,
                            // and re-arms loading. A page with 7 rows is taken as the last one:
                            // the flag stays 0, so scrolling loads nothing more. If the last page
                            // holds exactly 10 rows, the next request returns empty and, since the
                            // page is above 1, the existing rows stay.
                            if (info.length() >= 10) {
                                mAdapter.notifyDataSetChanged();
                                mReachLastPositionCount = 1;
                                mCurrentPage++;
                            }

                        } else if (errorCode.equals("-1")) {
                            ToastUtils.show(ManageAddressActivity.this, jsonData.optString("message"));
                            PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                            PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, "token", "");
                            Bundle bundle = new Bundle();
                            bundle.putString("from", "1");
                            openActivity(LoginActivity.class, bundle);
                        } else {
                            ToastUtils.show(ManageAddressActivity.this, jsonData.optString("message"));
                        }
                        dismissProgress();
                    }
                });
    }

    /**
     * Posts the address_id of the row at position to the set-default endpoint.
     */
    private void setAddress(final int position) {

        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("address_id", mList.get(position).getmId());

        OkHttpUtils.post()//
                .url(Url.SETADDRESS + getToken())
                .params(map).build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure here only hides the progress indicator, without a
                        // toast.
                        dismissProgress();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JsonData jsonData = JsonData.create(response);
                        String errorCode = jsonData.optString("errorCode");
                        if (errorCode.equals("0")) {
                            ToastUtils.show(ManageAddressActivity.this, jsonData.optString("message"));
                            // The row is flagged as default locally. The list is then cleared and
                            // page 1 fetched again, so the server's flags for all rows replace the
                            // local ones.
                            mList.get(position).setmIsDefault("1");
                            mAdapter.notifyDataSetChanged();
                            mList.clear();
                            mAdapter.remove();
                            mCurrentPage = 1;
                            getData();
                        } else if (errorCode.equals("-1")) {
                            ToastUtils.show(ManageAddressActivity.this, jsonData.optString("message"));
                            PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                            PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, "token", "");
                            Bundle bundle = new Bundle();
                            bundle.putString("from", "1");
                            openActivity(LoginActivity.class, bundle);
                        } else {
                            ToastUtils.show(ManageAddressActivity.this, jsonData.optString("message"));
                        }
                        dismissProgress();
                    }
                });
    }


    /**
     * Posts the address_id of the row at position to the delete endpoint.
     */
    private void deleteData(int position) {

        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("address_id", mList.get(position).getmId());

        OkHttpUtils.post()//
                .url(Url.DALETEADDRESS + getToken())
                .params(map).build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure only hides the progress indicator.
                        dismissProgress();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JsonData jsonData = JsonData.create(response);
                        String errorCode = jsonData.optString("errorCode");
                        if (errorCode.equals("0")) {
                            // The deleted row is not removed on its own. The whole list is rebuilt
                            // from page 1 of the server's data.
                            mList.clear();
                            mAdapter.remove();
                            mCurrentPage = 1;
                            getData();
                            ToastUtils.show(ManageAddressActivity.this, jsonData.optString("message"));
                        } else if (errorCode.equals("-1")) {
                            ToastUtils.show(ManageAddressActivity.this, jsonData.optString("message"));
                            PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                            PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, "token", "");
                            Bundle bundle = new Bundle();
                            bundle.putString("from", "1");
                            openActivity(LoginActivity.class, bundle);
                        } else {
                            ToastUtils.show(ManageAddressActivity.this, jsonData.optString("message"));
                        }
                        dismissProgress();
                    }
                });
    }

    @Override
    protected void onResume() {
        // This runs after onCreate on the first show and again on every return to the screen.
        super.onResume();
        mList.clear();
        mAdapter.remove();
        mCurrentPage = 1;
        // The load flag is cleared so an earlier armed state cannot start a next-page load before
        // page 1 arrives.
        mReachLastPositionCount = 0;
        getData();
    }
}
