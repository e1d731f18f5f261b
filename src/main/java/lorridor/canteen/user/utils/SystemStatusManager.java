/*
 * Each instance adds one more view to the activity's decor view when it is built. The view starts
 * hidden; setStatusBarTintEnabled shows or hides it, and setStatusBarTintResource sets its
 * background.
 */
package lorridor.canteen.user.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Colours the area behind a translucent status bar: a view the height of the status bar is laid
 * over the top of the window's decor view.
 */
public class SystemStatusManager {

    private final View mStatusBarTintView;

    public SystemStatusManager(Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        mStatusBarTintView = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
        params.gravity = Gravity.TOP;
        mStatusBarTintView.setLayoutParams(params);
        mStatusBarTintView.setVisibility(View.GONE);
        // FrameLayout params with Gravity.TOP pin the view to the top edge of the window; the
        // decor view is cast to ViewGroup to hold it.
        decorView.addView(mStatusBarTintView);
    }

    private static int getStatusBarHeight(Activity activity) {
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The platform dimen is looked up by name; when it is absent the height is 0 and the view
        // takes no space.
        return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        // GONE, not INVISIBLE, so the hidden view takes no part in layout.
        mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setStatusBarTintResource(int res) {
        mStatusBarTintView.setBackgroundResource(res);
    }
}
