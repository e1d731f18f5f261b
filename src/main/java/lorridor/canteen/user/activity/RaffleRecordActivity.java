/*
 * Shows a pull-to-refresh list of raffle records, loaded page by page, and opens a dialog with a
 * record's HTML when the adapter reports a click. onCreate binds the views, starts the spinner,
 * wires the list in initView and requests page 1. getData posts the current mPage and appends each
 * returned item to mRaffleList. Scrolling to the last row requests the next page while mHasData is
 * set, and a pull-down resets mPage, clears the list and starts over. An errorCode of "-1" clears
 * the stored login and opens the login screen.
 */
package lorridor.canteen.user.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import lorridor.canteen.user.adapter.RaffleRecordAdapter;
import lorridor.canteen.user.contants.SPConstants;
import lorridor.canteen.user.contants.Url;
import lorridor.canteen.user.eneity.RaffleRecordBean;
import lorridor.canteen.user.json.JsonData;
import lorridor.canteen.user.utils.PreferenceHelper;
import lorridor.canteen.user.utils.TitleUtils;
import lorridor.canteen.user.utils.ToastUtils;

import okhttp3.Call;

//抽奖记录Activity
public class RaffleRecordActivity extends BaseActivity
{

    @BindView(R.id.lv_bill_details)
    ListView mLvBillDetails;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * Handed to RaffleRecordAdapter in initView and afterwards only added to or cleared, never
     * replaced.
     */
    private List<RaffleRecordBean> mRaffleList;
    private RaffleRecordAdapter mAdapter;
    /**
     * Next page to request, starting at 1. It advances only after a response returns a full page
     * of 10 items.
     */
    private int mPage;
    /**
     * mHasData gates the scroll-triggered load. It is true only after a full page or a failed
     * request, and it is cleared while a request is in flight.
     */
    private boolean mHasData;

