/*
 * Binds FragmentFudian's five withdrawal views to views in its inflated root by id, and nulls them
 * on unbind. Each lookup throws an IllegalStateException naming the quoted field when source lacks
 * the id or the view has another type. Build the binding once on the UI thread after inflation and
 * unbind it once when the view goes away. A second unbind throws, since target is then null.
 */
package com.selveren.pcr.ui.fragment.withdraw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selveren.pcr.R;

public class FragmentFudian_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  private FragmentFudian target;

  @UiThread
  public FragmentFudian_ViewBinding(FragmentFudian target, View source) {
    this.target = target;

    target.ll_vip_money = Utils.findRequiredViewAsType(source, R.id.ll_vip_money, "field 'll_vip_money'", LinearLayout.class);
    target.withdraw_bind_card = Utils.findRequiredViewAsType(source, R.id.withdraw_bind_card, "field 'withdraw_bind_card'", TextView.class);
    target.withdrawFudianDommit = Utils.findRequiredViewAsType(source, R.id.withdraw_fudian_commit, "field 'withdrawFudianDommit'", Button.class);
    target.withdraw_fudian_accountInfo = Utils.findRequiredViewAsType(source, R.id.withdraw_fudian_accountInfo, "field 'withdraw_fudian_accountInfo'", RelativeLayout.class);
    target.withdraw_chance_number = Utils.findRequiredViewAsType(source, R.id.withdraw_chance_number, "field 'withdraw_chance_number'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentFudian target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_vip_money = null;
    target.withdraw_bind_card = null;
    target.withdrawFudianDommit = null;
    target.withdraw_fudian_accountInfo = null;
    target.withdraw_chance_number = null;
  }
}
