/*
 * Draws a row of dots, one per page, with the current dot in mSelectedColor and the rest in
 * mUnselectedColor. setNum sets the count and triggers a new measure, setSelected moves the
 * highlight, and the row is centered in the view. With one dot or none, nothing is drawn, though
 * the view still takes its measured size.
 */
package lorridor.canteen.user.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 轮播图的圆点指示器
 */
public class DotView extends View implements PagerIndicator {

    private int mTotal = 0;
    private int mCurrent = 0;
    private final float mRadius;
    private final float mSpace;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mSelectedColor = Color.WHITE;
    private int mUnselectedColor = 0x80FFFFFF;

    public DotView(Context context) {
        this(context, null);
    }

    public DotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes scale with screen density: at density 2 the radius is 6px and the gap is 12px.
        mRadius = 3 * density;
        mSpace = 6 * density;
    }

    @Override
    public void setSelected(int index) {
        // Indices out of range, or equal to the current one, are ignored, which avoids needless
        // redraws.
        if (index >= 0 && index < mTotal && index != mCurrent) {
            mCurrent = index;
            invalidate();
        }
    }

    @Override
    public void setNum(int total, int current) {
        // A negative total becomes 0 and an out-of-range current index becomes 0. requestLayout is
        // needed because the measured width depends on the count.
        mTotal = total < 0 ? 0 : total;
        mCurrent = (current >= 0 && current < mTotal) ? current : 0;
        requestLayout();
        invalidate();
    }

    @Override
    public int getCurrentIndex() {
        return mCurrent;
    }

    @Override
    public int getTotal() {
        return mTotal;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Three dots at radius 6 and gap 12 need 3 × 12 + 2 × 12 = 60px of width and 12px of
        // height, plus padding. resolveSize then applies the parent's limits.
        int width = (int) (mTotal * mRadius * 2 + Math.max(0, mTotal - 1) * mSpace) + getPaddingLeft() + getPaddingRight();
        int height = (int) (mRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 只有一张图时不显示指示点
        if (mTotal <= 1) {
            return;
        }
        float contentWidth = mTotal * mRadius * 2 + (mTotal - 1) * mSpace;
        // The first dot's center: the content is centered within the width, and the radius is
        // added to move from its left edge to the center.
        float startX = (getWidth() - contentWidth) / 2 + mRadius;
        float cy = getHeight() / 2f;
        for (int i = 0; i < mTotal; i++) {
            mPaint.setColor(i == mCurrent ? mSelectedColor : mUnselectedColor);
            canvas.drawCircle(startX + i * (mRadius * 2 + mSpace), cy, mRadius, mPaint);
        }
    }
}
