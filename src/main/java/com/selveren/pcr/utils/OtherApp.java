/*
 * Asks the package manager whether a package is installed and starts that package's launch
 * activity.
 */
package com.selveren.pcr.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Checks for and starts other installed apps.
 */
public class OtherApp {

    public OtherApp() {
    }

    /**
     * True when the package is installed.
     */
    public static boolean isAPPClientAvailable(String packageName, Context context) {
        try {
            // getPackageInfo throws NameNotFoundException for an unknown package, which is the
            // false case.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Starts the launcher activity of the package; does nothing when it has none.
     */
    public static void doStartApplicationWithPackageName(String packageName, Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return;
        }
        // Needed because the context may not be an Activity, and such a context cannot start an
        // activity outside a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
