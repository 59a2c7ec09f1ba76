/*
 * Reads the screen height in pixels from the display metrics of the given context.
 */
package com.selveren.pcr.utils.QMUI;

import android.content.Context;

/**
 * Screen metrics.
 */
public class QMUIDisplayHelper {

    /**
     * Screen height in pixels.
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
