/*
 * Connects each bound view field of BindPinduoduoFragment to its view in the inflated layout, then
 * clears the fields again. ButterKnife.bind in createView constructs this binder, which looks up
 * all ten views at once. unbind sets the same ten fields to null so the fragment drops its view
 * references.
 */
package com.selveren.pcr.ui.fragment.bandacount;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selveren.pcr.R;

public class BindPinduoduoFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. It becomes null after unbind, which marks the binding as
   * cleared.
   */
  private BindPinduoduoFragment target;

  @UiThread
  public BindPinduoduoFragment_ViewBinding(BindPinduoduoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent from source or the
    // view is not the named type, and the quoted field name appears in that message.
    target.emptyBuyer = Utils.findRequiredViewAsType(source, R.id.empty_buyer_pinduoduo, "field 'emptyBuyer'", TextView.class);
    target.auditingState = Utils.findRequiredViewAsType(source, R.id.auditing_state_pinduoduo, "field 'auditingState'", TextView.class);
    target.auditingError = Utils.findRequiredViewAsType(source, R.id.auditing_error_pinduoduo, "field 'auditingError'", LinearLayout.class);
    target.freeze_info = Utils.findRequiredViewAsType(source, R.id.freeze_info, "field 'freeze_info'", LinearLayout.class);
    target.tv_freezereason = Utils.findRequiredViewAsType(source, R.id.tv_freezereason, "field 'tv_freezereason'", TextView.class);
    target.stateDesc = Utils.findRequiredViewAsType(source, R.id.state_desc_pinduoduo, "field 'stateDesc'", TextView.class);
    target.btnBandBuyer = Utils.findRequiredViewAsType(source, R.id.btn_band_buyer_pinduoduo, "field 'btnBandBuyer'", Button.class);
    target.buyerDesc = Utils.findRequiredViewAsType(source, R.id.buyer_desc_pinduoduo, "field 'buyerDesc'", RelativeLayout.class);
    target.ivState = Utils.findRequiredViewAsType(source, R.id.iv_state_pinduoduo, "field 'ivState'", ImageView.class);
    target.buyerAccount = Utils.findRequiredViewAsType(source, R.id.buyer_account_pinduoduo, "field 'buyerAccount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPinduoduoFragment target = this.target;
    // A second unbind throws here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes the check above catch every later call.
    this.target = null;

    target.emptyBuyer = null;
    target.auditingState = null;
    target.auditingError = null;
    target.freeze_info = null;
    target.tv_freezereason = null;
    target.stateDesc = null;
    target.btnBandBuyer = null;
    target.buyerDesc = null;
    target.ivState = null;
    target.buyerAccount = null;
  }
}
