/*
 * Makes a pull-to-refresh layout hosted in a horizontally paging container give up sideways drags.
 * Each gesture's down point is recorded, and once a move proves mostly horizontal the gesture is
 * flagged and never intercepted. Everything else goes to the parent class's own interception
 * check.
 */
package lorridor.canteen.user.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 放在ViewPager中的下拉刷新：横向滑动交给ViewPager，只拦截纵向下拉
 */
public class VpSwipeRefreshLayout extends SwipeRefreshLayout {
    /**
     * These hold the ACTION_DOWN coordinates of the current gesture, and every ACTION_MOVE
     * measures its distance from them.
     */
    private float mStartX;
    private float mStartY;
    // 当前手势是否为ViewPager的横向拖动
    private boolean mIsVpDragger;
    /**
     * This is the platform's scaled touch slop, which a sideways distance must exceed before the
     * gesture is handed off.
     */
    private final int mTouchSlop;

    public VpSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = ev.getX();
                mStartY = ev.getY();
                mIsVpDragger = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once flagged, the rest of the gesture is never intercepted, even if it later
                // turns vertical.
                if (mIsVpDragger) {
                    return false;
                }
                float distanceX = Math.abs(ev.getX() - mStartX);
                float distanceY = Math.abs(ev.getY() - mStartY);
                // Sideways wins only past the slop and when it exceeds the vertical distance. With
                // slop 8, dx 12 and dy 5 the gesture goes to the pager, while dx 12 and dy 15
                // falls through to super.
                if (distanceX > mTouchSlop && distanceX > distanceY) {
                    mIsVpDragger = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the flag at gesture end makes the next gesture start undecided.
                mIsVpDragger = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
