package lorridor.canteen.user.base;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities, so that all of them can be closed at once (log out, exit).
 */
public class AppManager {

    private static AppManager instance;

    private final List<Activity> mActivities = new ArrayList<Activity>();

    private AppManager() {
    }

    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        if (!mActivities.contains(activity)) {
            mActivities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * Finishes every activity that was added and forgets them.
     */
    public void killAllActivity() {
        List<Activity> activities = new ArrayList<Activity>(mActivities);
        mActivities.clear();
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Leaves the app: every activity is finished.
     */
    public void AppExit(Context context) {
        killAllActivity();
    }
}
