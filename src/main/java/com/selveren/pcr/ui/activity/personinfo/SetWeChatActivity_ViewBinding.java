/*
 * Binds SetWeChatActivity's views by id, using the same ids as the QQ screen because the two
 * activities share one layout, and nulls them again in unbind(). Binding needs the layout already
 * set, and unbind() works only once.
 */
package com.selveren.pcr.ui.activity.personinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selveren.pcr.R;
import com.selveren.pcr.ui.widget.RqfToolbar;

public class SetWeChatActivity_ViewBinding implements Unbinder {
  private SetWeChatActivity target;

  @UiThread
  public SetWeChatActivity_ViewBinding(SetWeChatActivity target) {
    // Defaults the search root to the decor view, which requires setContentView to have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetWeChatActivity_ViewBinding(SetWeChatActivity target, View source) {
    this.target = target;

    // These ids come from the shared QQ layout, and each lookup throws if the view is missing or
    // of another class.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.change_qq_toolBar, "field 'mToolBar'", RqfToolbar.class);
    target.bt_confirm = Utils.findRequiredViewAsType(source, R.id.bt_confirm, "field 'bt_confirm'", Button.class);
    target.et_qq_no = Utils.findRequiredViewAsType(source, R.id.et_qq_no, "field 'et_qq_no'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetWeChatActivity target = this.target;
    // Throws on a repeated unbind() because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.bt_confirm = null;
    target.et_qq_no = null;
  }
}
