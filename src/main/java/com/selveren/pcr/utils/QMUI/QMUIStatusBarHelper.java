/*
 * Lets a screen draw behind a transparent status bar and reports the bar's height, which callers
 * can use to pad content that now begins at the top of the window.
 */
package com.selveren.pcr.utils.QMUI;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar helpers for screens that draw under the status bar.
 */
public class QMUIStatusBarHelper {

    /**
     * Makes the status bar see-through and lays the content out under it.
     */
    public static void translucent(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later the translucent flag is cleared so no system scrim is drawn,
            // the layout flags extend content under the bar, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
            // is required for setStatusBarColor to take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Height of the status bar in pixels, 0 when the system does not say.
     */
    public static int getStatusbarHeight(Context context) {
        // getIdentifier returns 0 when the system has no such dimen, hence the 0 fallback.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
