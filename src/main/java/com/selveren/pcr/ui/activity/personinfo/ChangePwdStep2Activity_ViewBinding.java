/*
 * Binds the seven views of the second password-change step into the activity's fields, looked up
 * by resource id inside a root view, and sets them back to null on unbind. The one-argument
 * constructor uses the window's decor view, so it works only after the content view is set. Each
 * lookup is required: a missing view or one of the wrong type fails, and the message names the
 * field.
 */
package com.selveren.pcr.ui.activity.personinfo;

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
import com.selveren.pcr.ui.widget.RqfToolbar;

public class ChangePwdStep2Activity_ViewBinding implements Unbinder {
  private ChangePwdStep2Activity target;

  @UiThread
  public ChangePwdStep2Activity_ViewBinding(ChangePwdStep2Activity target) {
    // Delegates to the two-argument form, using the whole window as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePwdStep2Activity_ViewBinding(ChangePwdStep2Activity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RqfToolbar.class);
    target.tv_phone_num = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'tv_phone_num'", TextView.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.et_password_again = Utils.findRequiredViewAsType(source, R.id.et_password_again, "field 'et_password_again'", EditText.class);
    target.iv_eye = Utils.findRequiredViewAsType(source, R.id.iv_eye, "field 'iv_eye'", ImageView.class);
    target.iv_eye_again = Utils.findRequiredViewAsType(source, R.id.iv_eye_again, "field 'iv_eye_again'", ImageView.class);
    // The confirm button is bound last, after both password fields that checkInput reads.
    target.bt_confirm = Utils.findRequiredViewAsType(source, R.id.bt_confirm, "field 'bt_confirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePwdStep2Activity target = this.target;
    // A second call throws, because the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tv_phone_num = null;
    target.et_password = null;
    target.et_password_again = null;
    target.iv_eye = null;
    target.iv_eye_again = null;
    // All seven fields are nulled, so the activity no longer references any bound view.
    target.bt_confirm = null;
  }
}
