/*
 * Small stand-in for the android-viewbadger library (BadgeView), written from this project's callers.
 * The project only declares a field of this type, so the class carries nothing beyond a TextView.
 */
package com.readystatesoftware.viewbadger;

import android.content.Context;
import android.widget.TextView;

public class BadgeView extends TextView {

    public BadgeView(Context context) {
        super(context);
    }
}
