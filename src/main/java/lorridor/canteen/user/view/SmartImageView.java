/*
 * ImageView whose height follows its width once a positive ratio is set; otherwise it measures
 * like a normal ImageView.
 */
package lorridor.canteen.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 按宽高比显示的ImageView：设置比例后，高度 = 宽度 * 比例
 */
public class SmartImageView extends ImageView {
    // 高/宽，0表示不按比例
    private float mRatio = 0f;

    public SmartImageView(Context context) {
        super(context);
    }

    public SmartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRatio(float ratio) {
        mRatio = ratio;
        // requestLayout makes the new ratio apply at the next measure.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width must come from the parent; an UNSPECIFIED width gives nothing to scale from,
        // so normal measuring is used.
        if (mRatio > 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // The result is truncated toward zero and the parent's height spec is ignored: width
            // 300 with ratio 0.75 gives 225.
            int height = (int) (width * mRatio);
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
