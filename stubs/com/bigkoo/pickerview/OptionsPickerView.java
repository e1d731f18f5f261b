/*
 * Stand-in for the Android-PickerView library's OptionsPickerView (com.bigkoo.pickerview). A
 * working option picker shown as a bottom Dialog: a title bar with cancel and confirm, and one or
 * three linked NumberPicker columns (the later columns follow the choice in the earlier ones).
 * Confirm reports the three selected indexes to the listener (0 for columns not in use). Each
 * NumberPicker shows three rows, so the visible-row count is kept but does not change the wheel's
 * size.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final Dialog mDialog;
    private final TextView mTvTitle;
    private final NumberPicker[] mPickers = new NumberPicker[3];
    private final boolean[] mCyclic = new boolean[3];

    private ArrayList<T> mOptions1;
    private ArrayList<ArrayList<T>> mOptions2;
    private ArrayList<ArrayList<ArrayList<T>>> mOptions3;
    private int mVisibleItems = 5;
    private OnOptionsSelectListener mListener;

    public OptionsPickerView(Context context) {
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(0xFFF5F5F5);
        TextView cancel = createButton(context, "取消", density);
        mTvTitle = new TextView(context);
        mTvTitle.setGravity(Gravity.CENTER);
        mTvTitle.setTextSize(16);
        mTvTitle.setTextColor(0xFF333333);
        TextView submit = createButton(context, "确定", density);
        titleBar.addView(cancel);
        titleBar.addView(mTvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(submit);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * density)));

        LinearLayout columns = new LinearLayout(context);
        columns.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < mPickers.length; i++) {
            NumberPicker picker = new NumberPicker(context);
            picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            picker.setVisibility(i == 0 ? View.VISIBLE : View.GONE);
            columns.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            mPickers[i] = picker;
        }
        root.addView(columns, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mPickers[0].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillSecond(newVal, 0);
                fillThird(newVal, 0, 0);
            }
        });
        mPickers[1].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillThird(mPickers[0].getValue(), newVal, 0);
            }
        });

        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onOptionsSelect(selected(0), selected(1), selected(2));
                }
                dismiss();
            }
        });
    }

    private static TextView createButton(Context context, String text, float density) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(15);
        button.setTextColor(0xFF2DB36A);
        button.setGravity(Gravity.CENTER);
        int padding = (int) (16 * density);
        button.setPadding(padding, 0, padding, 0);
        button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return button;
    }

    public void setPicker(ArrayList<T> options1) {
        setPicker(options1, null, null, false);
    }

    /**
     * The later columns are always linked to the earlier ones: column two lists options2 of the
     * chosen first option, column three options3 of the chosen first and second options.
     */
    public void setPicker(ArrayList<T> options1, ArrayList<ArrayList<T>> options2,
                          ArrayList<ArrayList<ArrayList<T>>> options3, boolean linkage) {
        // The linkage argument is never read, so the columns stay linked even when it is false,
        // whereas the library links them only when it is true.
        mOptions1 = options1;
        mOptions2 = options2;
        mOptions3 = options3;
        mPickers[1].setVisibility(options2 == null ? View.GONE : View.VISIBLE);
        mPickers[2].setVisibility(options3 == null ? View.GONE : View.VISIBLE);
        fill(0, options1, 0);
        fillSecond(0, 0);
        fillThird(0, 0, 0);
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setVisibleItems(int visibleItems) {
        mVisibleItems = visibleItems;
    }

    public void setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        mDialog.setCanceledOnTouchOutside(cancelable);
    }

    public void setCyclic(boolean cyclic) {
        setCyclic(cyclic, cyclic, cyclic);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        mCyclic[0] = cyclic1;
        mCyclic[1] = cyclic2;
        mCyclic[2] = cyclic3;
        for (int i = 0; i < mPickers.length; i++) {
            mPickers[i].setWrapSelectorWheel(mCyclic[i]);
        }
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        select(0, option1);
        fillSecond(mPickers[0].getValue(), option2);
        fillThird(mPickers[0].getValue(), mPickers[1].getValue(), option3);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        mListener = listener;
    }

    public void show() {
        mDialog.show();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    private void fillSecond(int option1, int selection) {
        if (mOptions2 != null) {
            fill(1, option1 < mOptions2.size() ? mOptions2.get(option1) : null, selection);
        }
    }

    private void fillThird(int option1, int option2, int selection) {
        if (mOptions3 != null) {
            List<T> list = null;
            if (option1 < mOptions3.size() && option2 < mOptions3.get(option1).size()) {
                list = mOptions3.get(option1).get(option2);
            }
            fill(2, list, selection);
        }
    }

    /**
     * Shows the items in one column; an empty column shows one blank row.
     */
    private void fill(int column, List<T> items, int selection) {
        NumberPicker picker = mPickers[column];
        String[] values;
        if (items == null || items.isEmpty()) {
            values = new String[]{" "};
        } else {
            values = new String[items.size()];
            for (int i = 0; i < values.length; i++) {
                values[i] = String.valueOf(items.get(i));
            }
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setWrapSelectorWheel(mCyclic[column]);
        select(column, selection);
    }

    private void select(int column, int index) {
        NumberPicker picker = mPickers[column];
        picker.setValue(Math.max(picker.getMinValue(), Math.min(index, picker.getMaxValue())));
    }

    private int selected(int column) {
        return mPickers[column].getVisibility() == View.VISIBLE ? mPickers[column].getValue() : 0;
    }
}
