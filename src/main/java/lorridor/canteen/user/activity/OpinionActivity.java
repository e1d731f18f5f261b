/*
 * Lets a logged-in user send feedback with up to nine photos, a problem text and a proposal text.
 * Picked images are resized and copied into mList in onActivityResult and shown by the grid
 * adapter, whose delete callback removes entries. On the confirm tap, once the form passes
 * validation, doUpload posts the images one after another and collects the server paths in
 * mListPath. doPublic then sends the texts and paths, and ShareCallBack handles the reply. An
 * unread count fetched on create and on each resume drives the mTvNum badge, and an errorCode of
 * -1 clears the stored token and opens LoginActivity.
 */
package lorridor.canteen.user.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelector;

import lorridor.canteen.user.R;
import lorridor.canteen.user.adapter.GridViewOpinionImageAdapter;
import lorridor.canteen.user.contants.SPConstants;
import lorridor.canteen.user.contants.Url;
import lorridor.canteen.user.eneity.PicEntity;
import lorridor.canteen.user.json.JsonData;
import lorridor.canteen.user.utils.BitmapUtil;
import lorridor.canteen.user.utils.PreferenceHelper;
import lorridor.canteen.user.utils.StringUtils;
import lorridor.canteen.user.utils.ToastUtils;
import lorridor.canteen.user.view.MyGridView;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;

public class OpinionActivity extends BaseActivity {


    /**
     * Built over mList in initView; the code calls notifyDataSetChanged after it edits mList.
     */
    GridViewOpinionImageAdapter mGridViewAddImageAdapter;
    /**
     * Unread-notice count text from the last successful getNoReaderNum reply.
     */
    private String mInfo = "";

    /**
     * Request code passed to the selector and matched in onActivityResult.
     */
    private static final int REQUEST_IMAGE = 2;
    /**
     * Paths returned by the selector that made it into the grid, index for index with mList; passed
     * back as origin so earlier picks stay checked.
     */
    private ArrayList<String> mSelectPath = new ArrayList<>();

    /**
     * Resized copies with their bitmaps, in selection order; rotateAndSave keeps at most nine, and
     * doUpload sends them in this order.
     */
    private List<PicEntity> mList = new ArrayList<>();
    /**
     * Server paths returned by doUpload, in upload order, which doPublic sends as image_list.
     */
    private List<String> mListPath = new ArrayList<String>();

