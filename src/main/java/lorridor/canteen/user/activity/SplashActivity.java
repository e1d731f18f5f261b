/*
 * Shows a splash image for a fixed 3 seconds and then sends the user on to the next screen.
 * onCreate starts getData and initView one after the other, without waiting on the request.
 * getData loads a server-provided start image into the bound view and falls back to the bundled
 * start_page picture. initView runs a timed animation whose end decides the next screen, so
 * routing does not wait for the image request.
 */
package lorridor.canteen.user.activity;

import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import lorridor.canteen.user.R;
import lorridor.canteen.user.contants.SPConstants;
import lorridor.canteen.user.contants.Url;
import lorridor.canteen.user.json.JsonData;
import lorridor.canteen.user.utils.PreferenceHelper;
import lorridor.canteen.user.utils.ScreenUtils;

import okhttp3.Call;

/**
 *  启动 欢迎界面🌉
 */

public class SplashActivity extends BaseActivity {
    @BindView(R.id.img_splash)
    ImageView mImgSplash;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        getData();
        initView();
    }

    private void getData() {
        OkHttpUtils.get().url(Url.START).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mImgSplash.setImageResource(R.mipmap.start_page);
            }

            @Override
            public void onResponse(String response, int id) {
                JsonData mJsonData = JsonData.create(response);
                String errorCode = mJsonData.optString("errorCode");
                // The server image is used only when errorCode is "0" and start_graph is non-empty
                // and not the literal text "null"; every other outcome, including a failed
                // request, shows the bundled start_page image.
                if (errorCode.equals("0")){
                    JsonData mData = mJsonData.optJson("data");
                    String start_graph = mData.optString("start_graph");
                    if (start_graph != null && (!start_graph.equals("null")&& start_graph.length()>0)){
                        // The path is appended to the image base URL. The memory policy makes
                        // Picasso neither read this bitmap from its memory cache nor keep it
                        // there, and error() falls back to the bundled image if loading fails.
                        Picasso.with(context).load(Url.URL_IMAGE+start_graph).fit()
                                .error(R.mipmap.start_page)
                                .memoryPolicy(MemoryPolicy.NO_CACHE,MemoryPolicy.NO_STORE)
                                .centerCrop().into(mImgSplash);
                    }else {
                        mImgSplash.setImageResource(R.mipmap.start_page);
                    }
                }else {
                    mImgSplash.setImageResource(R.mipmap.start_page);
                }
            }
        });
    }

    protected void initView() {
        mImgSplash.setMaxWidth(ScreenUtils.getScreenWidth(this));
        mImgSplash.setMaxHeight(ScreenUtils.getScreenHeight(this));
        // Alpha runs from 1.0 to 1.0, so nothing visibly changes; the animation serves only as a
        // 3000 ms timer whose end callback does the routing.
        final AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 1.0f);
        alphaAnimation.setDuration(3000); // 欢迎界面动画显示时间
        mImgSplash.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // IS_FIRST_LAUNCH defaults to true when it was never written, so a fresh install
                // goes to the guide screen; the flag is then set to false so that later launches
                // go by login state instead.
                Boolean isFirstLaunch = PreferenceHelper.readBoolean(SplashActivity.this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_FIRST_LAUNCH, true);
                if (isFirstLaunch) {
                    JPushInterface.stopPush(getApplicationContext());
                    SPConstants.isFirstTime = true; //是否第一次打开
                    openActivity(GuideActivity.class);
                    finish();
                    PreferenceHelper.write(SplashActivity.this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_FIRST_LAUNCH, false);
                    PreferenceHelper.write(SplashActivity.this, SPConstants.SHARED_PREFERENCE_NAME, "first_login", true);
                } else {
                    // Later launches open HomeActivity when checkLogged reports a login and
                    // LoginActivity otherwise; both branches finish the splash so that Back does
                    // not return to it.
                    if (checkLogged()) {
                        openActivity(HomeActivity.class);
                    } else {
                        openActivity(LoginActivity.class);
                    }
                    finish();
                }
            }
        });
    }
}
