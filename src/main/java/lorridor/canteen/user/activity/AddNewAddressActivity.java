/*
 * Screen for adding a new address or editing an existing one. Tapping the region row shows a
 * loading indicator, and getArea loads a province/city/district tree either from ACache or by a
 * POST request. resolveAreaData flattens that tree into parallel name and id lists, and
 * selectAddress shows a three-level picker whose choice fills the region text and the three ids.
 * Tapping confirm runs checkFrom, and if it passes, getNewData posts the form and closes the
 * screen on errorCode 0. In either request, errorCode -1 clears the stored token and opens
 * LoginActivity.
 */
package lorridor.canteen.user.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lorridor.canteen.user.R;
import lorridor.canteen.user.cache.ACache;
import lorridor.canteen.user.contants.SPConstants;
import lorridor.canteen.user.contants.Url;
import lorridor.canteen.user.eventbus.Event;
import lorridor.canteen.user.eventbus.EventFactory;
import lorridor.canteen.user.eventbus.EventType;
import lorridor.canteen.user.json.JsonData;
import lorridor.canteen.user.utils.PreferenceHelper;
import lorridor.canteen.user.utils.StringUtils;
import lorridor.canteen.user.utils.TitleUtils;
import lorridor.canteen.user.utils.ToastUtils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddNewAddressActivity extends BaseActivity {
    @BindView(R.id.tv_user_name)
    EditText mTvUserName;
    @BindView(R.id.tv_user_phone)
    EditText mTvUserPhone;
    @BindView(R.id.tv_user_address)
    TextView mTvUserAddress;
    @BindView(R.id.allayout_address_detail)
    RelativeLayout mAllayoutAddressDetail;
    @BindView(R.id.et_aaddress_detail)
    EditText mEtAaddressDetail;
    @BindView(R.id.tv_set_address)
    TextView mTvSetAddress;
    @BindView(R.id.tv_sure)
    TextView mTvSure;
    private String mId = "";
    private String name = "";
    private String phone = "";
    private String Address = "";
    private String isdefault = "";
    /**
     * Read from the "type" extra; getNewData adds address_id only when it is "0".
     */
    private String mType = "";
    private String district = "";
    /**
     * Value sent as is_default. It starts at "0", is overwritten from the extras in edit mode, and
     * is flipped between "0" and "1" by the set-default toggle.
     */
    private String mIsDefalut = "0";
    private String cityid = "";
    private String districtid = "";
    private String provinceid = "";
    /**
     * Read from the "mtype" extra in onCreate; "0" switches the screen into edit mode. It is
     * separate from mType.
     */
    private String mTYPE = "";
    /**
     * Becomes "1" once the region row is tapped. The -222 event handler clears the detail field
     * only when this is "1".
     */
    private String mClickNum = "0";
    /**
     * Ids sent with the form. They are filled by the picker selection, or from the extras in edit
     * mode.
     */
    private String mProvinceId, mCityId, mDistrictId;
    private boolean mIsSetAddress = false;
    public ACache mAcache;
    private OptionsPickerView mPvAddress;
    /**
     * Parallel lists filled by resolveAreaData. Index i is a province, mListCity.get(i).get(j) is
     * one of its cities, and mListDistinct.get(i).get(j).get(k) is one of that city's districts.
     * Each *Id list holds the id at the same indices, so a picker position maps straight to an id.
     */
    final ArrayList<String> mListProvince = new ArrayList<>();
    final ArrayList<String> mListProvinceId = new ArrayList<>();
    final ArrayList<ArrayList<String>> mListCity = new ArrayList<>();
    final ArrayList<ArrayList<String>> mListCityId = new ArrayList<>();
    final ArrayList<ArrayList<ArrayList<String>>> mListDistinct = new ArrayList<>();
    final ArrayList<ArrayList<ArrayList<String>>> mListDistinctId = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_newaddress);
        new TitleUtils(this, "添加新地址");
        // Binding has to run before getBundle, because getBundle writes into the bound views.
        ButterKnife.bind(this);
        // Registered so onEventMainThread receives the event the picker posts. onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        mAcache = ACache.get(this,"area");
        mTYPE = getTextFromBundle("mtype");
        // In edit mode the form is filled from the intent extras and the title is replaced.
        if (mTYPE.equals("0")) {
            getBundle();
            new TitleUtils(this, "编辑地址");
        }
    }

    /**
     * Loads the region tree from the cache or, if it is not cached, from the server, then shows
     * the picker. When the network check fails at entry, it only takes the loading indicator down.
     */
    private void getArea() {
        boolean netConnected = checkNet();
        if (netConnected == true) {
            // A non-empty cached tree skips the network entirely. resolveAreaData then builds the
            // lists and shows the picker right away.
            if (mAcache.getAsString("area_pcd") != null && mAcache.getAsString("area_pcd").length() != 0) {
                String data = mAcache.getAsString("area_pcd");
                resolveAreaData(data);
            }else{
                if (!checkNet()) {//网络不可用
                    dismissSelectAddress();
                } else {
                    OkHttpUtils
                            .post()
                            .url(Url.ASSDESS + getToken())
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    dismissSelectAddress();

                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    JsonData json = JsonData.create(response);
                                    String errorCode = json.optString("errorCode");
                                    if (errorCode.equals("0")) {
                                        JsonData data = json.optJson("data");
                                        if (data != null && data.length() > 0) {
                                            // The tree is cached under area_pcd with a lifetime
                                            // argument of 86400, so later taps read it from the
                                            // cache until it expires.
                                            mAcache.put("area_pcd", data.toString(), 86400);
                                            resolveAreaData(data.toString());
                                        }
                                    } else if (errorCode.equals("-1")) {
                                        // errorCode "-1" clears the stored token and the logged-in
                                        // flag, then opens LoginActivity with from="1".
                                        PreferenceHelper.write(AddNewAddressActivity.this, SPConstants.SHARED_PREFERENCE_NAME, "token", "");
                                        PreferenceHelper.write(AddNewAddressActivity.this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("from", "1");
                                        openActivity(LoginActivity.class, bundle);
                                    } else {
                                        ToastUtils.show(AddNewAddressActivity.this, json.optString("message"));
                                    }
                                    // Runs after every response branch, so the loading indicator
                                    // shown by onClick goes away on success and on failure alike.
                                    dismissSelectAddress();
                                }
                            });
                }
            }
        } else {
            dismissSelectAddress();
        }
    }

    /**
     * Rebuilds all six lists from a JSON array of provinces. Each province may hold a "child"
     * array of cities, and each city may hold a "child" array of districts, each node carrying an
     * id and a name.
     */
    private void resolveAreaData(String string) {
        JsonData root = JsonData.create(string);
        // The lists are cleared first so that a second tap on the region row does not append a
        // duplicate tree.
        mListProvince.clear();
        mListProvinceId.clear();
        mListCity.clear();
        mListCityId.clear();
        mListDistinct.clear();
        mListDistinctId.clear();
        if (root != null && root.length() > 0) {
            for (int i = 0; i < root.length(); i++) {
                JsonData province = root.optJson(i);
                String province_id = province.optString("id");
                String province_name = province.optString("name");
                mListProvince.add(province_name);
                mListProvinceId.add(province_id);
                ArrayList<String> listCity = new ArrayList<String>();
                ArrayList<String> listCityId = new ArrayList<String>();
                ArrayList<ArrayList<String>> listProvinceDistinct = new ArrayList<ArrayList<String>>();
                ArrayList<ArrayList<String>> listProvinceDistinctId = new ArrayList<ArrayList<String>>();
                JsonData provinceChild = province.optJson("child");
                if (provinceChild != null && provinceChild.length() > 0) {
                    for (int j = 0; j < provinceChild.length(); j++) {
                        JsonData city = provinceChild.optJson(j);
                        String city_id = city.optString("id");
                        String city_name = city.optString("name");
                        listCity.add(city_name);
                        listCityId.add(city_id);
                        ArrayList<String> listCityDistinct = new ArrayList<>();
                        ArrayList<String> listCityDistinctId = new ArrayList<>();
                        JsonData cityChild = city.optJson("child");
                        if (cityChild != null && cityChild.length() > 0) {
                            for (int k = 0; k < cityChild.length(); k++) {
                                JsonData distinct = cityChild.optJson(k);
                                String distinct_id = distinct.optString("id");
                                String distinct_name = distinct.optString("name");
                                listCityDistinct.add(checkNull(distinct_name));
                                listCityDistinctId.add(distinct_id);
                            }
                        }
                        // A city with no districts still gets an empty inner list, and a province
                        // with no cities still gets empty lists. This keeps every index aligned
                        // across the name and id lists.
                        listProvinceDistinct.add(listCityDistinct);
                        listProvinceDistinctId.add(listCityDistinctId);
                    }
                }
                mListCity.add(listCity);
                mListCityId.add(listCityId);
                mListDistinct.add(listProvinceDistinct);
                mListDistinctId.add(listProvinceDistinctId);
            }
            // The picker opens only when the tree has at least one province. The indicator is
            // dismissed either way.
            selectAddress();
        }
        dismissSelectAddress();

    }

    private void selectAddress() {
        mPvAddress = new OptionsPickerView<String>(this);
        // The three lists drive the three linked wheels. Each wheel starts at position 0 and does
        // not wrap around.
        mPvAddress.setPicker(mListProvince, mListCity, mListDistinct, true);
        mPvAddress.setTitle("选择地址");
        mPvAddress.setVisibleItems(7);
        mPvAddress.setCancelable(true);
        mPvAddress.setCyclic(false, false, false);
        mPvAddress.setSelectOptions(0, 0, 0);
        mPvAddress.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            public void onOptionsSelect(int options1, int option2, int options3) {
                String privince = mListProvince.get(options1);
                String city = mListCity.get(options1).get(option2);
                mProvinceId = mListProvinceId.get(options1);
                mCityId = mListCityId.get(options1).get(option2);
                String district;
                // A city without districts gives an empty third wheel. In that case the district
                // text becomes a space and mDistrictId becomes "", so indexing with options3 is
                // skipped.
                if (mListDistinct.get(options1).get(option2).size() > 0) {
                    district = mListDistinct.get(options1).get(option2).get(options3);
                    mDistrictId = mListDistinctId.get(options1).get(option2).get(options3);
                } else {
                    district = " ";
                    mDistrictId = "";
                }
                // Province, city and district names are joined with no separator. For example,
                // picks at indices (1, 0, 2) show mListProvince[1] + mListCity[1][0] + the
                // district at [1][0][2].
                mTvUserAddress.setText(privince + city + checkNull(district));
                // Posts the Index event -222. onEventMainThread uses it to clear the detail
                // address after a new region is chosen.
                EventFactory.sendIndex(-222);
            }
        });
        mPvAddress.show();
    }

    @OnClick({R.id.allayout_address_detail, R.id.tv_set_address, R.id.tv_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                if (checkFrom()) {
                    getNewData();
                }
                break;
            case R.id.allayout_address_detail:
                // The indicator goes up before getArea runs, because getArea dismisses it on every
                // path, including the asynchronous network response.
                showSelectAddress();
                getArea();
                mClickNum = "1";
                break;
            case R.id.tv_set_address:
                // This is a toggle. While is_default is not "1", the next tap shows the checked
                // icon and sends is_default "1"; otherwise it shows the unchecked icon and sends "0".
                if (!mIsDefalut.equals("1")) {
                    Drawable top = getResources().getDrawable(R.mipmap.checked_radio);
                    top.setBounds(0, 0, top.getMinimumWidth(), top.getIntrinsicHeight());
                    mTvSetAddress.setCompoundDrawables(top, null, null, null);
                    mTvSetAddress.setTextColor(mTvSetAddress.getResources().getColor(R.color.login_btn_green));
                    mIsSetAddress = false;
                    mIsDefalut = "1";
                } else {
                    Drawable top = getResources().getDrawable(R.mipmap.uncheck_radio);
                    top.setBounds(0, 0, top.getMinimumWidth(), top.getIntrinsicHeight());
                    mTvSetAddress.setCompoundDrawables(top, null, null, null);
                    mIsSetAddress = true;
                    mTvSetAddress.setTextColor(mTvSetAddress.getResources().getColor(R.color.login_hint_brack));
                    mIsDefalut = "0";
                }
                break;
        }
    }

    /**
     * Runs the checks in order and stops at the first failure with a toast. It returns true only
     * when all of them pass.
     */
    private boolean checkFrom() {
        if (StringUtils.isEmpty(mTvUserName.getText().toString())) {
            ToastUtils.show(context, "请输入姓名");
            return false;
        }
        // The trimmed name must consist entirely of Latin letters or CJK ideographs. For example,
        // "Tom" passes, while "Tom 1" fails on the space and the digit. A name of only spaces also
        // fails here, because the trimmed text is empty and the pattern needs at least one
        // character.
        if (!mTvUserName.getText().toString().trim().matches("^[a-zA-Z\\u4E00-\\u9FA5]+")) {
            ToastUtils.show(context, "输入的姓名不合法");
            return false;
        }
        if (StringUtils.isEmpty(mTvUserPhone.getText().toString().trim())) {
            ToastUtils.show(context, "请输入手机号");
            return false;
        }
        if (!StringUtils.isPhone(mTvUserPhone.getText().toString().trim())) {
            ToastUtils.show(context, "请输入合法手机号");
            return false;
        }
        // In add mode, this class sets the region text only through the picker, which also sets
        // the three ids. Requiring the text therefore keeps the ids from being sent unset.
        if (StringUtils.isEmpty(mTvUserAddress.getText().toString().trim())) {
            ToastUtils.show(context, "请选择所在地区");
            return false;
        }
        if (StringUtils.isEmpty(mEtAaddressDetail.getText().toString().trim())) {
            ToastUtils.show(context, "请填写详细地址");
            return false;
        }
        // A single matching character anywhere in the trimmed detail address rejects it. For
        // example, "Room 3#" fails because of the '#'.
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(mEtAaddressDetail.getText().toString().trim());
        if (matcher.find()) {
            ToastUtils.show(context, "输入的家庭住址不对");
            return false;
        }
        return true;
    }


    /**
     * Shows the progress indicator and posts the trimmed form fields with the region ids and
     * default flag. On errorCode "0" it shows the server message and finishes the activity. The
     * indicator is dismissed after every response and on request error.
     */
    private void getNewData() {
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("name", mTvUserName.getText().toString().trim());
        map.put("phone", mTvUserPhone.getText().toString().trim());
        map.put("address", mEtAaddressDetail.getText().toString().trim());
        map.put("province_id", mProvinceId);
        map.put("city_id", mCityId);
        map.put("district_id", mDistrictId);
        map.put("is_default", mIsDefalut);
        // Only in edit mode with type "0" is the existing address id included with the form.
        if (mType.equals("0")) {
            map.put("address_id", mId);
        }
        Log.e("main", map.toString());
        OkHttpUtils.post().url(Url.NEWADDADDRESS + getToken()).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgress();

            }

            @Override
            public void onResponse(String response, int id) {
                JsonData json = JsonData.create(response);
                String errorCode = json.optString("errorCode");
                if (errorCode.equals("0")) {
                    ToastUtils.show(AddNewAddressActivity.this, json.optString("message"));
                    AddNewAddressActivity.this.finish();
                } else if (errorCode.equals("-1")) {
                    ToastUtils.show(AddNewAddressActivity.this, json.optString("message"));
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, "token", "");
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "1");
                    openActivity(LoginActivity.class, bundle);
                } else {
                    ToastUtils.show(AddNewAddressActivity.this, json.optString("message"));
                }
                dismissProgress();
            }
        });
    }

    /**
     * Copies the extras into fields and views for editing. It also seeds the ids and default flag,
     * so a submission without reopening the picker sends the stored values.
     */
    private void getBundle() {
        mId = getTextFromBundle("id");
        name = getTextFromBundle("name");
        phone = getTextFromBundle("phone");
        Address = getTextFromBundle("address");
        isdefault = getTextFromBundle("isdefault");
        mType = getTextFromBundle("type");
        district = getTextFromBundle("district");
        cityid = getTextFromBundle("cityid");
        districtid = getTextFromBundle("districtid");
        provinceid = getTextFromBundle("provinceid");
        mProvinceId = provinceid;
        mCityId = cityid;
        mDistrictId = districtid;
        mIsDefalut = isdefault;
        // The default radio icon reflects the stored flag: checked for "1", unchecked for anything
        // else.
        if (isdefault.equals("1")) {
            Drawable top = getResources().getDrawable(R.mipmap.checked_radio);
            top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
            mTvSetAddress.setCompoundDrawables(top, null, null, null);

        } else {
            Drawable top = getResources().getDrawable(R.mipmap.uncheck_radio);
            top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
            mTvSetAddress.setCompoundDrawables(top, null, null, null);
        }
        mTvUserName.setText(name);
        mTvUserPhone.setText(phone);
        mTvUserAddress.setText(Address);
        mEtAaddressDetail.setText(district);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each ACTION_DOWN, if the focused view is an EditText and the touch falls outside it,
        // the soft keyboard is hidden. The event is then dispatched normally, so the tap still
        // reaches its target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * 判定是否需要隐藏
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // The touch is compared against the view's bounds in window coordinates, using strict
        // inequalities. For example, with an EditText at left 100, top 200, size 300x50, the
        // bounds are 100..400 by 200..250. A touch at (150, 220) keeps the keyboard, while (50,
        // 220) or exactly (100, 220) hides it.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back closes an open picker first. It only leaves the screen once the picker is gone.
        if (mPvAddress != null && mPvAddress.isShowing()) {
            mPvAddress.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Subscribe
    public void onEventMainThread(Event<Integer> event) {
        // Only the -222 Index value, posted by the picker selection, is handled. It empties the
        // detail address when the region row was tapped.
        if (event.getEventType() == EventType.Index) {
            switch (event.getExtraData()) {
                case -222:
                    if(mClickNum.equals("1")){
                        mEtAaddressDetail.setText("");
                        mClickNum.equals("0");
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering further events to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
