/*
 * Shows a web page in a WebView. onCreate binds the view, sets the title and passes the "url"
 * bundle extra to getData, which shows a progress indicator and calls initWebView. initWebView
 * picks an initial zoom from the display width, enables JavaScript, keeps navigation inside the
 * view and starts the load. The Back key steps back through the WebView history before leaving the
 * screen.
 */
package lorridor.canteen.user.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import lorridor.canteen.user.R;
import lorridor.canteen.user.utils.TitleUtils;

public class BannerExhibitionActivity extends BaseActivity {
    @BindView(R.id.wed_banner)
    WebView mWedBanner;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner_exhibition);
        ButterKnife.bind(this);
        new TitleUtils(this, "链接");
        getData(getTextFromBundle("url"));

    }

    private void getData(String url) {
        showProgress();
        initWebView(url);
    }

    // Initial zoom depends on the screen width
    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView(String url) {
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // Width in pixels picks the scale percent. For example, a 480-wide display falls to the
        // over-450 branch and gets 180, and both branches above 520 give 220.
        if (width > 650) {
            mWedBanner.setInitialScale(220);
        } else if (width > 520) {
            mWedBanner.setInitialScale(220);
        } else if (width > 450) {
            mWedBanner.setInitialScale(180);
        } else if (width > 300) {
            mWedBanner.setInitialScale(160);
        } else {
            mWedBanner.setInitialScale(150);
        }
        WebSettings settings = mWedBanner.getSettings();
        settings.setJavaScriptEnabled(true);

        // A plain WebViewClient makes links open in this WebView instead of handing them to
        // another app.
        mWedBanner.setWebViewClient(new WebViewClient());


        mWedBanner.loadUrl(url);
        // loadUrl only starts the load, so the progress indicator goes away as loading begins, not
        // when the page has finished.
        dismissProgress();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the Back key, so the activity stays open while the page has
        // history.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWedBanner.canGoBack()) {
            mWedBanner.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
