/*
 * Shows and edits the signed-in user's profile. On creation it posts the stored token to the
 * full-info endpoint, copies the reply's fields into member strings and sends message 1 to
 * mHandler, which fills the views and loads the avatar. A new avatar comes from the camera or the
 * gallery: onActivityResult resizes and saves it through rotateAndSave, then AddPhoto uploads it
 * and keeps the returned path in mPicUrl. Saving validates the mail, QQ and WeChat fields,
 * converts the sex label to a code and posts all fields to the update endpoint, closing the screen
 * on success. An errorCode of -1 from the info or update request clears the saved login and opens
 * LoginActivity.
 */
package lorridor.canteen.user.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import lorridor.canteen.user.R;
import lorridor.canteen.user.contants.SPConstants;
import lorridor.canteen.user.contants.Url;
import lorridor.canteen.user.json.JsonData;
import lorridor.canteen.user.utils.BitmapUtil;
import lorridor.canteen.user.utils.FunctionUtils;
import lorridor.canteen.user.utils.GlideCircleTransform;
import lorridor.canteen.user.utils.PicassoCircleTransform;
import lorridor.canteen.user.utils.PreferenceHelper;
import lorridor.canteen.user.utils.StringUtils;
import lorridor.canteen.user.utils.TitleUtils;
import lorridor.canteen.user.utils.ToastUtils;

import okhttp3.Call;

