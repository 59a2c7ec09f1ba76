/*
 * Connects ReceiveComplete's four annotated view fields to views found by id, and releases them
 * again. The constructor looks up each view under a root view and assigns it into the activity;
 * unbind clears the same fields. Each binding serves one activity and can be unbound once.
 */
package com.selveren.pcr.ui.activity.task.complete;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selveren.pcr.R;
import com.selveren.pcr.ui.widget.RqfToolbar;

public class ReceiveComplete_ViewBinding implements Unbinder {
    private ReceiveComplete target;

    @UiThread
    public ReceiveComplete_ViewBinding(ReceiveComplete target) {
        // With no root given, the search starts from the window's decor view, so the content view
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReceiveComplete_ViewBinding(ReceiveComplete target, View source) {
        this.target = target;

        // A missing id or a view of another type makes this lookup throw, and the message names
        // the field.
        target.rqf_toolbar = Utils.findRequiredViewAsType(source, R.id.rqf_toolbar, "field 'rqf_toolbar'", RqfToolbar.class);
        target.tv_return_time = Utils.findRequiredViewAsType(source, R.id.tv_return_time, "field 'tv_return_time'", TextView.class);
        target.tv_return_money = Utils.findRequiredViewAsType(source, R.id.tv_return_money, "field 'tv_return_money'", TextView.class);
        target.tv_back_home_page = Utils.findRequiredViewAsType(source, R.id.tv_back_home_page, "field 'tv_back_home_page'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReceiveComplete target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind call throw instead of running twice.
        this.target = null;

        target.rqf_toolbar = null;
        target.tv_return_time = null;
        target.tv_return_money = null;
        target.tv_back_home_page = null;
    }
}
