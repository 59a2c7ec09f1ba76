/*
 * Subclasses put their click handling in onNoDoubleClick, and onClick forwards a click only when
 * at least one second of elapsed realtime has passed since the last accepted click of this
 * instance.
 */
package com.selveren.pcr.ui.widget.inputdialog;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that ignores a click coming less than a second after the last accepted one.
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_DELAY_TIME = 1000;

    /**
     * Starting at minus one second lets the first click through even when elapsedRealtime is still
     * below 1000.
     */
    private long lastClickTime = -MIN_CLICK_DELAY_TIME;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // Ignored clicks do not move the window. If a click is accepted at 5000, one at 5800 is
        // dropped and one at 6000 is accepted.
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
