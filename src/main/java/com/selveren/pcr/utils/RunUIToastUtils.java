/*
 * Shows short toasts on the main thread whatever thread calls, using RenqifuApplication's context
 * so that a toast does not depend on any screen still being open.
 */
package com.selveren.pcr.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.selveren.pcr.common.RenqifuApplication;

/**
 * Short toasts that may be asked for from any thread; they are shown on the main thread with the
 * application context.
 */
public class RunUIToastUtils {

    public static void setToast(final String message) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(RenqifuApplication.getAppContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void setToast(final int resId) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(RenqifuApplication.getAppContext(), resId, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        // On the main thread the toast is shown at once, before the call returns; from other
        // threads it is posted and appears later, in posting order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
