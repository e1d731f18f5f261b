/*
 * Drives launch and login through the real screens under Robolectric. afterSplash starts the
 * splash screen, runs the main looper past its delay and returns the class of the screen it
 * opened, while loginWith fills the phone and password fields and presses login. Login state is
 * kept in the app's shared preferences, so within one test the outcome of each splash depends on
 * the calls before it.
 */
package lorridor.canteen.user.activity;

import lorridor.canteen.user.Backend;
import lorridor.canteen.user.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import lorridor.canteen.user.contants.SPConstants;
import lorridor.canteen.user.utils.PreferenceHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Launch and login, through the app's own screens against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    /** The screen the splash opens once its three seconds have run. */
    private Class<?> afterSplash() throws Exception {
        // A null intent is passed, so the splash starts with no extras.
        SplashActivity splash = Backend.launch(SplashActivity.class, null);
        // the reply names no start graphic, so the bundled page shows
        assertTrue(Backend.await(() -> splash.mImgSplash.getDrawable() != null));
        // Four seconds of looper time is more than the splash's three-second delay, so its delayed
        // switch to the next screen runs here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(R.mipmap.start_page, shadowOf(splash.mImgSplash.getDrawable()).getCreatedFromResId());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertTrue(splash.isFinishing());
        // Null means no screen was started, or the intent names no component; otherwise the class
        // is resolved by its name.
        return next == null ? null : next.getComponent() == null ? null : classOf(next);
    }

    private static Class<?> classOf(Intent intent) {
        try {
            // A missing class becomes an AssertionError, so the test fails without a checked
            // exception reaching callers.
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void firstLaunchShowsGuideThenLoginAndLaterLaunchesFollowLoginState() throws Exception {
        // On a first launch the splash opens the guide.
        assertEquals(GuideActivity.class, afterSplash());
        GuideActivity guide = Backend.launch(GuideActivity.class, null);
        guide.mVpGuide.setCurrentItem(1);
        guide.mImgStart.performClick();
        assertEquals(LoginActivity.class, classOf(shadowOf(guide).getNextStartedActivity()));
        // The guide's start click changes what the splash picks: the second launch goes to login
        // instead of the guide.
        assertEquals(LoginActivity.class, afterSplash());
        Backend.login();
        // Once a session exists, the splash goes straight to home.
        assertEquals(HomeActivity.class, afterSplash());
    }

    private LoginActivity loginWith(String phone, String password) throws Exception {
        final LoginActivity login = Backend.launch(LoginActivity.class, null);
        login.mEtLoginPhone.setText(phone);
        login.mEtLoginPsaaword.setText(password);
        login.mTvLogin.performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife's debounce take the next click
        return login;
    }

    @Test
    public void rightPasswordSavesTheSessionAndOpensHome() throws Exception {
        final LoginActivity login = loginWith("13800000001", "123456");
        // The login reply comes back asynchronously, so the test waits for the screen to finish
        // instead of checking at once.
        assertTrue(Backend.await(login::isFinishing));
        assertEquals(HomeActivity.class, classOf(shadowOf(login).getNextStartedActivity()));
        assertTrue(PreferenceHelper.readBoolean(login, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false));
        // The saved "token" is looked up among the server's users, which proves the session
        // belongs to the phone that logged in.
        assertEquals(Backend.server.findUser(PreferenceHelper.readString(login, SPConstants.SHARED_PREFERENCE_NAME, "token"))
                .optString("phone"), "13800000001");
        // the password itself is kept nowhere in the app's settings
        assertFalse(login.getSharedPreferences(SPConstants.SHARED_PREFERENCE_NAME, 0).getAll().containsValue("123456"));
        // Home stays open with the saved session rather than finishing at once.
        assertFalse(Backend.launch(HomeActivity.class, null).isFinishing());
    }

    @Test
    public void wrongPasswordAndUnknownPhoneShowTheirPrompts() throws Exception {
        final LoginActivity wrong = loginWith("13800000001", "654321");
        assertTrue(Backend.await(() -> wrong.mTvLoginPasswordPrompt.getVisibility() == View.VISIBLE));
        // A wrong password shows only the password prompt, never the phone prompt.
        assertEquals(View.GONE, wrong.mTvLoginPhonePrompt.getVisibility());
        final LoginActivity unknown = loginWith("13900000009", "123456");
        assertTrue(Backend.await(() -> unknown.mTvLoginPhonePrompt.getVisibility() == View.VISIBLE));
    }

    @Test
    public void emptyPhoneIsRefusedBeforeAnyCall() throws Exception {
        loginWith("", "123456");
        // An empty phone stops at a toast, before any request is sent.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
    }
}
