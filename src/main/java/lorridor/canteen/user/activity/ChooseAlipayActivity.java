/*
 * Lists the user's Alipay accounts in pages and lets the user choose a default, add an account or
 * delete one. onResume reloads from page 1 each time the screen shows, so an account added in
 * AddAlipayActivity appears on return. getAccountList appends rows to mList, marks the one
 * matching mSelectedAccountId and pages by 20. The adapter's select callback asks the server to
 * make an account the default, and the mark moves only after the server agrees. A long press opens
 * a bottom dialog whose delete button removes the account and reloads the list. A reply with
 * errorCode "-1" clears the login and opens LoginActivity.
 */
package lorridor.canteen.user.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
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
import lorridor.canteen.user.adapter.ChooseAlipayAdapter;
import lorridor.canteen.user.contants.SPConstants;
import lorridor.canteen.user.contants.Url;
import lorridor.canteen.user.eneity.setOftenCenteenEntity;
import lorridor.canteen.user.json.JsonData;
import lorridor.canteen.user.utils.PreferenceHelper;
import lorridor.canteen.user.utils.TitleUtils;
import lorridor.canteen.user.utils.ToastUtils;

import okhttp3.Call;

/**
 * 选择支付宝账号界面
 */

public class ChooseAlipayActivity extends BaseActivity {

    @BindView(R.id.lv_choose_alipay)
    ListView mLvChooseAlipay;
    private ChooseAlipayAdapter mAdapter;
    private List<setOftenCenteenEntity> mList = new ArrayList<setOftenCenteenEntity>();
    /**
     * Next page to request. It rises only after a full page of 20, so a retry after an error
     * repeats the same page.
     */
    private int mPage = 1;
    /**
     * Arms the scroll loader. It is true after a full page or a failed request, and false after a
     * short or empty page.
     */
    private boolean mIsHasData = false;
    /**
     * Id of the account to highlight when the list loads, taken from the "account_id" extra and then
     * from the row last tapped. A null or empty value highlights nothing.
     */
    private String mSelectedAccountId = "";
    /**
     * The delete dialog most recently built. deleteData closes it through this field when the
     * delete succeeds.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activtiy_choose_alipay);
        ButterKnife.bind(this);
        new TitleUtils(this, "选择支付宝", "添加").setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right-hand title button opens the add screen; onResume reloads the list when
                // the user comes back.
                openActivity(AddAlipayActivity.class);
            }
        });
        // Read here so that the first load, which onResume starts after onCreate, can already mark
        // this account.
        mSelectedAccountId = getTextFromBundle("account_id");
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Emptying the list and going back to page 1 makes each return to the screen show a fresh
        // first page instead of appending duplicate rows.
        mList.clear();
        mPage = 1;
        getAccountList();
    }

    private void initData() {
        mAdapter = new ChooseAlipayAdapter(mList, this, listener);
        mLvChooseAlipay.setAdapter(mAdapter);
        //翻页
        mLvChooseAlipay.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int
                    totalItemCount) {
                if (mIsHasData && (totalItemCount > 0) && (totalItemCount == firstVisibleItem + visibleItemCount)) {
                    // The flag is dropped before the request, so repeated onScroll calls at the
                    // bottom do not fetch the same page twice.
                    mIsHasData = false;
                    getAccountList();
                }
            }
        });
        mLvChooseAlipay.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The long-press position is used directly as the index into mList.
                deleteDataDialog(mList.get(position).getmId());
                return false;
            }
        });
    }


    /**
     * The row is marked in the adapter once the server confirms the new default.
     */
    private ChooseAlipayAdapter.SelectAccountListener listener = new ChooseAlipayAdapter.SelectAccountListener() {
        @Override
        public void select(String mId, int position) {
            selectAccount(mId, position);
        }
    };

