/*
 * Stand-in for the popupwindowcompat library's PopupWindowCompat (com.jankin.popupwindowcompat).
 * The app uses it as an ordinary PopupWindow built from a Context, so that is what it is.
 */
package com.jankin.popupwindowcompat.lib;

import android.content.Context;
import android.widget.PopupWindow;

public class PopupWindowCompat extends PopupWindow {

    public PopupWindowCompat(Context context) {
        super(context);
    }
}
