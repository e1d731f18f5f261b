/*
 * Hosts a ViewPager and a DotView, keeps the dots in step with the selected page, and can advance
 * pages on a timer. ensureChildren finds both children by id or creates them, and every public
 * method calls it first, so they work whether the children come from the layout or are built in
 * code. beginPlay starts a timer that reposts itself on the handler.
 */
package lorridor.canteen.user.banner;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import lorridor.canteen.user.R;

/**
 * 轮播图：ViewPager(slider_banner_pager) + 圆点指示器(slider_banner_indicator)，可自动翻页。
 * 布局里没有写这两个子View时，在代码中创建。
 */
public class SliderBanner extends RelativeLayout {

    // 自动翻页间隔
    private static final int PLAY_INTERVAL = 3000;

    private ViewPager mViewPager;
    private DotView mDotView;
    private BannerAdapter mBannerAdapter;
    /**
     * Bound to the looper of the thread that creates the view.
     */
    private final Handler mHandler = new Handler();

    private final Runnable mPlayRunnable = new Runnable() {
        @Override
        public void run() {
            // Advances only when there is more than one page and more than one dot. It reposts
            // itself either way, so the timer keeps ticking once started.
            if (mBannerAdapter != null && mBannerAdapter.getCount() > 1 && mDotView.getTotal() > 1) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
            }
            mHandler.postDelayed(this, PLAY_INTERVAL);
        }
    };

    public SliderBanner(Context context) {
        super(context);
    }

    public SliderBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureChildren();
    }

    private void ensureChildren() {
        if (mViewPager == null) {
            // A pager from the layout is used if present; otherwise one is added at child index 0,
            // so it sits beneath the dots.
            mViewPager = (ViewPager) findViewById(R.id.slider_banner_pager);
            if (mViewPager == null) {
                mViewPager = new ViewPager(getContext());
                mViewPager.setId(R.id.slider_banner_pager);
                addView(mViewPager, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            // The listener is added only when the pager is first found, so repeated calls do not
            // stack listeners. Each selected page is mapped through the adapter to a dot index.
            mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    if (mBannerAdapter != null) {
                        mDotView.setSelected(mBannerAdapter.getPositionForIndicator(position));
                    }
                }
            });
        }
        if (mDotView == null) {
            mDotView = (DotView) findViewById(R.id.slider_banner_indicator);
            if (mDotView == null) {
                mDotView = new DotView(getContext());
                mDotView.setId(R.id.slider_banner_indicator);
                LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lp.addRule(ALIGN_PARENT_BOTTOM);
                lp.addRule(CENTER_HORIZONTAL);
                // Places the dots 8dp above the bottom, converted to pixels with the screen
                // density.
                lp.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
                addView(mDotView, lp);
            }
        }
    }

    public void setAdapter(BannerAdapter adapter) {
        ensureChildren();
        mBannerAdapter = adapter;
        // The dot count is not taken from the adapter. setDotNum must be called for the dots to
        // show and for auto play, which needs a total above 1.
        mViewPager.setAdapter(adapter);
    }

    /**
     * 设置指示点数量和当前选中的点
     */
    public void setDotNum(int total, int current) {
        ensureChildren();
        mDotView.setNum(total, current);
    }

    public int getCurrentItem() {
        ensureChildren();
        return mViewPager.getCurrentItem();
    }

    /**
     * 开始自动翻页
     */
    public void beginPlay() {
        ensureChildren();
        // Removing any pending run first keeps repeated calls from starting several timers. The
        // first page turn comes one interval after this call.
        mHandler.removeCallbacks(mPlayRunnable);
        mHandler.postDelayed(mPlayRunnable, PLAY_INTERVAL);
    }
}
