/*
 * Connects a TaskStepGoodInfoFragment to the views of its inflated layout and later releases them.
 * The constructor looks up each view in the source hierarchy by resource id and stores it in the
 * matching field of the fragment. unbind clears the same fields and drops the fragment reference,
 * so it can succeed only once per binding.
 */
package com.selveren.pcr.ui.fragment.taskDetailSteps;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selveren.pcr.R;
import com.selveren.pcr.ui.widget.MyImageView;

public class TaskStepGoodInfoFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  private TaskStepGoodInfoFragment target;

  @UiThread
  public TaskStepGoodInfoFragment_ViewBinding(TaskStepGoodInfoFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the hierarchy or the view is not of the
    // requested class, so a layout missing any of these views cannot be bound.
    target.tv_giveup_task = Utils.findRequiredViewAsType(source, R.id.tv_giveup_task, "field 'tv_giveup_task'", TextView.class);
    target.tv_task_number = Utils.findRequiredViewAsType(source, R.id.tv_task_number, "field 'tv_task_number'", TextView.class);
    target.bt_copy = Utils.findRequiredViewAsType(source, R.id.bt_copy, "field 'bt_copy'", TextView.class);
    target.taskLogoIv = Utils.findRequiredViewAsType(source, R.id.iv_task_logo, "field 'taskLogoIv'", ImageView.class);
    target.countdownTv = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'countdownTv'", TextView.class);
    target.shopNameTv = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'shopNameTv'", TextView.class);
    target.taskIv = Utils.findRequiredViewAsType(source, R.id.iv_task, "field 'taskIv'", MyImageView.class);
    target.wareNameTv = Utils.findRequiredViewAsType(source, R.id.tv_ware_name, "field 'wareNameTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'priceTv'", TextView.class);
    target.buyNumTv = Utils.findRequiredViewAsType(source, R.id.tv_bugnum, "field 'buyNumTv'", TextView.class);
    // tipsLl is fetched without a type check and stored as a plain View.
    target.tipsLl = Utils.findRequiredView(source, R.id.llo_tips, "field 'tipsLl'");
    target.tipsTv = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tipsTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskStepGoodInfoFragment target = this.target;
    // A second unbind reaches this throw because the first one already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the old views, even if the fragment
    // object itself stays alive.
    target.tv_giveup_task = null;
    target.tv_task_number = null;
    target.bt_copy = null;
    target.taskLogoIv = null;
    target.countdownTv = null;
    target.shopNameTv = null;
    target.taskIv = null;
    target.wareNameTv = null;
    target.priceTv = null;
    target.buyNumTv = null;
    target.tipsLl = null;
    target.tipsTv = null;
  }
}
