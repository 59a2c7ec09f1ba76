/*
 * Binds ReturnTaskDay1CompletedActivity's toolbar and description fields, and routes clicks on the
 * tvBackHomePage view to onViewClicked. unbind undoes both. The clicked view is kept in a field of
 * this class because it is not stored in the activity, yet its listener must be removed later.
 */
package com.selveren.pcr.ui.activity.task.complete;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selveren.pcr.R;
import com.selveren.pcr.ui.widget.RqfToolbar;

public class ReturnTaskDay1CompletedActivity_ViewBinding implements Unbinder {
    private ReturnTaskDay1CompletedActivity target;

    /**
     * Holds the tvBackHomePage view only so that unbind can detach its click listener.
     */
    private View view2131296906;

    @UiThread
    public ReturnTaskDay1CompletedActivity_ViewBinding(ReturnTaskDay1CompletedActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReturnTaskDay1CompletedActivity_ViewBinding(final ReturnTaskDay1CompletedActivity target, View source) {
        this.target = target;

        View view;
        target.rqfToolbar = Utils.findRequiredViewAsType(source, R.id.rqf_toolbar, "field 'rqfToolbar'", RqfToolbar.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
        // The view is looked up without a type cast because only its click is needed. The
        // description string names the target method in the error if the id is missing.
        view = Utils.findRequiredView(source, R.id.tvBackHomePage, "method 'onViewClicked'");
        view2131296906 = view;
        // DebouncingOnClickListener filters out rapid repeated clicks before it forwards one to
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ReturnTaskDay1CompletedActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind call throw.
        this.target = null;

        target.rqfToolbar = null;
        target.tvDesc = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        view2131296906.setOnClickListener(null);
        view2131296906 = null;
    }
}
