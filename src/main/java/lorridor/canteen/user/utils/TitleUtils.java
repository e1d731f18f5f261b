/*
 * Binds a shared title bar in an activity's layout: each constructor finds the bar's views by ID,
 * sets the title, and wires the left image to the listener from setOnLeftClickListener or, when
 * none is set, to finishing the activity. Overloads differ on the right side: nothing, a text
 * button, a text button with a count badge, an image on a clickable container, or a clickable
 * image. Click handlers read the listener fields when tapped, so setters chained after
 * construction still take effect.
 */
package lorridor.canteen.user.utils;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import lorridor.canteen.user.R;

public class TitleUtils {
    /**
     * Source of every view lookup, and the activity that the default left click finishes.
     */
    private Activity mActivity;

    private ImageView mImgLeft;
    private ImageView mImgRight;
    private TextView mTvTitle;
    private LinearLayout mLlayoutLeft, mLlayoutRight;

    /**
     * Null until setOnLeftClickListener is called; while it is null, left clicks finish the
     * activity.
     */
    private OnClickListener mOnLeftClickListener;
    /**
     * When null, right clicks in the text overloads and the two-image overload do nothing.
     */
    private OnClickListener mOnRightClickListener;
    /**
     * Each TitleUtils keeps its own, set by setTwoOnRightClickListener.
     */
    public OnRightClickListener OnRightClickListener;
    /**
     * Container whose clicks feed OnRightClickListener in the title-plus-right-image overload.
     */
    private LinearLayout mLlaoyoutWidth;
    private TextView mTvRight;

    /**
     * Count badge filled only by the four-argument text overload.
     */
    private TextView mTvNum;

    /**
     * Searches the activity's current content view, so setContentView with the title bar must run
     * before any constructor.
     */
    private void initView() {
        mImgLeft = (ImageView) mActivity.findViewById(R.id.img_back);
        mTvTitle = (TextView) mActivity.findViewById(R.id.tv_title);
        mImgRight = (ImageView) mActivity.findViewById(R.id.img_right);
        mTvRight = (TextView) mActivity.findViewById(R.id.tv_edit);
        mLlaoyoutWidth = (LinearLayout) mActivity.findViewById(R.id.llayout_width);
        mTvNum = (TextView) mActivity.findViewById(R.id.tv_num);

    }

