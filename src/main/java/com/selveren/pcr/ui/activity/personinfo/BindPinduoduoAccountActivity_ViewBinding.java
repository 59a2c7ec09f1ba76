/*
 * Looks up each view of the account-binding screen by resource id inside a root view, stores it in
 * the matching field of the activity, and sets those fields back to null on unbind. The
 * one-argument constructor uses the window's decor view as the root, so it can only find views
 * after the activity has set its content view. Utils.findRequiredViewAsType fails on a missing or
 * wrongly typed view, and its message names the field in quotes. A binding can be unbound only
 * once.
 */
package com.selveren.pcr.ui.activity.personinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selveren.pcr.R;
import com.selveren.pcr.ui.widget.RqfToolbar;

public class BindPinduoduoAccountActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, or null once unbind has run; unbind uses the null value to detect a second
   * call.
   */
  private BindPinduoduoAccountActivity target;

  @UiThread
  public BindPinduoduoAccountActivity_ViewBinding(BindPinduoduoAccountActivity target) {
    // The decor view holds the whole window, so any id in the content layout can be found from
    // here.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPinduoduoAccountActivity_ViewBinding(BindPinduoduoAccountActivity target,
      View source) {
    this.target = target;

    // Every lookup is required, so a layout that lacks any one of these ids stops binding at that
    // field.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'mToolBar'", RqfToolbar.class);
    target.mOpenTaobao = Utils.findRequiredViewAsType(source, R.id.bind_pinduoduo_open_pinduoduo, "field 'mOpenTaobao'", TextView.class);
    target.mAccountName = Utils.findRequiredViewAsType(source, R.id.bind_pinduoduo_account_name, "field 'mAccountName'", EditText.class);
    target.mReceiver = Utils.findRequiredViewAsType(source, R.id.bind_pinduoduo_account_receiver, "field 'mReceiver'", EditText.class);
    target.mDetailAddress = Utils.findRequiredViewAsType(source, R.id.bind_pinduoduo_account_address, "field 'mDetailAddress'", EditText.class);
    target.mPhoneNumber = Utils.findRequiredViewAsType(source, R.id.bind_pinduoduo_account_phoneNumber, "field 'mPhoneNumber'", EditText.class);
    target.mGridLayout = Utils.findRequiredViewAsType(source, R.id.upload_grid_ID, "field 'mGridLayout'", GridLayout.class);
    target.mSubumitButton = Utils.findRequiredViewAsType(source, R.id.bind_pinduoduo_button, "field 'mSubumitButton'", Button.class);
    target.mLocation = Utils.findRequiredViewAsType(source, R.id.bind_pinduoduo_account_location, "field 'mLocation'", TextView.class);
    target.tvChooseAddress = Utils.findRequiredViewAsType(source, R.id.bind_pinduoduo_choose_address, "field 'tvChooseAddress'", TextView.class);
    target.rlChooseCity = Utils.findRequiredViewAsType(source, R.id.rl_choose_city, "field 'rlChooseCity'", RelativeLayout.class);
    target.rlChooseSex = Utils.findRequiredViewAsType(source, R.id.rl_choose_sex, "field 'rlChooseSex'", RelativeLayout.class);
    target.mShowSex = Utils.findRequiredViewAsType(source, R.id.bind_pinduoduo_account_sex, "field 'mShowSex'", TextView.class);
    target.tvChooseSex = Utils.findRequiredViewAsType(source, R.id.bind_pinduoduo_choose_sex, "field 'tvChooseSex'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPinduoduoAccountActivity target = this.target;
    // A second unbind throws instead of silently clearing fields that may already have been bound
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This is cleared before the view fields, so a failure while nulling them still leaves the
    // binding marked as cleared.
    this.target = null;

    // Nulling each field drops the activity's references to its views, so they do not keep the old
    // view hierarchy reachable.
    target.mToolBar = null;
    target.mOpenTaobao = null;
    target.mAccountName = null;
    target.mReceiver = null;
    target.mDetailAddress = null;
    target.mPhoneNumber = null;
    target.mGridLayout = null;
    target.mSubumitButton = null;
    target.mLocation = null;
    target.tvChooseAddress = null;
    target.rlChooseCity = null;
    target.rlChooseSex = null;
    target.mShowSex = null;
    target.tvChooseSex = null;
  }
}
