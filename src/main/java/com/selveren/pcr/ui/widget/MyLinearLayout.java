/*
 * A single flag, set from outside, decides whether the layout takes touch events away from its
 * children.
 */
package com.selveren.pcr.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * LinearLayout that, while intercept is set, takes every touch away from its children, so the
 * inputs inside it can be read but not edited.
 */
public class MyLinearLayout extends LinearLayout {

    private boolean intercept;

    public MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true hands the rest of the gesture to this layout, and a child that already
        // got ACTION_DOWN receives ACTION_CANCEL.
        return intercept || super.onInterceptTouchEvent(ev);
    }
}
