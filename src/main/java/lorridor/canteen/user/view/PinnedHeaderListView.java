/*
 * ListView that, after drawing its rows, paints the header of the section that holds the first
 * visible row over its top. dispatchDraw asks the SectionedBaseAdapter for that section's header
 * view, reusing mCurrentHeader. It lays the header out with measureHeader and shifts it up when
 * the next section's header row reaches it. Pinning happens only when the adapter is a
 * SectionedBaseAdapter and setPinHeaders has not turned it off.
 */
package lorridor.canteen.user.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import lorridor.canteen.user.adapter.SectionedBaseAdapter;

/**
 * 配合SectionedBaseAdapter使用的ListView：当前组的组头固定在列表顶部，下一组组头到达时被顶上去
 */
public class PinnedHeaderListView extends ListView {

    private SectionedBaseAdapter mAdapter;
    private View mCurrentHeader;
    private boolean mShouldPin = true;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPinHeaders(boolean shouldPin) {
        mShouldPin = shouldPin;
        invalidate();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Any other adapter type turns pinning off, and the cached header is dropped so a view
        // from the old adapter is not reused.
        mAdapter = adapter instanceof SectionedBaseAdapter ? (SectionedBaseAdapter) adapter : null;
        mCurrentHeader = null;
        super.setAdapter(adapter);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!mShouldPin || mAdapter == null || getChildCount() == 0 || mAdapter.getSectionCount() == 0) {
            return;
        }
        // Adapter positions exclude the ListView's own header views, so their count is subtracted;
        // while such a header is first on screen the value is negative and nothing is pinned.
        int firstVisible = getFirstVisiblePosition() - getHeaderViewsCount();
        if (firstVisible < 0 || firstVisible >= mAdapter.getCount()) {
            return;
        }
        int section = mAdapter.getSectionForPosition(firstVisible);
        // The previous header view is offered back for reuse, the same way convertView is.
        mCurrentHeader = mAdapter.getSectionHeaderView(section, mCurrentHeader, this);
        measureHeader(mCurrentHeader);

        // 下一组的组头碰到固定组头时，把固定组头往上推
        int offset = 0;
        if (section + 1 < mAdapter.getSectionCount()) {
            // Turns the next section's first adapter position into a child index among the visible
            // rows; outside 0..childCount-1 that row is off screen and no push happens.
            int nextHeaderIndex = mAdapter.getPositionForSection(section + 1) + getHeaderViewsCount()
                    - getFirstVisiblePosition();
            if (nextHeaderIndex >= 0 && nextHeaderIndex < getChildCount()) {
                int nextTop = getChildAt(nextHeaderIndex).getTop();
                if (nextTop < mCurrentHeader.getMeasuredHeight()) {
                    // For example, a header 40 px high and a next header row with its top at 25
                    // give an offset of -15, so the pinned header slides up 15 px.
                    offset = nextTop - mCurrentHeader.getMeasuredHeight();
                }
            }
        }

        int saveCount = canvas.save();
        // Drawn after the rows so it covers them; the clip keeps it within its own measured
        // bounds.
        canvas.translate(getPaddingLeft(), offset);
        canvas.clipRect(0, 0, mCurrentHeader.getMeasuredWidth(), mCurrentHeader.getMeasuredHeight());
        mCurrentHeader.draw(canvas);
        canvas.restoreToCount(saveCount);
    }

    private void measureHeader(View header) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int heightSpec;
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        // A fixed layout height is used exactly; wrap_content, match_parent or no params measure
        // unbounded, so the header takes its natural height.
        if (lp != null && lp.height > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
        } else {
            heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        header.measure(widthSpec, heightSpec);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
    }
}
