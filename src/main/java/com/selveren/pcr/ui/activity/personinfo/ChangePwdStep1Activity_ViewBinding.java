/*
 * Binds the four views of the first password-change step (toolbar, phone label, countdown label
 * and code input) into the activity's fields by resource id, and clears them on unbind. The
 * one-argument constructor searches the window's decor view, so the content view must be set
 * first. Each lookup is required, and a missing view fails with the field name in its message.
 */
package com.selveren.pcr.ui.activity.personinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selveren.pcr.R;
import com.selveren.pcr.ui.widget.RqfToolbar;
import com.selveren.pcr.ui.widget.phoneCodeInput.PhoneCode;

public class ChangePwdStep1Activity_ViewBinding implements Unbinder {
  private ChangePwdStep1Activity target;

  @UiThread
  public ChangePwdStep1Activity_ViewBinding(ChangePwdStep1Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePwdStep1Activity_ViewBinding(ChangePwdStep1Activity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RqfToolbar.class);
    target.tv_phone_num = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'tv_phone_num'", TextView.class);
    target.tv_count_down = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tv_count_down'", TextView.class);
    target.v_phone_code = Utils.findRequiredViewAsType(source, R.id.v_phone_code, "field 'v_phone_code'", PhoneCode.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePwdStep1Activity target = this.target;
    // Calling unbind twice throws, because the target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tv_phone_num = null;
    target.tv_count_down = null;
    // Clearing the fields drops the activity's references to the view hierarchy.
    target.v_phone_code = null;
  }
}
