/*
 * Builds a display-only slider page from a JSON item. The image comes from the item's image key,
 * is center-cropped, and is loaded by Picasso with a callback that tags the view again on success
 * and ignores failures. Taps go to an empty listener.
 */
package lorridor.canteen.user.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import lorridor.canteen.user.R;
import lorridor.canteen.user.contants.Url;
import lorridor.canteen.user.json.JsonData;

public class MainSliderBanner extends SliderBannerController {

	private Context context;

	public MainSliderBanner(SliderBanner sliderBanner, Context context) {
		super(sliderBanner);
		this.context = context;
	}

	@SuppressLint("InflateParams") @Override
	public View createView(LayoutInflater layoutInflater, int position, final JsonData itemData) {
		final View convertView = layoutInflater.inflate(R.layout.view_slider_banner_item, null);
		final ImageView imageView = (ImageView) convertView.findViewById(R.id.img_banner_item); // 设置广告图片
		imageView.setAdjustViewBounds(false);
		// CENTER_CROP keeps the aspect ratio and trims the edges, unlike the stretching FIT_XY
		// used by MainBanner.
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		String pic = itemData.optString("image");
		if (pic != null && pic.length() > 0) {
			Picasso.with(context).load(Url.URL_IMAGE + pic).into(imageView, new Callback() {
				
				@Override
				public void onSuccess() {
					
					convertView.setTag(itemData);
				}
				
				@Override
				public void onError() {
					
				}
			});
		}
		// The tag is set here whatever the load outcome, so the item is on the view before Picasso
		// finishes.
		convertView.setTag(itemData);
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		return convertView;
	}
}
