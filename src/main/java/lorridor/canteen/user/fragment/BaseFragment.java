/*
 * Shared base for fragments: onCreate keeps the host activity as context and builds one
 * LoadingDialog that showProgress and dismissProgress reuse. Login state and the token live in the
 * SPConstants.SHARED_PREFERENCE_NAME preferences, which clearInformation resets before opening
 * LoginActivity. The openActivity helpers build an explicit or action Intent, add extras when a
 * bundle is given, and start it from this fragment. showQRCodeDialog loads an image URL into a
 * dialog sized to the display.
 */
package lorridor.canteen.user.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import lorridor.canteen.user.R;
import lorridor.canteen.user.activity.LoginActivity;
import lorridor.canteen.user.contants.SPConstants;
import lorridor.canteen.user.utils.PreferenceHelper;
import lorridor.canteen.user.utils.SystemUtils;
import lorridor.canteen.user.utils.ToastUtils;
import lorridor.canteen.user.view.LoadingDialog;
import lorridor.canteen.user.view.SmartImageView;

public abstract class BaseFragment extends Fragment {
    private Boolean mHasLogged = false;
    public LoadingDialog mLoadingDialog;
    public Context context;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getToken and the progress methods use these two fields, which stay null until onCreate
        // has run.
        context = getActivity();
        mLoadingDialog = new LoadingDialog(getActivity());
    }
    public String getToken() {
        return PreferenceHelper.readString(context, SPConstants.SHARED_PREFERENCE_NAME, "token");
    }         
   public Boolean checkNet(Context context) {
       // Returns true when SystemUtils reports a connection; otherwise it toasts a no-network
       // notice and returns false, so callers can simply return on false.
       Boolean IsNetWork = SystemUtils.checkNet(context);

       if (IsNetWork) {
           return true;
       } else {
           ToastUtils.show(context, "未检测到网络连接!");
           return false;
       }
   }

   public void showProgress() {
       mLoadingDialog.show();
   }

   public void dismissProgress() {
       mLoadingDialog.dismiss();
   }


    public void clearInformation() {
        ToastUtils.show(getActivity(), "您还没有登录或者已在其他设备登录");
        // Resets the token to empty and HAS_LOGGED to false, the same keys getToken and
        // checkLogged read, before showing the login screen.
        PreferenceHelper.write(getActivity(), SPConstants.SHARED_PREFERENCE_NAME, "token", "");
        PreferenceHelper.write(getActivity(), SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
        openActivity(LoginActivity.class);
    }
   public String checkNull(String data) {
       // Treats null, empty and the literal text "null" as missing: "null" gives "", while "abc"
       // gives "abc".
       if (data == null || data.equals("null") || data.length() <= 0) {
           return "";
       } else {
           return data;
       }
   }
   public String checkNullPath(String data) {
       // Uses the same three missing cases as checkNull, but maps them to the text "null", e.g. ""
       // becomes "null".
       return data == null || (data.equals("null")) || (data.length() <= 0) ? "null" : data;
   }

    /**
     * 判断是否登陆成功
     *
     * @param context
     * @return
     */
    public Boolean checkLogged(Context context) {
        mHasLogged = PreferenceHelper.readBoolean(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
        return mHasLogged;
    }


    protected void openActivity(Class<?> pClass) {
        openActivity(pClass, null);
    }

    protected void openActivity(Class<?> pClass, Bundle pBundle) {
        Intent intent = new Intent(getActivity(), pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);
    }

    protected void openActivity(String pAction) {
        openActivity(pAction, null);
    }

    protected void openActivity(String pAction, Bundle pBundle) {
        // Implicit Intent built from the action name alone, so the system picks the target.
        Intent intent = new Intent(pAction);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);
    }

    protected void openActivityForResault(Class<?> pClass, int requestCode) {
        openActivityForResault(pClass, requestCode, null);
    }

    protected void openActivityForResault(Class<?> pClass, int requestCode, Bundle pBundle) {
        Intent intent = new Intent(getActivity(), pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        // Started through the fragment, so the result returns to this fragment's onActivityResult
        // with requestCode.
        startActivityForResult(intent, requestCode);
    }
    public void showQRCodeDialog(String picture) {
        View view = View.inflate(getActivity(), R.layout.dialog_qr_code, null);
        final android.app.Dialog dialog = new android.app.Dialog(getActivity(), R.style.MyDialogStyleBottom);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        SmartImageView mImgQRCode = (SmartImageView) view.findViewById(R.id.img_QR_code);
        //设置图片铺满效果
        mImgQRCode.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mImgQRCode.setRatio(1.0F);
        // A null or empty picture returns here, before show, so no dialog appears.
        if (picture != null && picture.length() > 0) {
            Picasso.with(getActivity()).load(picture).into(mImgQRCode);
        } else {
            return;
        }
        WindowManager m = getActivity().getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // Width is 90% of the display width, e.g. 1080 px gives 972.
        p.width = (int) (d.getWidth() * 0.90);
        dialog.getWindow().setAttributes(p);
        dialog.show();
    }
}
