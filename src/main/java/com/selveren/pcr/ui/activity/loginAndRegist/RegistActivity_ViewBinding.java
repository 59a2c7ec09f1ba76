/*
 * Wires RegistActivity to its layout. Each annotated field is looked up by id, checked to be
 * present and of the declared type, and assigned. The three clickable views get debouncing
 * listeners that all forward to the activity's single onClick. References to those views are kept
 * separately so unbind can detach the listeners after the activity's fields are cleared; unbind
 * may run only once.
 */
package com.selveren.pcr.ui.activity.loginAndRegist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selveren.pcr.R;

public class RegistActivity_ViewBinding implements Unbinder {
  private RegistActivity target;

  private View btGetCodeView;

  private View btRegisterView;

  private View tvGoLoginView;

  @UiThread
  public RegistActivity_ViewBinding(RegistActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistActivity_ViewBinding(final RegistActivity target, View source) {
    this.target = target;

    View view;
    target.ll_panel_area = Utils.findRequiredViewAsType(source, R.id.ll_panel_area, "field 'll_panel_area'", LinearLayout.class);
    target.bg_img = Utils.findRequiredViewAsType(source, R.id.bg_img, "field 'bg_img'", ImageView.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    // Looked up untyped first because the same view needs both the typed field and the click
    // listener. The description names both, for the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.bt_get_code, "field 'bt_get_code' and method 'onClick'");
    target.bt_get_code = Utils.castView(view, R.id.bt_get_code, "field 'bt_get_code'", Button.class);
    btGetCodeView = view;
    // DebouncingOnClickListener drops a click that arrives before it re-arms, so a rapid double
    // tap does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_register, "field 'bt_register' and method 'onClick'");
    target.bt_register = Utils.castView(view, R.id.bt_register, "field 'bt_register'", Button.class);
    btRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_login, "field 'tv_go_login' and method 'onClick'");
    target.tv_go_login = Utils.castView(view, R.id.tv_go_login, "field 'tv_go_login'", TextView.class);
    tvGoLoginView = view;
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
    RegistActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_panel_area = null;
    target.bg_img = null;
    target.et_phone = null;
    target.et_code = null;
    target.bt_get_code = null;
    target.et_pwd = null;
    target.bt_register = null;
    target.tv_go_login = null;

    // Listeners are cleared through the saved views because the activity's fields were already set
    // to null above.
    btGetCodeView.setOnClickListener(null);
    btGetCodeView = null;
    btRegisterView.setOnClickListener(null);
    btRegisterView = null;
    tvGoLoginView.setOnClickListener(null);
    tvGoLoginView = null;
  }
}
