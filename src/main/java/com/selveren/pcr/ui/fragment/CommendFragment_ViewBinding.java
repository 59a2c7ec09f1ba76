/*
 * Fills CommendFragment's grid field from the inflated layout on construction, and clears it again
 * in unbind.
 */
package com.selveren.pcr.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selveren.pcr.R;
import com.selveren.pcr.ui.widget.MyGridView;

public class CommendFragment_ViewBinding implements Unbinder {
  private CommendFragment target;

  @UiThread
  public CommendFragment_ViewBinding(CommendFragment target, View source) {
    this.target = target;

    target.myGridView = Utils.findRequiredViewAsType(source, R.id.mgv_tasks, "field 'myGridView'", MyGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommendFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding must be released
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myGridView = null;
  }
}