    public RaffleRecordActivity()
    {
        mRaffleList = new ArrayList<>();
        mPage = 1;
        mHasData = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_raffle_record);
        ButterKnife.bind(this);
        new TitleUtils(this, "抽奖记录");
        // Shows the spinner for the first load, which no pull-down started. Every path through
        // getData turns it off again.
        mRefreshLayout.setRefreshing(true);
        // initView must run before getData because the response handler calls
        // mAdapter.notifyDataSetChanged, and mAdapter is created in initView.
        initView();
        getData();
    }

    /**
     * Fetches page mPage of the raffle records and appends it to mRaffleList. Without a network
     * only a toast is shown, and the spinner is stopped.
     */
    private void getData()
    {
        // mHasData is left unchanged here, so after a scroll has cleared it no further scroll load
        // starts until a later response sets it again.
        if (!checkNet())
        {
            ToastUtils.show(context,"未检测到网络连接");
            mRefreshLayout.setRefreshing(false);
        }
        else
        {
            Map<String, String> map = new HashMap<>();
            // The page number is sent as a string form field, while the token goes on the URL.
            map.put("page", "" + mPage);
            OkHttpUtils
                    .post()
                    .url(Url.RAFFLE_RECORD + getToken())
                    .params(map)
                    .build()
                    .execute(new StringCallback()
                    {
                        @Override
                        public void onError(Call call, Exception e, int i)
                        {
                            ToastUtils.show(context, "网络请求失败");
                            mRefreshLayout.setRefreshing(false);
                            // Setting mHasData lets the next scroll to the bottom retry the same
                            // mPage, since mPage was not advanced.
                            mHasData = true;
                        }

                        @Override
                        public void onResponse(String s, int i)
                        {
                            JsonData response = JsonData.create(s);

                            String errorCode = response.optString("errorCode");
                            JsonData data = response.optJson("data");
                            // info is the array under data.list, and its items are read by index
                            // with optJson(j).
                            JsonData info = data.optJson("list");

                            String message = response.optString("message");

                            if (errorCode.equals("0"))
                            {
                                if (info != null && info.length() > 0)
                                {
                                    int length = info.length();
                                    // Items are appended in response order after any rows already
                                    // loaded from earlier pages.
                                    for (int j = 0; j < length; j++)
                                    {
                                        JsonData infoItem = info.optJson(j);
                                        String prize = infoItem.optString("prize");
                                        String prize_grade = infoItem.optString("prize_grade");
                                        String updated_at = infoItem.optString("updated_at");
                                        String status = infoItem.optString("status");
                                        String winning_message = infoItem.optString("winning_message");
                                        RaffleRecordBean raffleRecord = new RaffleRecordBean(prize, prize_grade, updated_at, status, winning_message);
                                        mRaffleList.add(raffleRecord);
                                    }
                                    // 不足一页（10条）说明没有更多数据
                                    if (info.length() < 10)
                                    {

                                        mHasData = false;
                                    }
                                    else
                                    {
                                        // Example: a page of exactly 10 sets mHasData and moves
                                        // mPage from 1 to 2. If page 2 then comes back empty,
                                        // nothing is added, no toast shows because mPage is not 1,
                                        // and mHasData stays false.
                                        mHasData = true;
                                        mPage++;
                                    }
                                }
                                else if (mPage == 1)
                                {
                                    // Only an empty first page reports that there are no records;
                                    // an empty later page is silent.
                                    ToastUtils.show(context, "暂无抽奖记录");
                                }

                                // Runs for every errorCode "0" response, including empty ones,
                                // after all new items are in the list.
                                mAdapter.notifyDataSetChanged();
                            }
                            else if (errorCode.equals("-1"))
                            {
                                ToastUtils.show(context, message);
                                mRefreshLayout.setRefreshing(false);
                                // An errorCode of "-1" is handled as a rejected login: the saved
                                // login flag and token are wiped before the login screen opens.
                                PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                                PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, "token", "");
                                Bundle bundle = new Bundle();
                                bundle.putString("from", "1");
                                openActivity(LoginActivity.class, bundle);
                            }
                            else
                            {
                                ToastUtils.show(context, message);
                            }

                            // Stops the spinner on every response path, including the branch that
                            // already stopped it.
                            mRefreshLayout.setRefreshing(false);
                        }
                    });
        }

    }

    /**
     * 初始化
     */
    private void initView()
    {
        mRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);

        mRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);//设置下拉图标的大小
        mRefreshLayout.setDistanceToTriggerSync(100);//手指滑动下拉多少像素才能触发刷新
        mRefreshLayout.setProgressBackgroundColor(R.color.white);//设置下拉图标的背景颜色
        mRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        mAdapter = new RaffleRecordAdapter(this, mRaffleList);
        mLvBillDetails.setAdapter(mAdapter);
        mLvBillDetails.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
            {
                // totalItemCount > 0 keeps an empty list, where 0 + 0 == 0, from triggering a
                // load.
                if (mHasData && totalItemCount > 0)
                {
                    // True when the last row is on screen. Example: 10 rows with row 4 first and 6
                    // rows visible gives 4 + 6 = 10, so page mPage is requested.
                    if ((totalItemCount == firstVisibleItem + visibleItemCount))
                    {
                        // Cleared before the request because onScroll keeps firing while the
                        // bottom is visible. The response sets it again only if another full page
                        // came back, and a failure sets it again too.
                        mHasData = false;
                        getData();
                    }
                }
            }
        });
        // The adapter reports a record through this callback, and the string it passes is loaded
        // as text/html in a dialog.
        mAdapter.setCallBackListener(new RaffleRecordAdapter.onClickListener()
        {
            @Override
            public void onClick(String info)
            {
                showLuckInfo(info);
            }
        });
    }

    private void showLuckInfo(String html)
    {
        View v = View.inflate(this, R.layout.dialog_luck_notice, null);
        // Builds the dialog from the inflated notice layout at full width and wrapped height. The
        // window width is narrowed further below.
        final Dialog dialog = new Dialog(this, R.style.MyDialogStyleBottom);
        dialog.setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        WebView web = (WebView) v.findViewById(R.id.web);

        WebSettings setting = web.getSettings();
        setting.setSupportZoom(true);
        setting.setTextSize(WebSettings.TextSize.LARGER);
        web.getSettings().setLoadWithOverviewMode(true);

        web.setWebChromeClient(new WebChromeClient());
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        //获得宽度和高度（pix）
        //按屏幕宽度与520的比值设置网页初始缩放
        DecimalFormat decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        // Example: a 1080-pixel-wide screen gives 1080 / 520 = 2.0769, formatted to "2.08" and
        // turned into an initial scale of 208. The US symbols keep the decimal separator a '.', so
        // Float.valueOf can parse it under any device locale.
        String result = decimalFormat.format(dm.widthPixels / (520f));
        web.setInitialScale((int) (Float.valueOf(result) * 100));

        web.loadDataWithBaseURL(null, checkNull(
                html) , "text/html", "UTF-8", null);
        v.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  // 获取屏幕宽、高用
        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  // 获取对话框当前的参数值
        // Example: a 1080-pixel-wide display gives a dialog 972 pixels wide.
        p.width = (int) (d.getWidth() * 0.9);    // 宽度设置为屏幕的0.9
        dialog.getWindow().setAttributes(p);     // 设置生效
        // Touching outside does not close the dialog, so the close image is the on-screen way to
        // dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 下拉刷新事件
     */
    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener()
    {
        @Override
        public void onRefresh()
        {
            // mHasData is cleared so scrolling cannot start a second request while page 1 reloads.
            // The list is cleared and the adapter notified first, so old rows vanish before the
            // new ones arrive.
            mHasData = false;
            mPage = 1;
            mRaffleList.clear();
            mAdapter.notifyDataSetChanged();
            getData();
        }
    };
}
