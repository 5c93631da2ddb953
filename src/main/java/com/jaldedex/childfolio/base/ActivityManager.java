/*
 * Keeps the app's open activities (BaseActivity and BaseMainActivity add and remove themselves),
 * so that a language change can recreate the others and an exit can close them all.
 */
package com.jaldedex.childfolio.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityManager {

    private static final ActivityManager INSTANCE = new ActivityManager();
    private final List<Activity> mActivities = new ArrayList<>();

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    public void recreateAllOtherActivity(Activity activity) {
        for (Activity other : new ArrayList<>(mActivities)) {
            if (other != activity && !other.isFinishing()) {
                other.recreate();
            }
        }
    }

    public void AppExit() {
        for (Activity activity : new ArrayList<>(mActivities)) {
            activity.finish();
        }
        mActivities.clear();
    }
}
