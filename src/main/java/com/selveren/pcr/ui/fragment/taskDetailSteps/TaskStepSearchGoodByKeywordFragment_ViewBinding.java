/*
 * Binds only courseTv of TaskStepSearchGoodByKeywordFragment, since the fragment looks up its
 * other views in createView, and nulls the field on unbind. The Butter Knife Utils lookup throws
 * if tv_coures1 is missing, and unbinding twice throws IllegalStateException.
 */
package com.selveren.pcr.ui.fragment.taskDetailSteps;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selveren.pcr.R;

public class TaskStepSearchGoodByKeywordFragment_ViewBinding implements Unbinder {
    private TaskStepSearchGoodByKeywordFragment target;

    @UiThread
    public TaskStepSearchGoodByKeywordFragment_ViewBinding(TaskStepSearchGoodByKeywordFragment target, View source) {
        this.target = target;

        target.courseTv = Utils
                .findRequiredViewAsType(source, R.id.tv_coures1, "field 'courseTv'", TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        TaskStepSearchGoodByKeywordFragment target = this.target;
        // Stops a second unbind once the target has been released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.courseTv = null;


    }
}
