/*
 * Binds BandUpmpFragment's form fields, submit button and bank rows to views in its inflated root
 * by id, and nulls them again on unbind. Each lookup throws an IllegalStateException naming the
 * quoted field when source lacks the id or holds another view type, so the layout must supply all
 * thirteen views. The binding runs once: build it on the UI thread after inflation and call unbind
 * once when the view is gone; a second unbind throws.
 */
package com.selveren.pcr.ui.fragment.bandacount;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selveren.pcr.R;
import com.selveren.pcr.ui.widget.MyLinearLayout;

public class BandUpmpFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  private BandUpmpFragment target;

  @UiThread
  public BandUpmpFragment_ViewBinding(BandUpmpFragment target, View source) {
    this.target = target;

    target.personName = Utils.findRequiredViewAsType(source, R.id.person_name, "field 'personName'", EditText.class);
    target.ID_card = Utils.findRequiredViewAsType(source, R.id.ID_card, "field 'ID_card'", EditText.class);
    target.bankcardnum = Utils.findRequiredViewAsType(source, R.id.bankcardnum, "field 'bankcardnum'", EditText.class);
    target.phone_no = Utils.findRequiredViewAsType(source, R.id.phone_no, "field 'phone_no'", EditText.class);
    target.submitExamine = Utils.findRequiredViewAsType(source, R.id.submit_examine, "field 'submitExamine'", Button.class);
    // The view at input_area must be the app's MyLinearLayout or a subclass of it, not a plain
    // LinearLayout.
    target.input_area = Utils.findRequiredViewAsType(source, R.id.input_area, "field 'input_area'", MyLinearLayout.class);
    target.person_name_tv = Utils.findRequiredViewAsType(source, R.id.person_name_tv, "field 'person_name_tv'", TextView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.rlBankName = Utils.findRequiredViewAsType(source, R.id.rl_bank_name, "field 'rlBankName'", RelativeLayout.class);
    target.tvBankCity = Utils.findRequiredViewAsType(source, R.id.tv_bank_city, "field 'tvBankCity'", TextView.class);
    target.rlBankCity = Utils.findRequiredViewAsType(source, R.id.rl_bank_city, "field 'rlBankCity'", RelativeLayout.class);
    target.tvBankAdd = Utils.findRequiredViewAsType(source, R.id.tv_bank_add, "field 'tvBankAdd'", TextView.class);
    // rlBankAddress is looked up as a LinearLayout, so the view at rl_bank_address must be one.
    target.rlBankAddress = Utils.findRequiredViewAsType(source, R.id.rl_bank_address, "field 'rlBankAddress'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BandUpmpFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call trips the check above.
    this.target = null;

    target.personName = null;
    target.ID_card = null;
    target.bankcardnum = null;
    target.phone_no = null;
    target.submitExamine = null;
    target.input_area = null;
    target.person_name_tv = null;
    target.tvBankName = null;
    target.rlBankName = null;
    target.tvBankCity = null;
    target.rlBankCity = null;
    target.tvBankAdd = null;
    target.rlBankAddress = null;
  }
}
