/*
 * Base class for slider banners. It attaches a private adapter to the SliderBanner at
 * construction. play then swaps in a JSON array, refreshes the pages, sizes the indicator dots and
 * may start autoplay, while subclasses only build each page. The adapter claims Integer.MAX_VALUE
 * pages so scrolling never ends, and it maps each page back to an item by modulo.
 */
package lorridor.canteen.user.banner;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;

import lorridor.canteen.user.json.JsonData;

public abstract class SliderBannerController {
	private SliderBanner mSliderBanner;

	private InnerAdapter mBannerAdapter = new InnerAdapter();
	private DotView mDotView;

	public SliderBannerController(SliderBanner sliderBanner) {
		mSliderBanner = sliderBanner;
		sliderBanner.setAdapter(mBannerAdapter);
	}

	public void play(JsonData list, Boolean isAutoPlay) {

		// list must be non-null, since its length sizes the dots next.
		mBannerAdapter.setData(list);
		mBannerAdapter.notifyDataSetChanged();

		// 设置指示点的数量
		mSliderBanner.setDotNum(list.length(),
				mBannerAdapter.getPositionForIndicator(mSliderBanner.getCurrentItem()));
		if (isAutoPlay) {
			mSliderBanner.beginPlay();
		}
	}

	public abstract View createView(LayoutInflater layoutInflater, int position, JsonData itemData);

	private class InnerAdapter extends BannerAdapter {
		private JsonData mDataList;

		public void setData(JsonData mDataList) {
			this.mDataList = mDataList;
		}


		public JsonData getItem(int position) {
			return mDataList == null ? null :mDataList.optJson(getPositionForIndicator(position));
		}

		@Override
		public int getPositionForIndicator(int position) {
			// With 3 items, page 7 maps to item 1; an empty or missing list maps every page to 0.
			return (mDataList == null || mDataList.length() == 0) ? 0 : position % mDataList.length();
		}

		@SuppressLint("InflateParams") @Override
		public View getView(LayoutInflater layoutInflater, int position) {
			JsonData item = getItem(position);
			int dataPosition = 0;
			if(mDataList != null && mDataList.length() > 0){
				dataPosition = position % mDataList.length();
			}
			return createView(layoutInflater, dataPosition, item);
		}

		@Override
		public int getCount() {
			// Any non-null list, even an empty one, reports Integer.MAX_VALUE pages.
			return mDataList == null ? 0 : Integer.MAX_VALUE;
		}
	}

}
