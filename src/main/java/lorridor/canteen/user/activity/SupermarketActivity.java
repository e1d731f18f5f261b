/*
 * Shows a supermarket screen for the user's canteen, with two tabs held as fragments in
 * R.id.content and a drop-down list for switching canteens. onCreate binds the views, reads the
 * stored canteen name and id, restores or creates the first tab through setTip, and starts
 * getData. getData posts the canteen id and token and fills mCanteenList from the reply. Tapping
 * tv_exchange opens a PopupWindow over that list; picking a row marks it as chosen, retitles the
 * screen, notifies both tabs through EventFactory and stores the id in the intent extras. The
 * rlayout_01 and rlayout_02 clicks switch tabs and set mFlag, which sets the order of the two
 * events.
 */
package lorridor.canteen.user.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lorridor.canteen.user.R;
import lorridor.canteen.user.contants.SPConstants;
import lorridor.canteen.user.contants.Url;
import lorridor.canteen.user.eneity.setOftenCenteenEntity;
import lorridor.canteen.user.eventbus.EventFactory;
import lorridor.canteen.user.fragment.SupermarketExternalsupplyFragment;
import lorridor.canteen.user.fragment.SupermarketWithinsupplyFragment;
import lorridor.canteen.user.json.JsonData;
import lorridor.canteen.user.utils.PreferenceHelper;
import lorridor.canteen.user.utils.ToastUtils;

import okhttp3.Call;

