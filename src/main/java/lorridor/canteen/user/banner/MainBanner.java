/*
 * Turns one JSON banner item into a clickable slider page. The image is stretched to fill the item
 * layout and is loaded by Picasso from the image host plus the item's image_path. Tapping the page
 * opens BannerExhibitionActivity with the item's url in the extras. SliderBannerController calls
 * createView for each pager position.
 */
package lorridor.canteen.user.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import lorridor.canteen.user.R;
import lorridor.canteen.user.activity.BannerExhibitionActivity;
import lorridor.canteen.user.contants.Url;
import lorridor.canteen.user.json.JsonData;

public class MainBanner extends SliderBannerController {

	private Context context;

	public MainBanner(SliderBanner sliderBanner, Context context) {
		super(sliderBanner);
		this.context = context;
	}

	@SuppressLint("InflateParams") @Override
	public View createView(final LayoutInflater layoutInflater, int position, final JsonData itemData) {
		// Inflated with no parent, so no layout params from a root are applied; the caller
		// attaches the returned view.
		final View convertView = layoutInflater.inflate(R.layout.view_slider_banner_item, null);
		final ImageView imageView = (ImageView) convertView.findViewById(R.id.img_banner_item); // 设置广告图片
		imageView.setAdjustViewBounds(false);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		String pic = itemData.optString("image_path");
		if (pic != null && pic.length() > 0) {
			// RGB_565 stores two bytes per pixel and no alpha, which is half of the default
			// ARGB_8888.
			Picasso.with(context).load(Url.URL_IMAGE + pic).config(Bitmap.Config.RGB_565).into(imageView);
			convertView.setTag(itemData);
		}
		convertView.setTag(itemData);
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(layoutInflater.getContext(), BannerExhibitionActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putString("url", itemData.optString("url"));
				mIntent.putExtras(mBundle);
				// The activity starts only when the url is neither empty nor the literal text
				// "null"; otherwise the tap does nothing.
				if(!itemData.optString("url").equals("")&&!itemData.optString("url").equals("null")&&itemData.optString("url") != null){
					layoutInflater.getContext().startActivity(mIntent);
				}
			}
		});
		return convertView;
	}
}
