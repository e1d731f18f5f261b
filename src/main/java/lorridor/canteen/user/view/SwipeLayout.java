/*
 * Frame layout that reveals a delete menu by scrolling its own content left. The menu child sits
 * just past the right edge, and getScrollX, kept between 0 and the menu width, says how far it is
 * open. A drag starts once sideways motion passes the touch slop and beats vertical motion; on
 * release a Scroller, stepped by computeScroll, settles it open or closed. A static weak set of
 * instances, filled through addSwipeView and emptied through removeSwipeView, lets opening or
 * touching one row close the others.
 */
package lorridor.canteen.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import lorridor.canteen.user.R;

/**
 * 左滑删除的条目容器：两个子View，内容在前，含btn_delete的删除菜单在后（位于内容右侧，左滑时露出）
 */
public class SwipeLayout extends FrameLayout {

    /**
     * 当前列表中的滑动条目，打开一个时关闭其他的
     */
    private static final Set<SwipeLayout> sSwipeViews =
            Collections.newSetFromMap(new WeakHashMap<SwipeLayout, Boolean>());

    /**
     * Only registered layouts are closed by closeOthers; the weak map lets layouts that are no
     * longer referenced drop out of the set.
     */
    public static void addSwipeView(SwipeLayout swipeLayout) {
        sSwipeViews.add(swipeLayout);
    }

    public static void removeSwipeView(SwipeLayout swipeLayout) {
        // Closes without animation before unregistering, so a removed or reused row is not left
        // open.
        swipeLayout.close(false);
        sSwipeViews.remove(swipeLayout);
    }

    private static void closeOthers(SwipeLayout current) {
        for (SwipeLayout swipeLayout : sSwipeViews) {
            if (swipeLayout != current) {
                // An animated close; a layout already at 0 starts a zero-length scroll.
                swipeLayout.close(true);
            }
        }
    }

    private View mMenuView;
    private final Scroller mScroller;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private boolean mIsDragging;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 删除菜单：id为btn_delete或包含btn_delete的子View，找不到时取最后一个子View
     */
    private View getMenuView() {
        // The menu is searched for again when it was never found or is no longer a child of this
        // layout.
        if (mMenuView == null || mMenuView.getParent() != this) {
            mMenuView = null;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getId() == R.id.btn_delete || child.findViewById(R.id.btn_delete) != null) {
                    mMenuView = child;
                    break;
                }
            }
            // With a single child and no btn_delete there is no menu, so the menu width is 0 and a
            // drag never starts.
            if (mMenuView == null && getChildCount() > 1) {
                mMenuView = getChildAt(getChildCount() - 1);
            }
        }
        return mMenuView;
    }

    private int getMenuWidth() {
        View menu = getMenuView();
        return menu == null ? 0 : menu.getMeasuredWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View menu = getMenuView();
        if (menu != null) {
            // 菜单放在内容右侧的屏幕外
            int menuLeft = getWidth();
            // The menu keeps the vertical place FrameLayout gave it and moves to start at this
            // view's width, so a scrollX equal to the menu width shows it fully.
            menu.layout(menuLeft, menu.getTop(), menuLeft + menu.getMeasuredWidth(), menu.getBottom());
        }
        // If the menu has become narrower, the scroll is clamped so no empty space shows past it.
        if (getScrollX() > getMenuWidth()) {
            scrollTo(getMenuWidth(), 0);
        }
    }

    public boolean isOpen() {
        return getScrollX() > 0;
    }

    public void open() {
        // Closing the others first leaves at most one registered row open.
        closeOthers(this);
        smoothScrollTo(getMenuWidth());
    }

    public void close(boolean smooth) {
        if (smooth) {
            smoothScrollTo(0);
        } else {
            mScroller.abortAnimation();
            scrollTo(0, 0);
        }
    }

    private void smoothScrollTo(int x) {
        mScroller.abortAnimation();
        int startX = getScrollX();
        // Animates from the current offset over 200 ms; computeScroll applies each step.
        mScroller.startScroll(startX, 0, x - startX, 0, 200);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Runs on each draw while the scroller is active; postInvalidate asks for the next frame
        // until computeScrollOffset returns false.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastX = mDownX;
                mIsDragging = false;
                // A finger landing stops any running open or close animation where it is.
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                // Touching any row closes all the other registered rows.
                closeOthers(this);
                break;
            case MotionEvent.ACTION_MOVE:
                if (checkStartDrag(ev)) {
                    return true;
                }
                break;
        }
        // Intercepting only after a sideways drag starts lets taps reach the children and lets
        // vertical scrolls reach the parent list.
        return mIsDragging;
    }

    private boolean checkStartDrag(MotionEvent ev) {
        if (!mIsDragging && getMenuWidth() > 0) {
            float dx = Math.abs(ev.getX() - mDownX);
            float dy = Math.abs(ev.getY() - mDownY);
            // For example, with a slop of 8 px, moving 20 px sideways and 5 px down starts a drag,
            // while 10 px sideways and 20 px down does not.
            if (dx > mTouchSlop && dx > dy) {
                mIsDragging = true;
                mLastX = ev.getX();
                // Stops the enclosing list from taking over the rest of this gesture for its own
                // scrolling.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return mIsDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastX = mDownX;
                // Consuming ACTION_DOWN is needed to receive the MOVE and UP events that follow
                // when no child took the touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                checkStartDrag(ev);
                if (mIsDragging) {
                    // Moving the finger left raises scrollX, and the result is clamped to 0..menu
                    // width: with a 160 px menu, scrollX 150 and the finger 30 px further left
                    // give 180, clamped to 160.
                    int scrollX = getScrollX() + (int) (mLastX - ev.getX());
                    scrollX = Math.max(0, Math.min(scrollX, getMenuWidth()));
                    scrollTo(scrollX, 0);
                    mLastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsDragging) {
                    // A release settles at the halfway point: with a 160 px menu, a scrollX above
                    // 80 opens and 80 or less closes.
                    if (getScrollX() > getMenuWidth() / 2) {
                        open();
                    } else {
                        close(true);
                    }
                } else if (isOpen()) {
                    // 点击已打开条目的内容时收起
                    close(true);
                }
                mIsDragging = false;
                return true;
        }
        // Other actions, such as a second pointer, go to FrameLayout's default handling.
        return super.onTouchEvent(ev);
    }
}
