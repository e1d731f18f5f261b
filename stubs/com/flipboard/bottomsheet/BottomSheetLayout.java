/*
 * Stand-in for Flipboard's bottomsheet library view (com.flipboard.bottomsheet). The app only binds
 * it from the layout and calls none of its own methods, so it is a plain FrameLayout that shows its
 * children as they are laid out.
 */
package com.flipboard.bottomsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BottomSheetLayout extends FrameLayout {

    public BottomSheetLayout(Context context) {
        super(context);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
