/*
 * Looks up the course text view and the QR code image view in the QR code step fragment's inflated
 * view, by id and expected type, and assigns them to its fields. A missing or mistyped view fails
 * here rather than on first use. unbind later nulls both fields.
 */
package com.selveren.pcr.ui.fragment.taskDetailSteps;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selveren.pcr.R;
import com.selveren.pcr.ui.widget.MyImageView;

public class TaskStepSearchGoodByQrCodeFragment_ViewBinding implements Unbinder {
  private TaskStepSearchGoodByQrCodeFragment target;

  @UiThread
  public TaskStepSearchGoodByQrCodeFragment_ViewBinding(TaskStepSearchGoodByQrCodeFragment target,
      View source) {
    this.target = target;

    target.courseTv = Utils.findRequiredViewAsType(source, R.id.tv_coures1, "field 'courseTv'", TextView.class);
    target.evmIv = Utils.findRequiredViewAsType(source, R.id.iv_evm, "field 'evmIv'", MyImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskStepSearchGoodByQrCodeFragment target = this.target;
    // Clearing target first makes a second unbind fail with this exception instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseTv = null;
    target.evmIv = null;
  }
}
