/*
 * Runs the app from its launcher entry under Robolectric against the in-process test server and
 * prints the screen it ends on. The test builds the splash activity from a launcher intent and
 * advances the main looper's clock past the splash delay. It then builds whichever activity the
 * splash started, using that same intent, idles another second, and walks the resulting view tree
 * to print what is visible.
 */
package lorridor.canteen.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import lorridor.canteen.user.activity.SplashActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): the host's part only. Starts the server stand-in, runs the manifest's LAUNCHER
 * (SplashActivity) as Robolectric hosts it, lets the 3-second splash run, and prints the screen it lands on.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Backend.start();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(org.robolectric.RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // Idling for four simulated seconds lets timed main-thread work posted by the splash run,
        // so its start request gets recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The recorded intent names its target only by class name. The class is loaded by that
        // name and built with the same intent so its extras arrive.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("Landed on " + screen.getClass().getSimpleName() + ", showing:");
        print(screen.getWindow().getDecorView());
    }

    /**
     * Prints depth-first and skips a view that is not VISIBLE together with all its children. Text
     * views with text print it, images with an id print their resource entry name, and only
     * ViewGroups are descended.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof android.widget.ImageView && view.getId() != View.NO_ID) {
            System.out.println("  [image " + view.getResources().getResourceEntryName(view.getId()) + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
