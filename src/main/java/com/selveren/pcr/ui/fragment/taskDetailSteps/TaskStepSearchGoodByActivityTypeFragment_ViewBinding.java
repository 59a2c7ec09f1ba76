/*
 * Binds the six view fields of TaskStepSearchGoodByActivityTypeFragment to views under the given
 * source view, and nulls them again on unbind. Lookups go through Butter Knife's Utils helpers,
 * which throw when a required id is absent; the typed helpers also check the view class. unbind
 * clears the stored target first, so a second call throws IllegalStateException.
 */
package com.selveren.pcr.ui.fragment.taskDetailSteps;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selveren.pcr.R;

public class TaskStepSearchGoodByActivityTypeFragment_ViewBinding implements Unbinder {
    private TaskStepSearchGoodByActivityTypeFragment target;

    @UiThread
    public TaskStepSearchGoodByActivityTypeFragment_ViewBinding(TaskStepSearchGoodByActivityTypeFragment target, View source) {
        this.target = target;

        target.courseTv = Utils
                .findRequiredViewAsType(source, R.id.tv_coures1, "field 'courseTv'", TextView.class);

        target.tv_search_activity_type = Utils
                .findRequiredViewAsType(source, R.id.tv_search_activity_type, "field 'tv_search_activity_type'", TextView.class);

        target.ll_search_classify = Utils.
                findRequiredViewAsType(source, R.id.ll_search_classify, "field 'll_search_classify'", LinearLayout.class);

        // line_1 and searchInfoView use the untyped lookup, since the fragment only changes the
        // visibility of the one and searches inside the other.
        target.line_1 = Utils.
                findRequiredView(source, R.id.line_1, "field 'line_1'");

        target.tv_search_classify
                = Utils.findRequiredViewAsType(source, R.id.tv_search_classify, "field 'tv_search_classify'", TextView.class);

        target.searchInfoView = Utils
                .findRequiredView(source, R.id.serch_info_1, "field 'searchInfoView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        TaskStepSearchGoodByActivityTypeFragment target = this.target;
        // Stops a second unbind, or an unbind after the target was already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.courseTv = null;
        target.tv_search_activity_type = null;
        target.ll_search_classify = null;
        target.line_1 = null;
        target.tv_search_classify = null;
        target.searchInfoView = null;

    }
}
