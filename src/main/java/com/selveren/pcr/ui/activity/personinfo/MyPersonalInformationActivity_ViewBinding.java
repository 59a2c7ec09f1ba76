/*
 * Binds the views of MyPersonalInformationActivity's layout into the activity's fields and later
 * clears them. The constructor looks up each view by id under a root view and assigns it straight
 * to a field on the activity, so those fields cannot be private. unbind() nulls the same fields
 * and can succeed only once. The activity's layout must already be inflated before binding, or the
 * required lookups fail.
 */
package com.selveren.pcr.ui.activity.personinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selveren.pcr.R;
import com.selveren.pcr.ui.widget.RqfToolbar;

public class MyPersonalInformationActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind() runs; null means the bindings have already been
   * cleared.
   */
  private MyPersonalInformationActivity target;

  @UiThread
  public MyPersonalInformationActivity_ViewBinding(MyPersonalInformationActivity target) {
    // Uses the window's decor view as the search root, so setContentView must have run before this
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPersonalInformationActivity_ViewBinding(MyPersonalInformationActivity target,
                                                   View source) {
    this.target = target;

    // Each required lookup throws if the id is absent under source or the view is not of the given
    // class; the quoted field name appears in that error.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mypersonal_infomation_toolBar, "field 'mToolBar'", RqfToolbar.class);
    target.mPhoneNumber = Utils.findRequiredViewAsType(source, R.id.my_personal_phoneNumber, "field 'mPhoneNumber'", TextView.class);
    target.mChangeQq = Utils.findRequiredViewAsType(source, R.id.my_personal_qq, "field 'mChangeQq'", TextView.class);
    target.mWeixin = Utils.findRequiredViewAsType(source, R.id.my_personal_weixin, "field 'mWeixin'", TextView.class);
    target.mHeadIcon = Utils.findRequiredViewAsType(source, R.id.my_personal_headIcon, "field 'mHeadIcon'", ImageView.class);
    target.my_personal_info1 = Utils.findRequiredViewAsType(source, R.id.my_personal_info1, "field 'my_personal_info1'", RelativeLayout.class);
    target.rl_login_password = Utils.findRequiredViewAsType(source, R.id.rl_login_password, "field 'rl_login_password'", RelativeLayout.class);
    target.mLine3 = Utils.findRequiredViewAsType(source, R.id.my_personal_info3, "field 'mLine3'", RelativeLayout.class);
    target.mLine5 = Utils.findRequiredViewAsType(source, R.id.my_personal_info5, "field 'mLine5'", RelativeLayout.class);
    target.mLine6 = Utils.findRequiredViewAsType(source, R.id.my_personal_info6, "field 'mLine6'", RelativeLayout.class);
    // Bound as a plain View with no cast, so any view type under this id is accepted;
    // about_linglang_ID below works the same way.
    target.clear_cache_ID = Utils.findRequiredView(source, R.id.clear_cache_ID, "field 'clear_cache_ID'");
    target.tv_cache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tv_cache'", TextView.class);
    target.version_info_ID = Utils.findRequiredViewAsType(source, R.id.version_info_ID, "field 'version_info_ID'", TextView.class);
    target.about_linglang_ID = Utils.findRequiredView(source, R.id.about_linglang_ID, "field 'about_linglang_ID'");
    target.bt_exit = Utils.findRequiredViewAsType(source, R.id.bt_exit, "field 'bt_exit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPersonalInformationActivity target = this.target;
    // A second unbind() call fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later unbind() stops at the check above.
    this.target = null;

    target.mToolBar = null;
    target.mPhoneNumber = null;
    target.mChangeQq = null;
    target.mWeixin = null;
    target.mHeadIcon = null;
    target.my_personal_info1 = null;
    target.rl_login_password = null;
    target.mLine3 = null;
    target.mLine5 = null;
    target.mLine6 = null;
    target.clear_cache_ID = null;
    target.tv_cache = null;
    target.version_info_ID = null;
    target.about_linglang_ID = null;
    target.bt_exit = null;
  }
}
