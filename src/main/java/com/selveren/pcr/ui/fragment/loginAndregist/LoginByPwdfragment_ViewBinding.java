/*
 * Connects LoginByPwdfragment to its inflated layout. The constructor looks up et_phone, et_pwd
 * and bt_login in the source view and assigns them to the fragment's fields. It routes bt_login
 * clicks to the fragment's onClick through a DebouncingOnClickListener. unbind() reverses all of
 * this and may run only once.
 */
package com.selveren.pcr.ui.fragment.loginAndregist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selveren.pcr.R;

public class LoginByPwdfragment_ViewBinding implements Unbinder {
  private LoginByPwdfragment target;

  /**
   * Keeps the button so unbind() can detach its click listener.
   */
  private View view2131296364;

  @UiThread
  public LoginByPwdfragment_ViewBinding(final LoginByPwdfragment target, View source) {
    this.target = target;

    View view;
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    // The lookup fails if the id is missing from the layout; the message names both the field and
    // the method that depend on it.
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'bt_login' and method 'onClick'");
    target.bt_login = Utils.castView(view, R.id.bt_login, "field 'bt_login'", Button.class);
    view2131296364 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginByPwdfragment target = this.target;
    // A second call throws, since target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone = null;
    target.et_pwd = null;
    target.bt_login = null;

    view2131296364.setOnClickListener(null);
    view2131296364 = null;
  }
}
