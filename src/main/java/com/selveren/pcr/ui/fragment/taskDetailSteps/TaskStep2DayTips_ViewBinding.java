/*
 * Binds TaskStep2DayTips.tvTips to the tvTips view in the source layout and clears it again in
 * unbind(), which throws if called twice.
 */
package com.selveren.pcr.ui.fragment.taskDetailSteps;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selveren.pcr.R;

public class TaskStep2DayTips_ViewBinding implements Unbinder {
  private TaskStep2DayTips target;

  @UiThread
  public TaskStep2DayTips_ViewBinding(TaskStep2DayTips target, View source) {
    this.target = target;

    // Fails at bind time if the layout lacks tvTips or that view is not a TextView.
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskStep2DayTips target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTips = null;
  }
}
