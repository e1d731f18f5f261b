/*
 * Loads the service and agreement text from the server as HTML and shows it in a TextView. getData
 * fetches the text. On success, textUrl parses the HTML on a new thread, where the image getter
 * can download each picture, and then posts the result back to the view for display.
 */
package lorridor.canteen.user.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.webkit.WebSettings;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import lorridor.canteen.user.R;
import lorridor.canteen.user.contants.SPConstants;
import lorridor.canteen.user.contants.Url;
import lorridor.canteen.user.json.JsonData;
import lorridor.canteen.user.utils.PreferenceHelper;
import lorridor.canteen.user.utils.TitleUtils;
import lorridor.canteen.user.utils.ToastUtils;

import okhttp3.Call;

public class ServicesAndProtocolsActivity extends BaseActivity {


	@BindView(R.id.web_services_and_protocols)
	TextView mWebServicesAndProtocols;

	private WebSettings settings;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_services_and_protocols);
		ButterKnife.bind(this);

		new TitleUtils(this, "服务和协议");
		getData();
	}

	private void getData()
	{
		showProgress();
		OkHttpUtils.get().url(Url.SERVICEANDAGREEMENT + getToken())
				.build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				// A failed request only hides the progress indicator; no message is shown and
				// nothing is retried.
				dismissProgress();
			}

			@Override
			public void onResponse(String response, int id) {
				JsonData jsonData = JsonData.create(response);
				String errorCode = jsonData.optString("errorCode");
				if (errorCode.equals("0")) {
					JsonData data = jsonData.optJson("data");
					String info = data.optString("info");
					textUrl(checkNull(info));
				} else if(errorCode.equals("-1")){
					ToastUtils.show(context, jsonData.optString("message"));
					PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
					PreferenceHelper.write(context,SPConstants.SHARED_PREFERENCE_NAME, "token", "");
					Bundle bundle = new Bundle();
					bundle.putString("from","1");
					openActivity(LoginActivity.class,bundle);
				}else {
					ToastUtils.show(context, jsonData.optString("message"));
				}
				dismissProgress();
			}
		});
	}
	// renders the HTML off the main thread, downloading embedded images
	private void textUrl(final String html)
	{
		new Thread(){
			@Override
			public void run() {
				// Html calls the image getter once per img tag, here on this background thread,
				// which keeps the blocking URL reads off the main thread.
				final Spanned sp = Html.fromHtml(checkNull(html), new Html.ImageGetter() {

					@Override
					public Drawable getDrawable(String source) {
						Drawable d = null;
						try {
							URL url = new URL(source);
							InputStream is = (InputStream) url.getContent();
							d = Drawable.createFromStream(is, "src");
							if (d != null) {
								// Setting bounds at the intrinsic size makes each image draw at
								// its natural pixel size; a drawable without bounds has zero size.
								d.setBounds(0, 0, d.getIntrinsicWidth(),
										d.getIntrinsicHeight());
							}
							is.close();
						} catch (IOException e) {
							// A read failure yields a null drawable for that one image instead of
							// stopping the whole render.
							return null;
						}
						return d;
					}
				}, null);
				// post moves setText onto the UI thread, since views may only be changed there.
				mWebServicesAndProtocols.post(new Runnable() {
					@Override
					public void run() {
						mWebServicesAndProtocols.setText(sp);
					}
				});
			}

		}.start();

	}
}
