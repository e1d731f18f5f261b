/*
 * Base PagerAdapter for the banner: subclasses return one View per page, which is added to the
 * container and also serves as that page's key object. getPositionForIndicator lets a subclass map
 * page numbers to dot indices; by default they match.
 */
package lorridor.canteen.user.banner;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 轮播图的PagerAdapter：子类只需提供每页的View和页码对应的指示点位置
 */
public abstract class BannerAdapter extends PagerAdapter {

    public abstract View getView(LayoutInflater layoutInflater, int position);

    /**
     * 页码对应的指示点位置
     */
    public int getPositionForIndicator(int position) {
        return position;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(LayoutInflater.from(container.getContext()), position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // True only for the same View instance that instantiateItem returned.
        return view == object;
    }

    /**
     * 数据刷新后重建所有页面
     */
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells ViewPager every page is gone, so notifyDataSetChanged destroys and
        // re-creates all pages.
        return POSITION_NONE;
    }
}
