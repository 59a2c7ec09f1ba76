/*
 * Binds courseTv, tv_search_classify and searchInfoView of TaskStepSearchGoodByClassifyFragment to
 * views under the source view, and nulls them on unbind. Butter Knife's Utils throws if one of
 * these ids is missing. unbind clears the stored target first, so calling it twice throws
 * IllegalStateException.
 */
package com.selveren.pcr.ui.fragment.taskDetailSteps;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selveren.pcr.R;

public class TaskStepSearchGoodByClassifyFragment_ViewBinding implements Unbinder {
    private TaskStepSearchGoodByClassifyFragment target;

    @UiThread
    public TaskStepSearchGoodByClassifyFragment_ViewBinding(TaskStepSearchGoodByClassifyFragment target, View source) {
        this.target = target;

        target.courseTv = Utils
                .findRequiredViewAsType(source, R.id.tv_coures1, "field 'courseTv'", TextView.class);

        target.tv_search_classify
                = Utils.findRequiredViewAsType(source, R.id.tv_search_classify, "field 'tv_search_classify'", TextView.class);

        // Uses the untyped lookup, since the fragment only searches inside this view.
        target.searchInfoView = Utils
                .findRequiredView(source, R.id.serch_info_1, "field 'searchInfoView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        TaskStepSearchGoodByClassifyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.courseTv = null;
        target.tv_search_classify = null;
        target.searchInfoView = null;

    }
}
