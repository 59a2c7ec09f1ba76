/*
 * Keeps the application context in a static field for code that has no Context of its own;
 * getAppContext returns null until onCreate has run.
 */
package com.selveren.pcr.common;

import android.app.Application;
import android.content.Context;

public class RenqifuApplication extends Application {
    private static Context mAppContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mAppContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return mAppContext;
    }
}
