/*
 * Looks up the copy button, the order URL text and the course text in the URL step fragment's
 * view, by id and expected type, and assigns them to its fields. A missing or mistyped view fails
 * at binding time. unbind later nulls all three fields.
 */
package com.selveren.pcr.ui.fragment.taskDetailSteps;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selveren.pcr.R;

public class TaskStepSearchGoodByUrlFragment_ViewBinding implements Unbinder {
  private TaskStepSearchGoodByUrlFragment target;

  @UiThread
  public TaskStepSearchGoodByUrlFragment_ViewBinding(TaskStepSearchGoodByUrlFragment target,
      View source) {
    this.target = target;

    target.copyUrlBtn = Utils.findRequiredViewAsType(source, R.id.bt_copykurl, "field 'copyUrlBtn'", Button.class);
    target.tklUrlTv = Utils.findRequiredViewAsType(source, R.id.tv_tklurl, "field 'tklUrlTv'", TextView.class);
    target.courseTv = Utils.findRequiredViewAsType(source, R.id.tv_coures1, "field 'courseTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskStepSearchGoodByUrlFragment target = this.target;
    // The binding can be cleared only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.copyUrlBtn = null;
    target.tklUrlTv = null;
    target.courseTv = null;
  }
}
