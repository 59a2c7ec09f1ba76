/*
 * Binds the views of a FragmentBenjin layout into that fragment's fields when it is constructed,
 * and clears the same twelve fields on unbind so the fragment keeps no views after its layout is
 * gone. The constructor must run before unbind. Unbind can run only once, because a second call
 * finds target null and throws.
 */
package com.selveren.pcr.ui.fragment.withdraw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selveren.pcr.R;

public class FragmentBenjin_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this binding fills; it is set to null by unbind, which is how a repeated
   * unbind is detected.
   */
  private FragmentBenjin target;

  @UiThread
  public FragmentBenjin_ViewBinding(FragmentBenjin target, View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.sv_benjin, "field 'scrollView'", ScrollView.class);
    target.withdraw_danshu_number = Utils.findRequiredViewAsType(source, R.id.withdraw_danshu_number, "field 'withdraw_danshu_number'", RelativeLayout.class);
    target.allselectButton = Utils.findRequiredViewAsType(source, R.id.withdraw_benjin_select_layout, "field 'allselectButton'", LinearLayout.class);
    target.ll_grid = Utils.findRequiredViewAsType(source, R.id.ll_grid, "field 'll_grid'", LinearLayout.class);
    // line_under_grid and v_textprompt are fetched without a type, so they stay plain Views.
    target.line_under_grid = Utils.findRequiredView(source, R.id.line_under_grid, "field 'line_under_grid'");
    target.mWithdrawMoney = Utils.findRequiredViewAsType(source, R.id.withdraw_benjin_expand, "field 'mWithdrawMoney'", TextView.class);
    target.mShowView = Utils.findRequiredViewAsType(source, R.id.withdraw_benjin_showView, "field 'mShowView'", TextView.class);
    target.withdrawBenjinAccountNumber = Utils.findRequiredViewAsType(source, R.id.withdraw_benjin_account_number, "field 'withdrawBenjinAccountNumber'", TextView.class);
    target.withdrawBenjinAccountName = Utils.findRequiredViewAsType(source, R.id.withdraw_benjin_account_name, "field 'withdrawBenjinAccountName'", TextView.class);
    target.withdrawBenjinAccountBankName = Utils.findRequiredViewAsType(source, R.id.withdraw_benjin_account_bankName, "field 'withdrawBenjinAccountBankName'", TextView.class);
    target.v_textprompt = Utils.findRequiredView(source, R.id.v_textprompt, "field 'v_textprompt'");
    target.withdrawBenjinCommit = Utils.findRequiredViewAsType(source, R.id.withdraw_benjin_commit, "field 'withdrawBenjinCommit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentBenjin target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind throws instead of silently clearing
    // again.
    this.target = null;

    target.scrollView = null;
    target.withdraw_danshu_number = null;
    target.allselectButton = null;
    target.ll_grid = null;
    target.line_under_grid = null;
    target.mWithdrawMoney = null;
    target.mShowView = null;
    target.withdrawBenjinAccountNumber = null;
    target.withdrawBenjinAccountName = null;
    target.withdrawBenjinAccountBankName = null;
    target.v_textprompt = null;
    target.withdrawBenjinCommit = null;
  }
}
