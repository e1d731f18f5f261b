/*
 * Shows the user's addresses as a paged list loaded from the server and lets the user pick one.
 * onResume resets to page 1 and calls getData, whose response appends entries to mList. After a
 * full page of 10, getData also arms mReachLastPositionCount and advances mCurrentPage. When the
 * list comes to rest on its last row with the flag armed, onScrollStateChanged sends message 1 to
 * myHandler, which fetches the next page. Tapping a row posts a SelectAddressEntity through
 * EventFactory and closes the screen.
 */
package lorridor.canteen.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import lorridor.canteen.user.R;
import lorridor.canteen.user.adapter.ManageAddressAdapter;
import lorridor.canteen.user.contants.SPConstants;
import lorridor.canteen.user.contants.Url;
import lorridor.canteen.user.eneity.SelectAddressEntity;
import lorridor.canteen.user.eneity.setOftenCenteenEntity;
import lorridor.canteen.user.eventbus.Event;
import lorridor.canteen.user.eventbus.EventFactory;
import lorridor.canteen.user.eventbus.EventType;
import lorridor.canteen.user.json.JsonData;
import lorridor.canteen.user.utils.PreferenceHelper;
import lorridor.canteen.user.utils.TitleUtils;
import lorridor.canteen.user.utils.ToastUtils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SelectAddressActivity extends BaseActivity implements AbsListView.OnScrollListener{


	@BindView(R.id.lv_manage_address)
	ListView mLvManageAddress;
	private ManageAddressAdapter mAdapter;
	private List<setOftenCenteenEntity> mList = new ArrayList<>();
	private int mLastItem;
	private int mCurrentPage = 1;
	/**
	 * Set to 1 while another page may be requested, either after a full page or after a failed
	 * request. It is reset to 0 once that request is sent.
	 */
	private int mReachLastPositionCount = 0;
	/**
	 * Holds the adapter's row count after the latest response, and is compared with mLastItem + 1
	 * to tell that the last row is on screen.
	 */
	private int mRefreshType = 0;

	@Override
	public void onScrollStateChanged(AbsListView absListView, int scrollState) {
		// load the next page once scrolling stops on the last item
		if (mLastItem + 1 == mRefreshType)
			if (mReachLastPositionCount == 1)
				switch (scrollState) {
					case SCROLL_STATE_IDLE:
						myHandler.sendEmptyMessage(1);
						mReachLastPositionCount = 0;
						break;
				}
	}

	@Override
	public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		mLastItem=firstVisibleItem+visibleItemCount-1;
	}

	/**
	 * Message 1 is the only code acted on; it calls getData on the main thread's looper, where
	 * this field is initialised.
	 */
	private Handler myHandler = new Handler(){
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
				case 1:
					getData();
					break;
				default:
					break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_address);
		ButterKnife.bind(this);

		EventBus.getDefault().register(this);
		new TitleUtils(this, "选择收货地址", "管理").
				setOnRightClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						openActivity(ManageAddressActivity.class);
					}
				}).
				setOnLeftClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						bundle.putBoolean("tag", true);
						Intent intent = new Intent(SelectAddressActivity.this, OrderpaymentDetailsSuperActivity.class);
						intent.putExtra("bundle", bundle);
						setResult(RESULT_CANCELED, intent);
						finish();
					}
				});
		initView();

		mLvManageAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// position indexes mList directly, the same list last passed to mAdapter.replace,
				// so the two must stay in step.
				String name=mList.get(position).getmTitle();
				String address_id=mList.get(position).getmId();
				String address=mList.get(position).getmAddreaa();
				String phone=mList.get(position).getmSetOften();
				String full_address=mList.get(position).getDistrict();
				SelectAddressEntity selectAddressEntity=new SelectAddressEntity(name,address_id,address,phone,full_address);
				// The chosen address leaves this screen only through this event; no activity
				// result is set on this path.
				EventFactory.selectAddress(selectAddressEntity);
				finish();
			}


		});
	}

	private void initView()
	{
		mAdapter = new ManageAddressAdapter(this,"1");
		mLvManageAddress.setAdapter(mAdapter);
		mLvManageAddress.setOnScrollListener(this);

	}
	private void getData() {

		showProgress();
		// Asks for page mCurrentPage (starting at 1) with at most 10 addresses per page.
		OkHttpUtils.get().url(Url.MANAGEADDRESS + getToken()+"&page="+mCurrentPage+"&limit=10").build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				dismissProgress();
				ToastUtils.show(context, "网络请求失败");
				// The page number is not advanced, so the flag lets the next idle stop on the last
				// row retry the same page.
				mReachLastPositionCount = 1;
			}

			@Override
			public void onResponse(String response, int id) {
				JsonData jsonData = JsonData.create(response);
				String errorCode = jsonData.optString("errorCode");
				if (errorCode.equals("0")) {
					JsonData data = jsonData.optJson("data");
					if (data.length() > 0 && data!=null){
						JsonData info = data.optJson("info");
						if (info.length()>0 && info!=null){
							for (int i = 0; i < info.length(); i++) {
								JsonData item_info = info.optJson(i);
								String address_id = item_info.optString("address_id");
								String name = item_info.optString("name");
								String phone = item_info.optString("phone");
								String full_address=item_info.optString("full_address");
								String is_default=item_info.optString("is_default");
								String province_name = item_info.optString("province_name");
								String city_name = item_info.optString("city_name");
								String district_name = item_info.optString("district_name");
								String city_id = item_info.optString("city_id");
								String district_id = item_info.optString("district_id");
								String province_id = item_info.optString("province_id");
								// The province, city and district names are joined with no
								// separator into one string before the checkNull call.
								setOftenCenteenEntity entity = new setOftenCenteenEntity(address_id,name,phone,checkNull(province_name + city_name + district_name),full_address,is_default,city_id,district_id,province_id);
								// Entries are appended, so pages build up in mList until onResume
								// or an empty first page clears it.
								mList.add(entity);
							}
							mAdapter.replace(mList);
						}else if (mCurrentPage == 1) {
							// When info is empty on the first page, a placeholder with every field
							// set to "0" is still posted. Subscribers get a selection event even
							// when there are no addresses.
							SelectAddressEntity selectAddressEntity=new SelectAddressEntity("0","0","0","0","0");
							EventFactory.selectAddress(selectAddressEntity);
						}
					}else {
						// An empty data object on page 1 clears the list and the adapter; on later
						// pages the rows already shown are kept.
						if (mCurrentPage == 1){
							mList.clear();
							mAdapter.remove();
						}
					}
					mAdapter.replace(mList);
					mRefreshType=mAdapter.getCount();
					// Another page is armed only when info has at least the page size of 10
					// entries. This sets the flag to 1 and advances the page.
					if (data.optJson("info").length() >=10) {
						mAdapter.notifyDataSetChanged();
						mReachLastPositionCount = 1;
						mCurrentPage++;
					}

				} else if(errorCode.equals("-1")){
					ToastUtils.show(context, jsonData.optString("message"));
					PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
					PreferenceHelper.write(context,SPConstants.SHARED_PREFERENCE_NAME, "token", "");
					Bundle bundle = new Bundle();
					bundle.putString("from","1");
					openActivity(LoginActivity.class,bundle);
				}else {
					ToastUtils.show(SelectAddressActivity.this, jsonData.optString("message"));
				}
				dismissProgress();
			}
		});
	}

	/**
	 * Runs after onCreate, so mAdapter already exists. Each return to this screen, such as from
	 * ManageAddressActivity, drops the old rows and reloads from page 1.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mList.clear();
		mAdapter.remove();
		mCurrentPage = 1;
		mReachLastPositionCount = 0;
		getData();
	}
	@Override
	public void onBackPressed(){
		Bundle bundle=new Bundle();
		bundle.putBoolean("tag",true);
		Intent intent = new Intent(this, OrderpaymentDetailsSuperActivity.class);
		intent.putExtra("bundle", bundle);
		setResult(RESULT_CANCELED, intent);
		// The result is set before super.onBackPressed so it is in place when the activity
		// finishes.
		super.onBackPressed();
		finish();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	@Subscribe
	public void onEventMainThread1(Event<SelectAddressEntity> event){
		if (event.getEventType()==EventType.Index){

		}
	}
}
