/*
 * Wires TaskCompleteActivity's seven annotated view fields to views found by id under a root view,
 * and clears them on unbind. No click handlers are bound here; the activity sets its own listeners
 * in code after binding.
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

public class TaskCompleteActivity_ViewBinding implements Unbinder {
    private TaskCompleteActivity target;

    @UiThread
    public TaskCompleteActivity_ViewBinding(TaskCompleteActivity target) {
        // With no root given, the lookup starts at the decor view, so the content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TaskCompleteActivity_ViewBinding(TaskCompleteActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view has another type, and the message
        // names the field.
        target.rqf_toolbar = Utils.findRequiredViewAsType(source, R.id.rqf_toolbar, "field 'rqf_toolbar'", RqfToolbar.class);
        target.tv_back_home_page = Utils.findRequiredViewAsType(source, R.id.tv_back_home_page, "field 'tv_back_home_page'", TextView.class);
        target.tv_task_no = Utils.findRequiredViewAsType(source, R.id.tv_task_no, "field 'tv_task_no'", TextView.class);
        target.tv_copy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tv_copy'", TextView.class);
        target.tv_verity_time = Utils.findRequiredViewAsType(source, R.id.tv_verity_time, "field 'tv_verity_time'", TextView.class);
        target.tv_pay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tv_pay'", TextView.class);
        target.tv_commission = Utils.findRequiredViewAsType(source, R.id.tv_commission, "field 'tv_commission'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TaskCompleteActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind call throw instead of repeating the
        // clearing.
        this.target = null;

        // Nulling the fields stops the activity from referencing its views after unbinding.
        target.rqf_toolbar = null;
        target.tv_back_home_page = null;
        target.tv_task_no = null;
        target.tv_copy = null;
        target.tv_verity_time = null;
        target.tv_pay = null;
        target.tv_commission = null;
    }
}