public class PersonalInformationActivity extends BaseActivity {
    /**
     * These request codes are passed to the picker helpers and matched in onActivityResult; they
     * only need to differ from each other.
     */
    private static final int REQUEST_CODE_GALLERY = 23;
    private static final int REQUEST_CODE_CAMERA = 24;
    @BindView(R.id.tv_name)
    EditText tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_post)
    EditText tvPost;
    @BindView(R.id.tv_mail_box)
    EditText tvMailBox;
    @BindView(R.id.tv_qq)
    EditText tvQq;
    @BindView(R.id.tv_wechat)
    EditText tvWechat;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    /**
     * These profile values come from the info reply. The network callback writes them and mHandler
     * reads them when it fills the views. sex holds the server's code, and updataUserInfo
     * overwrites it from the label before sending.
     */
    private String name;
    private String phone;
    private String sex;
    private String email;
    private String position;
    private String qq;
    private String weixin;
    @BindView(R.id.img_head)
    ImageView imgHead;
    private String image_path;
    private String nike_name;
    @BindView(R.id.tv_nike_name)
    EditText mTvNikeName;
    /**
     * mFilePath is the picked or captured source image, and mNewPath is the resized copy to
     * upload. mNewPath starts as the literal string "null", which onActivityResult treats as
     * nothing saved. mPicUrl is the server path returned by a successful upload; it is sent as
     * image_path on save.
     */
    private String mFilePath;
    private String mNewPath = "null";
    private String mPicUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activtiy_personal_information);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout, and every later method relies on the bound fields.
        ButterKnife.bind(this);
        new TitleUtils(this, "个人信息");
        getUserInfoFull();
    }

    /**
     * 获取用户信息
     */
    private void getUserInfoFull() {
        // The progress indicator is shown before the network check, so every exit path below,
        // including the early return, dismisses it.
        showProgress();
        if (!checkNet()) {
            ToastUtils.show(PersonalInformationActivity.this, "未检测到网络连接");
            dismissProgress();
            return;
        }
        OkHttpUtils
                .post()
                .url(Url.USER_INFO_FULL + getToken())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgress();
                        ToastUtils.show(context, "网络请求失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // errorCode "0" means success and "-1" means the token was rejected; any
                        // other code is shown as the server's message. data and info are read
                        // before that check.
                        JsonData jsonData = JsonData.create(response);
                        String errorCode = jsonData.optString("errorCode");
                        String message = jsonData.optString("message");
                        JsonData data = jsonData.optJson("data");
                        JsonData info = data.optJson("info");
                        if (errorCode.equals("0")) {
                            name = info.optString("name");
                            phone = info.optString("phone");
                            nike_name = info.optString("nickname");
                            sex = info.optString("sex");
                            image_path = info.optString("image_path");
                            position = info.optString("position");
                            email = info.optString("email");
                            qq = info.optString("qq");
                            weixin = info.optString("weixin");
                            // Views are not touched here; message 1 makes mHandler copy the fields
                            // just stored into the views.
                            mHandler.sendEmptyMessage(1);
                        } else if (errorCode.equals("-1")) {
                            ToastUtils.show(context, jsonData.optString("message"));
                            // Logging out resets the logged-in flag and blanks the token in shared
                            // preferences; LoginActivity then receives a bundle whose from value
                            // is "1".
                            PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                            PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, "token", "");
                            Bundle bundle = new Bundle();
                            bundle.putString("from", "1");
                            openActivity(LoginActivity.class, bundle);
                        } else {
                            ToastUtils.show(context, message);
                        }
                        dismissProgress();
                    }

                });
    }

    /**
     * 更新用户信息
     */
    private void updataUserInfo() {
        if (!checkNet()) {
            ToastUtils.show(context, "未检测到网络连接");
            return;
        }
        // The server codes mirror mHandler's display mapping: 男 becomes 1 and 女 becomes 2. Any
        // other label, including the 未知 shown for code 0, becomes 0.
        if (tvSex.getText().toString().equals("男")) {
            sex = "1";
        } else if (tvSex.getText().toString().equals("女")) {
            sex = "2";
        } else {
            sex = "0";
        }

        // Every text field goes through checkNull. image_path carries mPicUrl, which is set only
        // by a successful upload in AddPhoto.
        Map<String, String> params = new HashMap<>();
        params.put("name", checkNull(tvName.getText().toString()));
        params.put("nickname", checkNull(mTvNikeName.getText().toString()));
        params.put("image_path", checkNull(mPicUrl));
        params.put("qq", checkNull(tvQq.getText().toString()));
        params.put("weixin", checkNull(tvWechat.getText().toString()));
        params.put("sex", sex);
        params.put("position", checkNull(tvPost.getText().toString()));
        params.put("email", checkNull(tvMailBox.getText().toString()));

        OkHttpUtils.post().url(Url.UPDATE_USER_INFO + getToken())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.show(context, "网络请求失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JsonData jsonData = JsonData.create(response);
                        String errorCode = jsonData.optString("errorCode");
                        String message = jsonData.optString("message");
                        // On success the screen closes and the server message is toasted. This
                        // request shows no progress indicator.
                        if (errorCode.equals("0")) {
                            finish();
                            ToastUtils.show(context, message);
                        } else if (errorCode.equals("-1")) {
                            ToastUtils.show(context, jsonData.optString("message"));
                            Bundle bundle = new Bundle();
                            bundle.putString("from", "1");
                            PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                            PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, "token", "");
                            openActivity(LoginActivity.class, bundle);
                            ToastUtils.show(context, message);
                        } else {
                            ToastUtils.show(context, message);
                        }
                    }
                });

    }

    /**
     * Registered ids that have no case (the nickname, mailbox, QQ, WeChat and post rows) fall into
     * default and do nothing. Their EditText fields are typed into directly.
     */
    @OnClick({R.id.reallyout_head, R.id.reallyout_phone, R.id.reallyout_sex, R.id.reallyout_address, R.id.tv_save, R.id.reallyout_mailbox, R.id.reallyout_wechat, R.id.reallyout_post, R.id.reallyout_qq, R.id.reallyout_nike_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.reallyout_head:
                modifyHeadImg();
                break;
            case R.id.reallyout_phone:
                openActivity(ModifyPhoneNumActivity.class);
                break;
            case R.id.reallyout_sex:
                modifySex();
                break;
            case R.id.reallyout_address:
                openActivity(ManageAddressActivity.class);
                break;
            // Saving needs a login first and then passes through the format checks in checkFrom. A
            // failed check has already shown its own toast.
            case R.id.tv_save:
                if (checkLogged()) {
                    if (checkFrom()) {
                        updataUserInfo();
                    }
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fields are checked in the order mail, QQ, WeChat, and the first bad one stops the check. An
     * empty field passes; for example, a blank QQ with a valid mail returns true. The mail and QQ
     * texts are trimmed before testing, but the WeChat text is not.
     */
    private boolean checkFrom() {
        if (tvMailBox.getText().toString().trim().length() > 0 && tvMailBox.getText().toString().trim() != null && !StringUtils.isEmail(tvMailBox.getText().toString().trim())) {
            ToastUtils.show(PersonalInformationActivity.this, "请输入正确的邮箱地址!");
            return false;
        } else if (tvQq.getText().toString().trim().length() > 0 && tvQq.getText().toString().trim() != null && !StringUtils.isQQ(tvQq.getText().toString().trim())) {
            ToastUtils.show(PersonalInformationActivity.this, "请输入正确的QQ号!");
            return false;
        } else if (tvWechat.getText().toString().length() > 0 && tvWechat.getText().toString() != null && !StringUtils.isWeiXin(tvWechat.getText().toString())) {
            ToastUtils.show(PersonalInformationActivity.this, "请输入正确的微信号!");
            return false;
        } else {
            return true;
        }
    }

    /**
     * 修改性别
     */
    private void modifySex() {
        // Reuses the dialog_pay_money layout. The tv_wx_pay and tv_alipay_pay rows become the 男
        // and 女 choices, while tv_card_pay and the confirm view are hidden. A choice therefore
        // applies at once, and cancel leaves tvSex unchanged.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_pay_money, null);
        final TextView tvMan = (TextView) view.findViewById(R.id.tv_wx_pay);
        final TextView tvWoman = (TextView) view.findViewById(R.id.tv_alipay_pay);
        TextView tvOther = (TextView) view.findViewById(R.id.tv_card_pay);
        TextView tvtitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tvSure = (TextView) view.findViewById(R.id.tv_sure);
        tvOther.setVisibility(View.GONE);
        tvSure.setVisibility(View.GONE);
        tvtitle.setText("选择性别");
        tvMan.setText("男");
        tvWoman.setText("女");
        final Dialog dialog = new Dialog(this, R.style.MyDialogStyleBottom);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        Display display = getWindowManager().getDefaultDisplay();
        lp.width = display.getWidth(); // 设置宽度
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dialogWindow.setAttributes(lp);
        tvMan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the label changes here; the code sent to the server is derived from it when
                // saving.
                tvSex.setText("男");
                dialog.dismiss();
            }
        });
        tvWoman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvSex.setText("女");
                dialog.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 修改头像
     */
    private void modifyHeadImg() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_photo_choose, null);
        Button btnCamera = (Button) view.findViewById(R.id.btn_select_camera);
        Button btnGallery = (Button) view.findViewById(R.id.btn_select_gallery);
        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);

        final Dialog dialog = new Dialog(this, R.style.MyDialogStyleBottom);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
        // For example, on a 1080-pixel-wide display the dialog is 1058 pixels wide, since 1080 ×
        // 0.98 = 1058.4 and the cast truncates.
        lp.width = (int) (d.getWidth() * 0.98); // 宽度为屏幕宽度的98%
        lp.y = 30;// 底部高度空出30
        //将属性设置给窗体
        dialogWindow.setAttributes(lp);

        btnCamera.setOnClickListener(new View.OnClickListener() {
            // The capture path is stored now because onActivityResult does not ask for it in the
            // camera case. It reads the mFilePath set here when the camera was launched.
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //拍摄图片
                mFilePath = FunctionUtils.chooseImageFromCamera(PersonalInformationActivity.this, REQUEST_CODE_CAMERA, "cameraImage");
            }
        });

        btnGallery.setOnClickListener(new View.OnClickListener() {
            // The gallery path is not known yet; onActivityResult resolves it from the returned
            // intent.
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //从相册中选择图片
                FunctionUtils.chooseImageFromGallery(PersonalInformationActivity.this, REQUEST_CODE_GALLERY);
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers leave everything unchanged. For a valid pick, rotateAndSave sets
        // mNewPath, and only then can the upload start.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_GALLERY:
                    // 回调获取图片地址
                    mFilePath = FunctionUtils.onActivityResultForChooseImageFromGallery(context, requestCode, resultCode, data);
                    if (!StringUtils.isEmpty(mFilePath)) {
                        rotateAndSave();
                    }
                    break;
                case REQUEST_CODE_CAMERA:
                    if (!StringUtils.isEmpty(mFilePath)) {
                        rotateAndSave();
                    }
                    break;
            }
            // A mNewPath equal to "null", empty or equal to "1" counts as no usable image. On API
            // levels above 23 this is reported as a missing read permission, otherwise as an
            // unreadable image.
            if (mNewPath.equals("null") || mNewPath.length() <= 0 || mNewPath == null || mNewPath.equals("1")) {
                if (Build.VERSION.SDK_INT > 23) {
                    ToastUtils.show(context, "请打开读取权限");
                } else {
                    ToastUtils.show(context, "图片解析失败，请检查该图片是否正常");
                }
            } else {
                AddPhoto(mNewPath);
            }
        }
    }

    /**
     * 图片选择成功后，调整大小并保存，同时显示为头像
     */
    private void rotateAndSave() {
        // Picasso shows the original file as a round preview, while the bitmap resized with the
        // 400 by 400 arguments is saved as photo.jpg and later uploaded. A null bitmap leaves
        // mNewPath unchanged, and an IOException is only printed.
        Bitmap mBitmap;
        try {
            mBitmap = BitmapUtil.resizeLocalImage(mFilePath, 400, 400);
            if (mBitmap != null) {
                Picasso.with(context).load(new File(mFilePath)).transform(new PicassoCircleTransform()).into(imgHead);
                mNewPath = BitmapUtil.SavePhoto(mBitmap, "photo.jpg");
            } else {
                ToastUtils.show(context, "图片解析失败，请检查该图片是否正常");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void AddPhoto(String mNewPath) {
        // The saved file is sent as the multipart part "id" with the form value field=id. It is
        // deleted once any response arrives but kept when the request fails.
        final File mFile = new File(checkNull(mNewPath));
        Log.e("Main", "AddPhoto: " + mNewPath);
        Map<String, String> parmas = new HashMap<>();
        parmas.put("field", "id");
        OkHttpUtils.post()
                .url(Url.UPLOAD_IMAGE + getToken())
                .params(parmas)
                .addFile("id", mFile.getName(), mFile)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        ToastUtils.show(PersonalInformationActivity.this.context, "图片上传失败,请重新上传");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        mFile.delete();
                        JsonData mJsonData = JsonData.create(response);
                        String mCode = mJsonData.optString("errorCode");
                        final String message = mJsonData.optString("message");
                        if (mCode.equals("0")) {
                            // On success the server returns the stored image path in message, not
                            // in data. It is kept for the next save and shown by prefixing
                            // URL_IMAGE, with the default avatar as placeholder and on error.
                            mPicUrl = message;
                            Picasso.with(context).load(Url.URL_IMAGE + mPicUrl).placeholder(R.mipmap.default_avatar_personal).error(R.mipmap.default_avatar_personal)
                                    .transform(new PicassoCircleTransform()).into(imgHead);
                            System.out.println("111111=====" + mJsonData.optString("data"));
                        } else {
                            ToastUtils.show(context, mJsonData.optString("message"));
                        }
                    }
                });

    }

    /**
     * The Handler is created on the activity's thread, so handleMessage runs there and can touch
     * views. It handles only what == 1, which getUserInfoFull sends after storing the reply
     * fields.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    tvName.setText(name);
                    tvPhone.setText(phone);
                    // Sex codes map 0 to 未知, 1 to 男 and 2 to 女. An empty or other code leaves the
                    // label as it was.
                    if (!TextUtils.isEmpty(sex)) {
                        if (sex.equals("0")) {
                            tvSex.setText("未知");
                        } else if (sex.equals("1")) {
                            tvSex.setText("男");
                        } else if (sex.equals("2")) {
                            tvSex.setText("女");
                        }
                    }
                    tvPost.setText(checkNull(position));
                    tvMailBox.setText(checkNull(email));
                    tvQq.setText(checkNull(qq));
                    tvWechat.setText(checkNull(weixin));
                    mTvNikeName.setText(checkNull(nike_name));
                    // The Glide load is posted to imgHead's queue, so it runs in a later turn of
                    // the UI loop. Without an image path, the default avatar is set directly.
                    if (!StringUtils.isEmpty(image_path)) {
                        imgHead.post(new Runnable() {
                            @Override
                            public void run() {
                                Glide.with(context)
                                        .load(Url.URL_IMAGE + image_path)
                                        .transform(new GlideCircleTransform(context))
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .error(R.mipmap.default_avatar_personal)
                                        .into(imgHead);
                            }
                        });
                    } else {
                        imgHead.setImageResource(R.mipmap.default_avatar_personal);
                    }
                default:
                    break;
            }
        }
    };
}
