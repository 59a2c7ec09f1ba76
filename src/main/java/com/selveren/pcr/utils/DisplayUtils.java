/*
 * Converts between dp and pixels with the display density, reads the screen width, and keeps
 * one-shot flags in the private preferences file "guide_flags": isFirstEnter reads a key as true
 * until setGuided stores false under it.
 */
package com.selveren.pcr.utils;

import android.content.Context;

/**
 * Screen size and unit conversions, plus the "guide already shown" flags.
 */
public class DisplayUtils {

    private static final String GUIDE_PREFS = "guide_flags";

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel for non-negative values: 10 dp at
        // density 2.75 is 27.5, which becomes 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Screen width in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * True until setGuided was called with the same key.
     */
    public static boolean isFirstEnter(Context context, String key) {
        return context.getSharedPreferences(GUIDE_PREFS, Context.MODE_PRIVATE).getBoolean(key, true);
    }

    public static void setGuided(Context context, String key) {
        context.getSharedPreferences(GUIDE_PREFS, Context.MODE_PRIVATE).edit().putBoolean(key, false).apply();
    }
}