public class SupermarketActivity extends FragmentActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_exchange)
    TextView mTvExchange;
    @BindView(R.id.rlayout_title)
    RelativeLayout mRlayoutTitle;
    @BindView(R.id.tv_internal_goods)
    TextView mTvInternalGoods;
    @BindView(R.id.view_01)
    View mView01;
    @BindView(R.id.view_02)
    View mView02;
    private PopupWindow popupWindow;
    /**
     * Popup content, inflated once in onCreate and reused by every PopupWindow that
     * showPopupWindow builds.
     */
    private View mWiew;
    private ListView mLv;
    private LinearLayout mLlayout_close;
    private LinearLayout mLlayout_root;
    private MyAdapter mAdapter;
    /**
     * Canteens from the last reply with errorCode "0". The popup adapter is filled from it in the
     * same order, so the item click handler can index it by row position.
     */
    private List<setOftenCenteenEntity> mCanteenList = new ArrayList<setOftenCenteenEntity>();
    /**
     * Canteen id read from preferences. getData sends it as current_canteen_id and uses it to flag
     * the matching entry as chosen.
     */
    private String user_canteen_id;
    private String mName = "";
    private FragmentManager mFragmentManager;
    private SupermarketWithinsupplyFragment mSupermarketWithinsupplyFragment;
    private SupermarketExternalsupplyFragment mSupermarketExternalsupplyFragment;
    /**
     * Current tab, "1" or "2", set on each tab click. It only decides which canteen-change event
     * the popup's item click posts first.
     */
    private String mFlag = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supermarket);
        ButterKnife.bind(this);
        // The popup's views are looked up once here, so each showPopupWindow call can reuse them.
        mWiew = View.inflate(SupermarketActivity.this, R.layout.popwindows_choose_msg, null);
        mLv = (ListView) mWiew.findViewById(R.id.lv_choose_msg);
        mLlayout_close = (LinearLayout) mWiew.findViewById(R.id.llayout_close);
        mLlayout_root = (LinearLayout) mWiew.findViewById(R.id.llayout_root);
        // The stored name only seeds the title; checkNull turns a missing value or the literal
        // "null" into an empty title.
        String user_canteen = PreferenceHelper.readString(SupermarketActivity.this, SPConstants.SHARED_PREFERENCE_NAME, "user_canteen", "");
        user_canteen_id = PreferenceHelper.readString(SupermarketActivity.this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HABIT_CANTEEN_ID, "");
        mTvTitle.setText(checkNull(user_canteen));

        mFragmentManager = getSupportFragmentManager();
        // Tabs the fragment manager restored (after a rotation or a process restart) are found by
        // their tags, so they are shown and hidden again rather than added a second time.
        mSupermarketWithinsupplyFragment = (SupermarketWithinsupplyFragment) mFragmentManager.findFragmentByTag("1");
        mSupermarketExternalsupplyFragment = (SupermarketExternalsupplyFragment) mFragmentManager.findFragmentByTag("2");
        // Selects the first tab on every creation, which matches mFlag's initial value of "1".
        setTip(1);
        // The list loads asynchronously; opening the popup before the reply arrives shows no rows.
        getData();

    }

    // 设置Fragment的显示
    private void setTip(int select) {
        // Both tabs are hidden first, then the selected one is shown or created in the same
        // transaction, so only that tab is visible after commit. Any select value other than 1 or
        // 2 just hides both.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        hideFragment(transaction);
        switch (select) {
            case 1:
                mView01.setVisibility(View.VISIBLE);
                mView02.setVisibility(View.GONE);
                mTvInternalGoods.setTextColor(getResources().getColor(R.color.order_ordering_green));
                if (mSupermarketWithinsupplyFragment == null) {
                    mSupermarketWithinsupplyFragment = new SupermarketWithinsupplyFragment();
                    // A new tab receives the activity's current intent extras, which include
                    // canteen_id once a popup row has been picked.
                    mSupermarketWithinsupplyFragment.setArguments(getIntent().getExtras());
                    transaction.add(R.id.content, mSupermarketWithinsupplyFragment, "1");
                } else {
                    transaction.show(mSupermarketWithinsupplyFragment);
                }
                break;
            case 2:
                mView01.setVisibility(View.GONE);
                mView02.setVisibility(View.VISIBLE);
                // Tab 2 greys the internal-goods label and tab 1 colours it green; no other label
                // changes colour here.
                mTvInternalGoods.setTextColor(getResources().getColor(R.color.login_hint_brack));
                if (mSupermarketExternalsupplyFragment == null) {
                    mSupermarketExternalsupplyFragment = new SupermarketExternalsupplyFragment();
                    mSupermarketExternalsupplyFragment.setArguments(getIntent().getExtras());
                    transaction.add(R.id.content, mSupermarketExternalsupplyFragment, "2");
                } else {
                    transaction.show(mSupermarketExternalsupplyFragment);
                }
                break;
        }
        transaction.commit();
    }

    /**
     * The null checks skip tabs that have not been created or restored yet.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (mSupermarketExternalsupplyFragment != null) {
            transaction.hide(mSupermarketExternalsupplyFragment);
        }
        if (mSupermarketWithinsupplyFragment != null) {
            transaction.hide(mSupermarketWithinsupplyFragment);
        }
    }

    private void getData() {
        // The token is appended to the request URL, not sent as a form parameter.
        String mToken = PreferenceHelper.readString(SupermarketActivity.this, SPConstants.SHARED_PREFERENCE_NAME, "token");
        Map<String, String> map = new HashMap<String, String>();
        map.put("goods_type", "1");
        map.put("current_canteen_id", user_canteen_id);
        OkHttpUtils.post().url(Url.SUPER_MARKET + mToken).params(map).build().execute(new StringCallback() {
            // A network failure shows a toast and keeps the canteen list as it was.
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.show(SupermarketActivity.this, "网络请求失败");
            }

            @Override
            public void onResponse(String response, int id) {
                JsonData jsonData = JsonData.create(response);
                String errorCode = jsonData.optString("errorCode");
                JsonData data = jsonData.optJson("data");
                JsonData canteen_list = data.optJson("canteen_list");
                // "0" rebuilds the whole list. Entries whose canteen_id equals user_canteen_id get
                // choice flag 1 and all others get 0; for example, with stored id "7" and reply
                // ids "3","7" the flags are 0,1.
                if (errorCode.equals("0")) {
                    mCanteenList.clear();
                    JsonData info = canteen_list.optJson("info");
                    // A missing or empty info array leaves the list cleared, so the popup shows no
                    // rows.
                    if (info != null && info.length() > 0) {
                        for (int i = 0; i < info.length(); i++) {
                            JsonData item_info = info.optJson(i);
                            String canteen_id = item_info.optString("canteen_id");
                            String canteen_name = item_info.optString("canteen_name");
                            String is_habit = item_info.optString("is_habit");
                            String current_use = item_info.optString("current_use");
                            if (user_canteen_id.equals(canteen_id)) {
                                setOftenCenteenEntity mSetOftenCenteenEntity = new setOftenCenteenEntity(canteen_id, checkNull(canteen_name), is_habit, current_use, 1);
                                mCanteenList.add(mSetOftenCenteenEntity);
                            } else {
                                setOftenCenteenEntity mSetOftenCenteenEntity = new setOftenCenteenEntity(canteen_id, checkNull(canteen_name), is_habit, current_use, 0);
                                mCanteenList.add(mSetOftenCenteenEntity);
                            }
                        }
                    }
                } else if (errorCode.equals("-1")) {
                    ToastUtils.show(SupermarketActivity.this, jsonData.optString("message"));
                    PreferenceHelper.write(SupermarketActivity.this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                    PreferenceHelper.write(SupermarketActivity.this, SPConstants.SHARED_PREFERENCE_NAME, "token", "");
                    Bundle params = new Bundle();
                    params.putString("from", "1");
                    Intent intent = new Intent(SupermarketActivity.this, LoginActivity.class);
                    intent.putExtras(params);
                    startActivity(intent);
                } else {
                    ToastUtils.show(SupermarketActivity.this, jsonData.optString("message"));
                }
            }
        });
    }

    private void showPopupWindow() {
        // A new full-screen, focusable popup and a new adapter are built on each open. The
        // adapter's list therefore starts empty, and replace fills it from mCanteenList without
        // repeating earlier entries.
        popupWindow = new PopupWindow(mWiew, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        mAdapter = new MyAdapter(SupermarketActivity.this);
        mAdapter.replace(mCanteenList);
        mLv.setAdapter(mAdapter);
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mTvTitle.setText(mCanteenList.get(position).getmTitle());
                // Every flag is cleared before the picked one is set, so only the picked row shows
                // a tick the next time the popup opens.
                for (int i = 0; i < mCanteenList.size(); i++) {
                    mCanteenList.get(i).setmIsChoice(0);
                }
                mCanteenList.get(position).setmIsChoice(1);

                // Both events carry the new canteen id whichever tab is showing; mFlag only
                // decides which one is posted first.
                if(mFlag.equals("1")){
                    EventFactory.changeSuper(mCanteenList.get(position).getmId());
                    EventFactory.changeSuperE(mCanteenList.get(position).getmId());
                }else if (mFlag.equals("2")){
                    EventFactory.changeSuperE(mCanteenList.get(position).getmId());
                    EventFactory.changeSuper(mCanteenList.get(position).getmId());
                }

                mName = mCanteenList.get(position).getmTitle();
                // A tab created later gets the picked canteen through its arguments.
                getIntent().putExtra("canteen_id", mCanteenList.get(position).getmId());
                popupWindow.dismiss();
            }
        });
        // The close bar and the root area both dismiss the popup without changing the canteen.
        mLlayout_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        mLlayout_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // 要为popWindow设置一个背景才有效
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // Anchored just below the title bar, offset down by 1 pixel.
        popupWindow.showAsDropDown(mRlayoutTitle, 0, 1);
    }

    @OnClick({R.id.img_back, R.id.tv_exchange, R.id.rlayout_01, R.id.rlayout_02})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_exchange:
                // popupWindow is null until the first open, so the first tap always opens the
                // popup; later taps toggle it.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    showPopupWindow();
                }
                break;
            case R.id.rlayout_01:
                // mFlag is set before setTip so later canteen picks order their events for the tab
                // now shown.
                mFlag = "1";
                setTip(1);
                break;
            case R.id.rlayout_02:
                mFlag = "2";
                setTip(2);
                break;
        }
    }

    /**
     * Adapter for the popup rows. It keeps its own copy of the entries in mList, and getView shows
     * each row's title with a tick image when its choice flag is not 0.
     */
    public class MyAdapter extends BaseAdapter {
        private Context mContext;
        private LayoutInflater inflater;
        private List<setOftenCenteenEntity> mList = new ArrayList<setOftenCenteenEntity>();

        /**
         * A null item is skipped, but the view is still refreshed.
         */
        public void append(setOftenCenteenEntity itemDataType) {
            if (itemDataType != null) {
                mList.add(itemDataType);
            }
            this.notifyDataSetChanged();
        }

        /**
         * Appends rather than replaces, so existing entries stay. An empty input only refreshes,
         * and a null input throws on size().
         */
        public void replace(List<setOftenCenteenEntity> itemDataTypes) {
            if (itemDataTypes.size() > 0) {
                for (setOftenCenteenEntity itemDataType : itemDataTypes) {
                    mList.add(itemDataType);
                }
            }
            this.notifyDataSetChanged();
        }

        public void removeAll() {
            mList.clear();
            this.notifyDataSetChanged();
        }

        public MyAdapter(Context context) {
            this.mContext = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A row is inflated only when there is no view to recycle. The ViewHolder is stored in
            // the view's tag, so recycled rows skip the view lookups.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_textview, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            holder = (ViewHolder) convertView.getTag();
            holder.mTvName.setText(mList.get(position).getmTitle());
            // Flag 0 hides the tick and any other value shows it. Both branches set visibility
            // because a recycled row keeps its previous state.
            if (mList.get(position).getmIsChoice() == 0) {
                holder.mImg.setVisibility(View.GONE);
            } else {
                holder.mImg.setVisibility(View.VISIBLE);
            }

            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.img)
            ImageView mImg;
            @BindView(R.id.tv_name)
            TextView mTvName;

            ViewHolder(View view) {
                // Fills mImg and mTvName from this row's view through the row binder.
                ButterKnife.bind(this, view);
            }

        }
    }

    /**
     * Returns "" for null, an empty string or the literal text "null"; any other string, such as
     * "East Hall", comes back unchanged.
     */
    public String checkNull(String string) {
        if (string == null || string.equals("null") || string.length() <= 0) {
            return "";
        }
        return string;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics agent is told of each resume here and each pause in onPause, so it can
        // time visits to this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
