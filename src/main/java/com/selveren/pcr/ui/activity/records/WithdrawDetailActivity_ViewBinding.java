/*
 * Connects the activity's annotated view fields to views in its layout and disconnects them again.
 * Construction looks up each id under a root view and stores the cast view in the matching field.
 * Unbind clears each of those fields along with the stored target, and a second unbind throws.
 */
package com.selveren.pcr.ui.activity.records;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selveren.pcr.R;
import com.selveren.pcr.ui.widget.RqfToolbar;

public class WithdrawDetailActivity_ViewBinding implements Unbinder {
  private WithdrawDetailActivity target;

  @UiThread
  public WithdrawDetailActivity_ViewBinding(WithdrawDetailActivity target) {
    // With no explicit root, lookups start from the window's decor view, so setContentView must
    // already have run when binding happens.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawDetailActivity_ViewBinding(WithdrawDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is absent or the
    // view has another type, so a layout mismatch shows up at bind time.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.withdraw_detail_toolBar, "field 'mToolBar'", RqfToolbar.class);
    target.llDetail = Utils.findRequiredViewAsType(source, R.id.ll_detail, "field 'llDetail'", RelativeLayout.class);
    target.withdrawRecordDetailMoney = Utils.findRequiredViewAsType(source, R.id.withdraw_record_detail_money, "field 'withdrawRecordDetailMoney'", TextView.class);
    target.infoStates = Utils.findRequiredViewAsType(source, R.id.info_states, "field 'infoStates'", TextView.class);
    target.withdrawRecordDetailWaterNumber = Utils.findRequiredViewAsType(source, R.id.withdraw_record_detail_waterNumber, "field 'withdrawRecordDetailWaterNumber'", TextView.class);
    target.withdrawRecordDetailNumbers = Utils.findRequiredViewAsType(source, R.id.withdraw_record_detail_numbers, "field 'withdrawRecordDetailNumbers'", TextView.class);
    target.withdrawRecordDetailWays = Utils.findRequiredViewAsType(source, R.id.withdraw_record_detail_ways, "field 'withdrawRecordDetailWays'", TextView.class);
    target.withdrawRecordDetailDate = Utils.findRequiredViewAsType(source, R.id.withdraw_record_detail_date, "field 'withdrawRecordDetailDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any repeated call reaches the check above and
    // throws.
    this.target = null;

    target.mToolBar = null;
    target.llDetail = null;
    target.withdrawRecordDetailMoney = null;
    target.infoStates = null;
    target.withdrawRecordDetailWaterNumber = null;
    target.withdrawRecordDetailNumbers = null;
    target.withdrawRecordDetailWays = null;
    target.withdrawRecordDetailDate = null;
  }
}