    @BindView(R.id.img_photo)
    ImageView mImgPhoto;
    @BindView(R.id.gv_picture)
    MyGridView mGvPicture;
    @BindView(R.id.et_opinion_problem)
    EditText mEtOpinionProblem;
    @BindView(R.id.et_opinion_Measures)
    EditText mEtOpinionMeasures;
    @BindView(R.id.tv_sure)
    TextView mTvSure;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.tv_edit)
    TextView mTvEdit;
    @BindView(R.id.tv_num)
    TextView mTvNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opinion);
        // The request starts before ButterKnife.bind; the badge field is touched only inside the
        // reply callback.
        getNoReaderNum();
        ButterKnife.bind(this);
        initView();
    }

    /**
     * 获取通告未读
     */
    private void getNoReaderNum() {
        // The progress dialog is dismissed on every outcome: in onError, or after any errorCode in
        // onResponse.
        showProgress();
        OkHttpUtils.get().url(Url.NOREADERNUM + getToken()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgress();
            }

            @Override
            public void onResponse(String response, int id) {
                JsonData jsonData = JsonData.create(response);
                String errorCode = jsonData.optString("errorCode");
                if (errorCode.equals("0")) {
                    JsonData data = jsonData.optJson("data");
                    mInfo = data.optString("info");
                    // With info "3" the badge shows 3; with an empty string or "0" it is hidden.
                    if (mInfo.length() > 0 && mInfo != null && !mInfo.equals("") && !mInfo.equals("0")) {
                        mTvNum.setVisibility(View.VISIBLE);
                        mTvNum.setText(mInfo);
                    } else {
                        mTvNum.setVisibility(View.GONE);
                    }

                } else if (errorCode.equals("-1")) {
                    // -1 is treated as an invalid session: the message is shown, the token and
                    // logged flag are cleared, and login opens with from=1, as in onClick and
                    // ShareCallBack.
                    ToastUtils.show(context, jsonData.optString("message"));
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, "token", "");
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "1");
                    openActivity(LoginActivity.class, bundle);
                } else {
                    ToastUtils.show(OpinionActivity.this, jsonData.optString("message"));
                }
                dismissProgress();
            }
        });
    }

    private void initView() {
        mGridViewAddImageAdapter = new GridViewOpinionImageAdapter(context, mList);
        mGvPicture.setAdapter(mGridViewAddImageAdapter);
        // Removes the same position from mList and mSelectPath so the two stay index-aligned and
        // the selector's origin list matches the grid.
        mGridViewAddImageAdapter.setOnDeletePicListener(new GridViewOpinionImageAdapter.OnDeletePicListener() {
            @Override
            public void delete(int position) {
                mList.remove(position);
                mSelectPath.remove(position);
                mGridViewAddImageAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the badge on every return to the screen; on first launch this runs after the
        // request from onCreate, so two requests are made.
        getNoReaderNum();
    }

    @OnClick({R.id.tv_sure, R.id.img_back, R.id.tv_edit, R.id.img_photo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                // A failed checkLogged logs the user out the same way as a -1 server reply.
                if (!checkLogged()) {
                    ToastUtils.show(context, "账号已在另一个设备登录");
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, "token", "");
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "1");
                    openActivity(LoginActivity.class, bundle);
                } else {

                    // checkfrom passes only with at least one image and both texts filled in.
                    if (checkfrom()) {
                        if (mList.size() > 0) {
                            // Caps the upload at nine images, the same limit rotateAndSave keeps.
                            if (mList.size() > 9) {
                                ToastUtils.show(this, "所选图片数量超过9张");
                                return;
                            }
                            // Resetting the index and clearing earlier server paths lets a retry
                            // after a failed chain start again from the first image.
                            mUploadIndex = 0;
                            mListPath.clear();
                            showProgress();
                            doUpload();
                        } else {
                            doPublic();
                        }
                    }
                }
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_edit:
                openActivity(OPinionListActivity.class);
                break;
            case R.id.img_photo:
                if (cameraIsCanUse()) {
                    // Allows camera capture and up to nine picks; the result replaces both lists
                    // in onActivityResult.
                    MultiImageSelector.create(context)
                            .showCamera(true)
                            .count(9)
                            .multi()
                            .origin(mSelectPath)
                            .start(this, REQUEST_IMAGE);
                } else {
                    ToastUtils.show(this, "请应用权限中打开照相机权限！");
                }
                break;
        }
    }

    // index of the image currently being uploaded
    private int mUploadIndex = 0;

    /**
     * Uploads mList one image at a time. Each success stores the returned path and either starts
     * the next upload or, after the last image, calls doPublic. With 3 images, mUploadIndex runs
     * 0, 1, 2, and the post happens after the third reply. Any failure stops the chain, so nothing
     * is posted.
     */
    private void doUpload() {

        // The file sent is the resized copy saved by rotateAndSave, not the picked original.
        File mFile = new File(mList.get(mUploadIndex).getPath());
        Map<String, String> map = new HashMap<String, String>();
        // Sends the form field field=id alongside the multipart part named id.
        map.put("field", "id");
        OkHttpUtils.post()
                .addFile("id", mFile.getName(), mFile)
                .url(Url.POSTIMAGE + getToken())
                .params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgress();
                ToastUtils.show(context, "网络请求失败");
            }

            @Override
            public void onResponse(String response, int id) {
                JsonData jsonData = JsonData.create(response);
                if (jsonData.optString("errorCode").equals("0")) {
                    // On success the uploaded file's server path comes back in the message field.
                    String mFilePath = jsonData.optString("message");
                    mListPath.add(mFilePath);
                    // mUploadIndex equals size - 1 only for the last image, so doPublic runs once
                    // per completed chain.
                    if (mUploadIndex == mList.size() - 1) {
                        dismissProgress();
                        doPublic();
                    } else {
                        mUploadIndex++;
                        doUpload();
                    }
                } else {
                    // A failure shows the server message and ends the chain; mListPath keeps the
                    // paths gathered so far until the next confirm tap clears it.
                    ToastUtils.show(context, jsonData.optString("message"));
                    dismissProgress();
                }
            }
        });

    }

    private void doPublic() {
        JSONArray mJsonArray = new JSONArray();
        Map<String, String> mMap = new HashMap<String, String>();
        mMap.put("problem", mEtOpinionProblem.getText().toString());
        mMap.put("proposal", mEtOpinionMeasures.getText().toString());
        // Each server path goes into the array at its index, so two uploads a and b give
        // image_list the string ["a","b"].
        for (int i = 0; i < mListPath.size(); i++) {
            try {
                mJsonArray.put(i, mListPath.get(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        mMap.put("image_list", mJsonArray.toString());
        // The reply is handled by ShareCallBack.
        OkHttpUtils.post().url(Url.ADDADVICE + getToken()).params(mMap).build().execute(new ShareCallBack());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE) {
            if (resultCode == RESULT_OK) {
                // Both lists are cleared because the selector returns the whole selection, with
                // earlier picks included through origin.
                mSelectPath.clear();
                mList.clear();
                // Get the result list of select image paths
                rotateAndSave(data.getStringArrayListExtra("select_result"));
            }
        }
    }

    /**
     * Rebuilds mList from the chosen paths: each image is resized, saved as a copy, and its bitmap
     * is kept for the grid; its chosen path goes into the field mSelectPath.
     */
    private void rotateAndSave(ArrayList<String> selectedPaths) {
        // Builds the path of a folder under external storage and deletes that folder if it exists
        // before the copies are saved.
        File root = Environment.getExternalStorageDirectory();
        String mFilePath = root.getAbsolutePath() + File.separator + "canteenmanager/Image";
        // 如果需要清空原有的目录
        File dir = new File(mFilePath);
        if (dir.exists()) {
            dir.delete();
        }

        for (int i = 0; i < selectedPaths.size(); i++) {
            Bitmap bitmap;
            try {
                // Scales each image to fit 720 by 720; a null bitmap means the file could not be
                // decoded, so that pick is skipped with a toast.
                bitmap = BitmapUtil.resizeLocalImage(selectedPaths.get(i), 720, 720);
                if (bitmap != null) {
                    // Names come from the index in selectedPaths, so the third pick is saved as
                    // sun2.jpg.
                    String mNewPath = BitmapUtil.SavePhoto(bitmap, "sun" + i + ".jpg");
                    // Keeps only the first nine decoded images; a later pick is saved but added to
                    // neither list, so mList and mSelectPath stay aligned.
                    if (mList.size() < 9) {
                        mList.add(new PicEntity(mNewPath, bitmap));
                        this.mSelectPath.add(selectedPaths.get(i));
                    }
                } else {
                    ToastUtils.show(context, "图片解析失败，请检查该图片是否正常");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Refreshes the grid once, after the whole selection is processed.
        mGridViewAddImageAdapter.notifyDataSetChanged();
    }

    /**
     * The checks run in order, and the first one that fails shows its toast and returns false;
     * with no image, the text fields are not checked.
     */
    private boolean checkfrom() {
        boolean b = false;
        if (mList.size() == 0) {
            ToastUtils.show(this, "请先拍照");
        } else if (StringUtils.isEmpty(mEtOpinionProblem.getText().toString())) {
            ToastUtils.show(this, "请输入问题点");
        } else if (StringUtils.isEmpty(mEtOpinionMeasures.getText().toString())) {
            ToastUtils.show(this, "请输入建议措施");
        } else {
            b = true;
        }
        return b;
    }

    private class ShareCallBack extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {
            // A network failure only shows a toast; the form and lists stay as they were, so the
            // user can send again.
            ToastUtils.show(context, "网络请求失败");
        }

        @Override
        public void onResponse(String response, int id) {
            JsonData mJsonData = JsonData.create(response);
            String mCode = mJsonData.optString("errorCode");
            if (mCode.equals("0")) {
                // The grid and text fields are reset 200 ms later, after the list screen opens,
                // while the lists below are cleared at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mList.clear();
                        mGridViewAddImageAdapter.notifyDataSetChanged();
                        mEtOpinionProblem.setText("");
                        mEtOpinionMeasures.setText("");
                    }
                }, 200);

                openActivity(OPinionListActivity.class);
                ToastUtils.show(context, mJsonData.optString("message"));
                // Clearing all three lists means the next submission starts with no images,
                // selections or server paths.
                mList.clear();
                mSelectPath.clear();
                mListPath.clear();
            } else if (mCode.equals("-1")) {
                ToastUtils.show(context, mJsonData.optString("message"));
                PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, "token", "");
                PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                Bundle bundle = new Bundle();
                bundle.putString("from", "1");
                openActivity(LoginActivity.class, bundle);
            } else {
                ToastUtils.show(OpinionActivity.this, mJsonData.optString("message"));
            }
        }
    }

}
