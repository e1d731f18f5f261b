/*
 * Lists the canteens from the server, each row with a choice flag, and saves the one the user
 * picks as their usual canteen. getData fills mListData once from onCreate. Tapping an unchosen
 * row marks it and calls setData, which posts its canteen_id. On success the id and name are
 * written to shared preferences and the screen closes; tapping a chosen row only clears its flag
 * locally.
 */
package lorridor.canteen.user.activity;

import android.os.Bundle;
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
import lorridor.canteen.user.adapter.setOftenCenteenAdapter;
import lorridor.canteen.user.contants.SPConstants;
import lorridor.canteen.user.contants.Url;
import lorridor.canteen.user.eneity.setOftenCenteenEntity;
import lorridor.canteen.user.json.JsonData;
import lorridor.canteen.user.utils.PreferenceHelper;
import lorridor.canteen.user.utils.TitleUtils;
import lorridor.canteen.user.utils.ToastUtils;

import okhttp3.Call;

public class SetOftenCenteenActivity extends BaseActivity {

	@BindView(R.id.lv_set_often)
	ListView mLvSetOften;
	private setOftenCenteenAdapter mAdapter;
	/**
	 * getData appends to this list without clearing it; onCreate is its only caller in this class,
	 * so the list is filled once.
	 */
	private List<setOftenCenteenEntity> mListData = new ArrayList<>();



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acticity_set_often_canteen);
		ButterKnife.bind(this);

		new TitleUtils(this, "设置常去食堂");
		initView();
		// initView must run first, because the response handler uses mAdapter, which initView
		// creates.
		getData();
	}

	private void getData() {
		showProgress();
		// POST with only the token, carried in the URL.
		OkHttpUtils.post().url(Url.GET_CANTEEN_LIST + getToken()).build().execute(new StringCallback() {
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
					JsonData data = jsonData.optJson("data");
					JsonData info = data.optJson("info");
					// An info array with no entries leaves the list unchanged apart from the
					// adapter refresh.
					for (int i = 0; i < info.length(); i++) {
						JsonData infoItem = info.optJson(i);
						String canteen_id = infoItem.optString("canteen_id");
						String canteen_name = infoItem.optString("canteen_name");
						// is_habit is passed to the entity as received, as a string.
						String is_habit = infoItem.optString("is_habit");
						setOftenCenteenEntity entity = new setOftenCenteenEntity(canteen_id,canteen_name,is_habit);
						mListData.add(entity);
					}
					mAdapter.replace(mListData);
					mAdapter.notifyDataSetChanged();
				} else if (errorCode.equals("-1")){
					ToastUtils.show(context,jsonData.optString("message"));
					PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, "token", "");
					PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
					Bundle bundle = new Bundle();
					bundle.putString("from","1");
					openActivity(LoginActivity.class,bundle);
				}else {
					ToastUtils.show(context,jsonData.optString("message"));
				}
				dismissProgress();
			}
		});
	}

	/**
	 * Connects the adapter to the list and handles row taps through the adapter's own choice
	 * listener.
	 */
	private void initView() {
		mAdapter = new setOftenCenteenAdapter(this);
		mLvSetOften.setAdapter(mAdapter);
		mAdapter.setOnIsChoiceClickListener(new setOftenCenteenAdapter.OnIsChoiceClickListener() {
			@Override
			public void onItemClick(int position) {
				// Example: tapping row 2 while its flag is 0 sets it to 1 and sends that row's id
				// and title. Tapping it again while the flag is 1 only resets it to 0, with no
				// request.
				if (mListData.get(position).getmIsChoice() == 0) {
					mListData.get(position).setmIsChoice(1);
					setData(mListData.get(position).getmId(),mListData.get(position).getmTitle(), position);
				} else {
					mListData.get(position).setmIsChoice(0);
				}
				// Redraws the rows so the changed flag shows right away, before the server
				// answers.
				mAdapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * canteenId is sent as canteen_id. Canteenname is stored only after the server
	 * accepts it. position is the tapped row, unchosen again if the call fails.
	 */
	private void setData(final String canteenId, final String Canteenname, final int position){
		showProgress();
		// canteen_id is the only form field; the token goes in the URL.
		Map<String,String> map = new HashMap<>();
		map.put("canteen_id",canteenId);
		OkHttpUtils.post().url(Url.SET_OFTEN_CANTEEN + getToken()).params(map).build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				dismissProgress();
				ToastUtils.show(context, "网络请求失败");
				mListData.get(position).setmIsChoice(0);
			}

			@Override
			public void onResponse(String response, int id) {
				JsonData jsondata = JsonData.create(response);
				String errorCode = jsondata.optString("errorCode");
				if (errorCode.equals("0")){
					ToastUtils.show(SetOftenCenteenActivity.this, jsondata.optString("message"));
					// Each key is written empty and then with the new value, so the stored result
					// is canteenId and Canteenname.
					PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HABIT_CANTEEN_ID, "");
					PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HABIT_CANTEEN_ID, canteenId);
					PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, "user_canteen","");
					PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, "user_canteen",Canteenname);
					// The screen closes only on success. On a refusal it stays open, and the row
					// keeps its chosen flag, so the next tap on it only clears that flag.
					finish();
				} else if (errorCode.equals("-1")){
					ToastUtils.show(context,jsondata.optString("message"));
					PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, "token", "");
					PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
					Bundle bundle = new Bundle();
					bundle.putString("from","1");
					openActivity(LoginActivity.class,bundle);
				}else {
					ToastUtils.show(context,jsondata.optString("message"));
				}
				// Progress is hidden on every response branch, including the success path after
				// finish.
				dismissProgress();
			}
		});
	}
}
