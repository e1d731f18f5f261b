/*
 * Builds and immediately shows a full-screen prompt dialog whose cancel text and two images come
 * from the arguments. Cancel always dismisses it; the next image dismisses directly unless type is
 * "0", in which case it first calls the listener from setOnFirstTimeClickListener. That listener
 * is read only on tap, so setting it right after construction, while the dialog is already
 * showing, is enough.
 */
package lorridor.canteen.user.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import lorridor.canteen.user.R;

public class myDialog {
    private Activity mActivity;
    private TextView mTvCancel;
    private ImageView mImgPrompt, mImgNext;
    /**
     * Each dialog keeps its own, set by setOnFirstTimeClickListener.
     */
    public OnFirstTimeClickListener OnFirstTimeClickListener;

    private void initView(View view) {
        mTvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        mImgPrompt = (ImageView) view.findViewById(R.id.img_prompt);
        mImgNext = (ImageView) view.findViewById(R.id.img_next);

    }

    public myDialog(final Activity activity, int imgprompr, int imgnext, String tvcancel, final String type) {
        mActivity = activity;
        // Inflated without a parent, so setContentView below supplies the match-width, wrap-height
        // layout params.
        View view = View.inflate(activity, R.layout.dialog_first_time, null);
        final Dialog dialog = new Dialog(activity, R.style.MyDialogStyleBottom);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        initView(view);
        mTvCancel.setText(tvcancel);
        mImgPrompt.setImageResource(imgprompr);
        mImgNext.setImageResource(imgnext);
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        mImgNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type must be non-null; with "0" and no listener set, the tap neither calls
                // anything nor dismisses.
                if (type.equals("0")) {
                    if (OnFirstTimeClickListener != null) {
                        OnFirstTimeClickListener.onclickList();
                        dialog.dismiss();
                    }
                } else {
                    dialog.dismiss();
                }
            }
        });
        WindowManager m = activity.getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // The window covers the whole display, e.g. 1080x1920.
        p.width = d.getWidth();
        p.height = d.getHeight();
        // Writing the changed attributes back is what applies the full-screen size to the window.
        dialog.getWindow().setAttributes(p);
        dialog.show();
    }

    public interface OnFirstTimeClickListener {
        void onclickList();
    }

    /**
     * Stores the callback used by the type "0" branch of the next-image click.
     */
    public void setOnFirstTimeClickListener(OnFirstTimeClickListener firstTimeClickListener) {
        this.OnFirstTimeClickListener = firstTimeClickListener;
    }


}
