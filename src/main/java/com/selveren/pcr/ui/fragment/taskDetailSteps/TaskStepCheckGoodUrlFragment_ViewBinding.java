/*
 * Binds the course text, link field, check button and step title of TaskStepCheckGoodUrlFragment
 * by id from the source layout. unbind() nulls them again. No click listener is set here; the
 * fragment attaches its own in init(), so unbind() only clears fields.
 */
package com.selveren.pcr.ui.fragment.taskDetailSteps;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selveren.pcr.R;

public class TaskStepCheckGoodUrlFragment_ViewBinding implements Unbinder {
  private TaskStepCheckGoodUrlFragment target;

  @UiThread
  public TaskStepCheckGoodUrlFragment_ViewBinding(TaskStepCheckGoodUrlFragment target,
      View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has the wrong type, so a layout change
    // shows up at bind time.
    target.courseTv = Utils.findRequiredViewAsType(source, R.id.tv_coures2, "field 'courseTv'",
        TextView.class);
    target.urlEt = Utils.findRequiredViewAsType(source, R.id.et_url, "field 'urlEt'",
        EditText.class);
    target.checkUrlBtn = Utils.findRequiredViewAsType(source, R.id.bt_checkurl, "field 'checkUrlBtn'",
        Button.class);
    target.stepNameTv = Utils.findRequiredViewAsType(source, R.id.tv_step_name, "field 'stepNameTv'",
        TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskStepCheckGoodUrlFragment target = this.target;
    // A second unbind throws because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseTv = null;
    target.urlEt = null;
    target.checkUrlBtn = null;
    target.stepNameTv = null;
  }
}
