package lorridor.canteen.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import lorridor.canteen.user.contants.SPConstants;
import lorridor.canteen.user.utils.PreferenceHelper;
import server.CanteenServer;

import static org.robolectric.Shadows.shadowOf;

/** The server stand-in, started in-process once per sandbox, and the steps the tests share. */
public final class Backend {
    public static CanteenServer server;

    /** Starts the stand-in (before Url is first read, so Url points at it) and resets its state. */
    public static CanteenServer start() throws Exception {
        if (server == null) {
            server = CanteenServer.start(0);
            System.setProperty("canteen.host", server.base());
        }
        server.reset();
        SPConstants.isFirstTime = false; // static: a first launch in an earlier test must not carry over
        return server;
    }

    /** Runs main-thread work until the condition holds or five seconds pass (replies arrive on other threads). */
    public static boolean await(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** Waits until the app's requests in flight have answered and their callbacks have run, so that none lands in the next test. */
    public static void settle() throws Exception {
        okhttp3.Dispatcher calls = com.zhy.http.okhttp.OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        await(() -> calls.runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Logs the seeded user in through the login call and stores the session as LoginActivity does. */
    public static String login() throws Exception {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(server.base() + "api/client/clientAuth/login")
                .post(new okhttp3.FormBody.Builder().add("username", "13800000001").add("password", "123456").build())
                .build()).execute();
        String token = new org.json.JSONObject(r.body().string()).getJSONObject("data").getString("token");
        PreferenceHelper.write(app, SPConstants.SHARED_PREFERENCE_NAME, "token", token);
        PreferenceHelper.write(app, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, true);
        PreferenceHelper.write(app, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HABIT_CANTEEN_ID, "1");
        return token;
    }

    /** Takes the device off the network, as the app's checkNet sees it. */
    public static void offline() {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        shadowOf((android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    private Backend() {
    }
}
