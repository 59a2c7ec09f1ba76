package com.selveren.pcr.ui.activity.task.pinduoduo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selveren.pcr.R;
import com.selveren.pcr.ui.widget.RqfToolbar;

public class Taskactivity_ViewBinding implements Unbinder {
  private Taskactivity target;

  @UiThread
  public Taskactivity_ViewBinding(Taskactivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Taskactivity_ViewBinding(Taskactivity target, View source) {
    this.target = target;

    target.rqf_toolbar_t = Utils.findRequiredViewAsType(source, R.id.rqf_toolbar_t, "field 'rqf_toolbar_t'", RqfToolbar.class);
    target.ll_linear = Utils.findRequiredViewAsType(source, R.id.ll_linear, "field 'll_linear'", LinearLayout.class);
    target.llo_buynum = Utils.findRequiredView(source, R.id.llo_buynum, "field 'llo_buynum'");
    target.bt_commit_task = Utils.findRequiredViewAsType(source, R.id.bt_commit_task, "field 'bt_commit_task'", Button.class);
    target.buyer_id = Utils.findRequiredViewAsType(source, R.id.buyer_id, "field 'buyer_id'", TextView.class);
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tvCountDown, "field 'tvCountDown'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Taskactivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rqf_toolbar_t = null;
    target.ll_linear = null;
    target.llo_buynum = null;
    target.bt_commit_task = null;
    target.buyer_id = null;
    target.tvCountDown = null;
  }
}
