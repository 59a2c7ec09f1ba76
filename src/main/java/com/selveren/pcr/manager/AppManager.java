/*
 * Registry of live activities kept as a single ordered list: adding appends, removing drops the
 * first match, and currentActivity reads the last entry.
 */
package com.selveren.pcr.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the living activities in creation order; BaseActivity adds and removes itself.
 */
public class AppManager {
    private static AppManager mInstance;
    private final List<Activity> mActivities = new ArrayList<>();

    private AppManager() {
    }

    public static synchronized AppManager getAppManager() {
        if (mInstance == null) {
            mInstance = new AppManager();
        }
        return mInstance;
    }

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /** The most recently created activity that is still alive, or null. */
    public Activity currentActivity() {
        // For example, after A and then B are created, B is returned; once B is destroyed, A is
        // returned again.
        return mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
    }
}