    /**
     * 无右侧按钮
     *
     * @param activity
     * @param title
     */
    public TitleUtils(Activity activity, String title) {
        mActivity = activity;
        initView();
        //默认左侧按钮的点击事件为关闭当前Activity
        mImgLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after construction by
                // setOnLeftClickListener still takes over from finish().
                if (mOnLeftClickListener != null) {
                    mOnLeftClickListener.onClick(mImgLeft);
                } else {
                    mActivity.finish();
                }
            }
        });
        mTvTitle.setText(title);
        // INVISIBLE rather than GONE, so the hidden right image still keeps its space in the bar.
        mImgRight.setVisibility(View.INVISIBLE);
    }

    /**
     * 右侧为text
     *
     * @param activity
     * @param title
     */
    public TitleUtils(Activity activity, String title, String titles) {
        mActivity = activity;
        initView();
        //默认左侧按钮的点击事件为关闭当前Activity
        mImgLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnLeftClickListener != null) {
                    mOnLeftClickListener.onClick(mImgLeft);
                } else {
                    mActivity.finish();
                }
            }
        });
        mTvTitle.setText(title);
        mTvRight.setText(titles);
        // The right image is hidden while the text mTvRight acts as the right button.
        mImgRight.setVisibility(View.INVISIBLE);
        mTvRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time; with no right listener set, the tap is ignored.
                if (mOnRightClickListener != null) {
                    mOnRightClickListener.onClick(mTvRight);
                }
            }
        });


    }

    /**
     * 右侧为text
     *
     * @param activity
     * @param title
     */
    public TitleUtils(Activity activity, String title, String titles, String num) {
        mActivity = activity;
        initView();
        //默认左侧按钮的点击事件为关闭当前Activity
        mImgLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnLeftClickListener != null) {
                    mOnLeftClickListener.onClick(mImgLeft);
                } else {
                    mActivity.finish();
                }
            }
        });
        // num must be non-null: "-1" hides the badge, and any other value shows it, e.g. "3" shows
        // a visible 3.
        if (num.equals("-1")) {
            mTvNum.setVisibility(View.GONE);
        } else {
            mTvNum.setVisibility(View.VISIBLE);
        }
        mTvTitle.setText(title);
        mTvRight.setText(titles);
        mTvNum.setText(num);
        mImgRight.setVisibility(View.INVISIBLE);
        mTvRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRightClickListener != null) {
                    mOnRightClickListener.onClick(mTvRight);
                }
            }
        });


    }

    /**
     * 左侧为图片，右侧没有按钮
     *
     * @param activity
     * @param leftImg  左侧按钮图标的资源ID
     * @param title
     */
    public TitleUtils(Activity activity, int leftImg, String title) {
        mActivity = activity;
        initView();
        // Only the icon changes; clicks still go to the left listener or finish the activity.
        mImgLeft.setImageResource(leftImg);
        mImgLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnLeftClickListener != null) {
                    mOnLeftClickListener.onClick(mImgLeft);
                } else {
                    mActivity.finish();
                }
            }
        });
        mTvTitle.setText(title);
        mImgRight.setVisibility(View.INVISIBLE);
    }

    /**
     * 右侧为图片
     *
     * @param activity
     * @param title
     */
    public TitleUtils(Activity activity, String title, int rightImg) {
        mActivity = activity;
        initView();
        //默认左侧按钮的点击事件为关闭当前Activity
        mImgLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnLeftClickListener != null) {
                    mOnLeftClickListener.onClick(mImgLeft);
                } else {
                    mActivity.finish();
                }
            }
        });
        mTvTitle.setText(title);
        mImgRight.setVisibility(View.VISIBLE);
        mImgRight.setImageResource(rightImg);
        // In this overload clicks go to the whole llayout_width container and to
        // OnRightClickListener, not to mOnRightClickListener. The container is passed as both the
        // layout and the width view.
        mLlaoyoutWidth.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, so setTwoOnRightClickListener may be called after
                // construction; while it is unset, taps do nothing.
                if (OnRightClickListener != null) {
                    OnRightClickListener.onClickListener(mImgRight, mLlaoyoutWidth, mLlaoyoutWidth);
                }


            }
        });

    }

    /**
     * 左右两侧都为图片按钮
     *
     * @param activity
     * @param leftImg  左侧按钮图标的资源ID
     * @param title
     * @param rightImg 右侧按钮图标的资源ID
     */
    public TitleUtils(Activity activity, int leftImg, String title, int rightImg) {
        mActivity = activity;
        initView();
        mImgLeft.setImageResource(leftImg);
        mImgLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnLeftClickListener != null) {
                    mOnLeftClickListener.onClick(mImgLeft);
                } else {
                    mActivity.finish();
                }
            }
        });
        mTvTitle.setText(title);
        mImgRight.setVisibility(View.VISIBLE);
        mImgRight.setImageResource(rightImg);
        // Unlike the title-plus-right-image overload, here the image itself is clickable and
        // reports to mOnRightClickListener.
        mImgRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRightClickListener != null) {
                    mOnRightClickListener.onClick(mImgRight);
                }
            }
        });
    }

    /**
     * Returns this for chaining, e.g. new TitleUtils(a, "Title").setOnLeftClickListener(l).
     */
    public TitleUtils setOnLeftClickListener(OnClickListener onLeftClickListener) {
        mOnLeftClickListener = onLeftClickListener;
        return this;
    }


    /**
     * Only the overloads that wire mTvRight or mImgRight clicks read this. The right-image-only
     * overload uses OnRightClickListener instead.
     */
    public TitleUtils setOnRightClickListener(OnClickListener onRightClickListener) {
        mOnRightClickListener = onRightClickListener;
        return this;
    }

    /**
     * Returns void, so unlike the other two setters it cannot be chained.
     */
    public void setTwoOnRightClickListener(OnRightClickListener rightClickListener) {
        this.OnRightClickListener = rightClickListener;
    }

    /**
     * Invoked only by the title-plus-right-image overload.
     */
    public interface OnRightClickListener {
        void onClickListener(View view, LinearLayout linearLayout, View widthView);
    }
}
