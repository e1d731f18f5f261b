/*
 * Shows one opinion entry with its photos, its problem and proposal texts, and an HTML reply.
 * onCreate reads the entry id from the bundle and attaches the photo adapter. Each onResume
 * empties the list and the adapter, then requests the entry again with that id and the stored
 * token. On errorCode "0" the texts and image grid are filled, and company_opinion is parsed on a
 * worker thread whose image getter downloads each picture; the result is posted back to the view.
 * On "-1" the stored token and logged-in flag are cleared and the login screen is opened; any
 * other code shows the server message.
 */
package lorridor.canteen.user.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lorridor.canteen.user.R;
import lorridor.canteen.user.adapter.GridViewOpinionAdapter;
import lorridor.canteen.user.contants.SPConstants;
import lorridor.canteen.user.contants.Url;
import lorridor.canteen.user.eneity.imgentity;
import lorridor.canteen.user.json.JsonData;
import lorridor.canteen.user.utils.PreferenceHelper;
import lorridor.canteen.user.utils.TitleUtils;
import lorridor.canteen.user.utils.ToastUtils;
import lorridor.canteen.user.view.MyGridView;

import okhttp3.Call;

/**
 * <p>
 * 文件描述：意见和建议详情
 * <p>
 */
public class OPinionDetailActivity extends BaseActivity {

    /**
     * These four fields must not be private, because the binder assigns them directly as
     * target.mGdPhoto and so on.
     */
    @BindView(R.id.gd_photo)
    MyGridView mGdPhoto;
    @BindView(R.id.tv_opinion_problem)
    TextView mTvOpinionProblem;
    @BindView(R.id.tv_opinion_Measures)
    TextView mTvOpinionMeasures;
    @BindView(R.id.tv_opinion_company)
    TextView mTvOpinionCompany;
    /**
     * Holds the image entries of the current response; it is cleared on each onResume so a
     * repeated resume does not add the same photos twice.
     */
    private List<imgentity> mListData = new ArrayList<>();
    private GridViewOpinionAdapter mAdapter;
    private String mId = "";
    /**
     * Kept in a field so the worker thread started in onResponse can read it.
     */
    private String company_opinion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opinion_detail);
        // Binding must come before initView, which calls setAdapter on mGdPhoto.
        ButterKnife.bind(this);
        new TitleUtils(this, "意见和建议");
        mId = getTextFromBundle("id");
        // mAdapter is created here, before onResume runs, because onResume calls
        // mAdapter.remove().
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list and the adapter are both emptied so the refetch replaces what is shown instead
        // of appending to it.
        mListData.clear();
        mAdapter.remove();
        getData();
    }

    private void initView() {
        //图片列表
        mAdapter = new GridViewOpinionAdapter(this);
        mGdPhoto.setAdapter(mAdapter);
    }

    /**
     * 获取数据
     */
    private void getData() {
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("advice_id", mId);
        // The token is appended to the URL, and the entry id is sent as the advice_id parameter.
        OkHttpUtils.get().
                url(Url.OPINIONDATAIL + getToken())
                .params(map)
                .build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network error only the progress is hidden and a toast is shown; the
                        // views keep their current content.
                        dismissProgress();
                        ToastUtils.show(context, "网络请求失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        JsonData jsonData = JsonData.create(response);
                        String errorCode = jsonData.optString("errorCode");


                        if (errorCode.equals("0")) {

                            JsonData data = jsonData.optJson("data");

                            // Only a non-empty data object fills the views; otherwise the screen
                            // stays empty but the progress is still dismissed below.
                            if (data.length() > 0 && data != null) {
                                //列表信息
                                JsonData info = data.optJson("info");

                                String problem = info.optString("problem");
                                String proposal = info.optString("proposal");
                                company_opinion = info.optString("company_opinion");

                                JsonData image_path_list = info.optJson("image_path_list");
                                // Each path becomes one grid cell, so three paths give three
                                // imgentity items.
                                for (int i = 0; i < image_path_list.length(); i++) {
                                    String img = image_path_list.optString(i);
                                    imgentity entity = new imgentity(img);
                                    mListData.add(entity);
                                }
                                // The whole list is handed to the adapter at once.
                                mAdapter.replace(mListData);
                                mTvOpinionProblem.setText(problem);

                                mTvOpinionMeasures.setText(proposal);


                                // Html.fromHtml calls getDrawable synchronously for each img tag,
                                // and getDrawable opens a URL. Android does not allow network
                                // access on the main thread, so the parsing runs on this thread.
                                new Thread() {
                                    public void run() {
                                        final Spanned sp = Html.fromHtml(checkNull(company_opinion), new Html.ImageGetter() {
                                            public Drawable getDrawable(String source) {
                                                Drawable drawable;
                                                try {
                                                    InputStream is = (InputStream) new URL(source).getContent();
                                                    drawable = Drawable.createFromStream(is, "src");
                                                    // Bounds are set to the picture's intrinsic size,
                                                    // because a Drawable's default bounds are empty and
                                                    // the image would take no space in the text.
                                                    if (drawable != null) {
                                                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                                                                drawable.getIntrinsicHeight());
                                                    }
                                                    is.close();
                                                } catch (IOException ex) {
                                                    // A picture that fails to load gives a null
                                                    // drawable, and the rest of the HTML is still shown.
                                                    drawable = null;
                                                }
                                                return drawable;
                                            }
                                        }, null);
                                        // setText is posted to the view because views may only be
                                        // changed on the UI thread.
                                        mTvOpinionCompany.post(new Runnable() {
                                            public void run() {
                                                mTvOpinionCompany.setText(sp);
                                            }
                                        });
                                    }
                                }.start();

                            }


                        }else if(errorCode.equals("-1")){
                            ToastUtils.show(OPinionDetailActivity.this, jsonData.optString("message"));
                            // The token is cleared and the logged-in flag set to false before
                            // LoginActivity opens with from set to "1".
                            PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, "token", "");
                            PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                            Bundle bundle = new Bundle();
                            bundle.putString("from", "1");
                            openActivity(LoginActivity.class, bundle);
                        } else {
                            ToastUtils.show(OPinionDetailActivity.this, jsonData.optString("message"));
                        }
                        // The progress is dismissed for every errorCode branch.
                        dismissProgress();


                    }
                });
    }
}
