/*
 * ButterKnife binding for BindAlipayFragment. The constructor looks up each bound id in the source
 * view and assigns it to the matching field. unbind clears those fields again and can run only
 * once. imageView1 and imageView2 are absent here because they carry no @BindView and are found by
 * hand in init.
 */
package com.selveren.pcr.ui.fragment.bandacount;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selveren.pcr.R;
import com.selveren.pcr.ui.widget.MyLinearLayout;

public class BindAlipayFragment_ViewBinding implements Unbinder {
  private BindAlipayFragment target;

  @UiThread
  public BindAlipayFragment_ViewBinding(BindAlipayFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is missing from source or
    // its view has the wrong type, so the layout must contain every id listed here.
    target.input_area = Utils.findRequiredViewAsType(source, R.id.input_area, "field 'input_area'", MyLinearLayout.class);
    target.iv_guid = Utils.findRequiredViewAsType(source, R.id.iv_guid, "field 'iv_guid'", ImageView.class);
    target.tv_wrong = Utils.findRequiredViewAsType(source, R.id.tv_wrong, "field 'tv_wrong'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.sdv_upload_image, "field 'imageView'", ImageView.class);
    target.submitExamine = Utils.findRequiredViewAsType(source, R.id.submit_examine, "field 'submitExamine'", Button.class);
    target.edAliName = Utils.findRequiredViewAsType(source, R.id.ed_ali_name, "field 'edAliName'", EditText.class);
    target.edAliAccount = Utils.findRequiredViewAsType(source, R.id.ed_ali_account, "field 'edAliAccount'", EditText.class);
    target.tvShowExamples = Utils.findRequiredViewAsType(source, R.id.tv_show_examples, "field 'tvShowExamples'", TextView.class);
    target.tv_coures1 = Utils.findRequiredViewAsType(source, R.id.tv_coures1, "field 'tv_coures1'", TextView.class);
    // These two use findRequiredView with no cast, because the fields are declared as plain View.
    target.v_screenshot1 = Utils.findRequiredView(source, R.id.v_screenshot1, "field 'v_screenshot1'");
    target.v_screenshot2 = Utils.findRequiredView(source, R.id.v_screenshot2, "field 'v_screenshot2'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BindAlipayFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes any later call hit the check above.
    this.target = null;

    target.input_area = null;
    target.iv_guid = null;
    target.tv_wrong = null;
    target.imageView = null;
    target.submitExamine = null;
    target.edAliName = null;
    target.edAliAccount = null;
    target.tvShowExamples = null;
    target.tv_coures1 = null;
    target.v_screenshot1 = null;
    target.v_screenshot2 = null;
  }
}