    //删除账号的dialog
    private void deleteDataDialog(final String id) {
        View view = View.inflate(this, R.layout.dialog_alipay_delete, null);
        // A new dialog is built on each long press and stored in the field, which replaces the
        // reference to any earlier one.
        dialog = new Dialog(this, R.style.MyDialogStyleBottom);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Button mBtnDelete = (Button) view.findViewById(R.id.btn_delete);
        Button mBtnCancel = (Button) view.findViewById(R.id.btn_cancel);
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        mBtnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteData(id);
            }
        });
        Window window = dialog.getWindow();
        // Pins the dialog to the bottom edge at full width, with no vertical offset.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.y = 0;
        window.setAttributes(lp);
        dialog.show();

    }


    /**
     * 删除账号的网络请求
     */
    private void deleteData(String id) {
        // The progress shown here is dismissed in both the error and the response callback.
        showProgress();
        Map<String, String> map = new HashMap<String, String>();
        map.put("account_id", id);
        OkHttpUtils.post().url(Url.DELETEALIPAY + getToken())
                .params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgress();
                ToastUtils.show(context, "网络请求失败");
            }

            @Override
            public void onResponse(String response, int id) {
                JsonData jsonData = JsonData.create(response);
                String errorCode = jsonData.optString("errorCode");
                if (errorCode.equals("0")) {
                    // Closes the dialog held in the field, which is the one whose delete button
                    // was pressed unless another was opened since.
                    dialog.dismiss();
                    ToastUtils.show(context, jsonData.optString("message"));
                    mList.clear();
                    // The mark is dropped; the reload sets it again only on a row matching mSelectedAccountId.
                    mAdapter.isClick(-1);
                    // Restarts from page 1 into the emptied list, so the rows are rebuilt from
                    // what the server now returns.
                    mPage = 1;
                    getAccountList();
                } else if (errorCode.equals("-1")) {   //token过期
                    ToastUtils.show(context, jsonData.optString("message"));
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, "token", "");
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED,
                            false);
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "1");//普通登录1
                    openActivity(LoginActivity.class, bundle);
                } else {
                    ToastUtils.show(context, jsonData.optString("message"));
                }
                // Runs for every errorCode, so the progress always ends once a reply arrives.
                dismissProgress();
            }
        });
    }

    /**
     * 获取选择支付宝账号数据
     */
    private void getAccountList() {
        if (!checkNet()) {
            ToastUtils.show(context, "未检测到网络连接");
        } else {
            // The page number goes in the query string after the token, and the request sends no
            // form fields.
            OkHttpUtils.post().url(Url.ACCOUNT_LIST + getToken() + "&page=" + mPage)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    ToastUtils.show(context, "网络请求失败");
                    // Re-arms the scroll loader. mPage was not advanced, so the next scroll to the
                    // bottom retries the same page.
                    mIsHasData = true;
                }

                @Override
                public void onResponse(String response, int id) {
                    JsonData jsonData = JsonData.create(response);
                    String errorCode = jsonData.optString("errorCode");
                    JsonData data = jsonData.optJson("data");
                    String message = jsonData.optString("message");
                    JsonData info = data.optJson("info");
                    if (errorCode.equals("0")) {
                        if (info != null && info.length() > 0) {
                            for (int i = 0; i < info.length(); i++) {
                                JsonData json = info.optJson(i);
                                String account_id = json.optString("account_id");
                                String account_name = json.optString("account_name");
                                String account_no = json.optString("account_no");
                                setOftenCenteenEntity oe = new setOftenCenteenEntity(account_id,
                                        account_name, account_no);

                                // Marks the row whose id matches the account passed in, at the
                                // index it takes in mList.
                                if (mSelectedAccountId != null && mSelectedAccountId.length() > 0 && mSelectedAccountId.equals
                                        (account_id)) {
                                    // mList.size() before the add is the index this row is about
                                    // to take. For example, after a 20-row first page, a match as
                                    // the third row of page 2 marks index 22.
                                    mAdapter.isClick(mList.size());
                                }
                                mList.add(oe);
                            }
                            // Fewer than 20 rows ends paging. Twenty rows move mPage from 1 to 2
                            // and re-arm the loader, while 15 rows stop it.
                            if (info.length() < 20) {
                                mIsHasData = false;
                            } else {
                                ++mPage;
                                mIsHasData = true;
                            }
                        } else {
                            // An empty reply resets the page to 1 and shows the no-data toast,
                            // even when earlier pages were loaded.
                            mIsHasData = false;
                            mPage = 1;
                            ToastUtils.show(context, "暂无数据");
                        }
                        mAdapter.notifyDataSetChanged();
                    } else if (errorCode.equals("-1")) {   //token过期
                        ToastUtils.show(context, jsonData.optString("message"));
                        PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED,
                                false);
                        PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, "token", "");
                        Bundle bundle = new Bundle();
                        bundle.putString("from", "1");//普通登录1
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
     * 选择某支付宝为默认支付宝的方法
     */
    private void selectAccount(final String mId, final int position) {
        // Nothing changes on screen until the server answers "0"; on an error or any other code
        // the old mark stays.
        if (!checkNet()) {
            ToastUtils.show(context, "未检测到网络连接");
        } else {
            Map<String, String> map = new HashMap<String, String>();
            map.put("account_id", mId);
            OkHttpUtils.post().url(Url.SET_DEFAULT_ACCOUNT + getToken())
                    .params(map).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    ToastUtils.show(context, "网络请求失败");
                }

                @Override
                public void onResponse(String response, int id) {
                    JsonData jsonData = JsonData.create(response);
                    String errorCode = jsonData.optString("errorCode");
                    String message = jsonData.optString("message");
                    if (errorCode.equals("0")) {
                        // Moving the mark and storing the id together means later reloads, such as
                        // after a delete or a return from adding, mark the same account.
                        mAdapter.isClick(position);
                        mSelectedAccountId = mId;
                        ToastUtils.show(context, message);
                    } else if (errorCode.equals("-1")) {   //token过期
                        ToastUtils.show(context, message);
                        PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED,
                                false);
                        PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, "token", "");
                        Bundle bundle = new Bundle();
                        bundle.putString("from", "1");//普通登录1
                        openActivity(LoginActivity.class, bundle);
                    } else {
                        ToastUtils.show(context, message);
                    }
                }
            });
        }
    }

}
