/*
 * Binds WithCashDetailActivity's toolbar and warning row into its fields and nulls them in
 * unbind(). The activity's layout must be set first, and unbind() can succeed only once.
 */
package com.selveren.pcr.ui.activity.personinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selveren.pcr.R;
import com.selveren.pcr.ui.widget.RqfToolbar;

public class WithCashDetailActivity_ViewBinding implements Unbinder {
  private WithCashDetailActivity target;

  @UiThread
  public WithCashDetailActivity_ViewBinding(WithCashDetailActivity target) {
    // Looks views up under the decor view, so the layout must be inflated before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithCashDetailActivity_ViewBinding(WithCashDetailActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.banddetail_toolbar, "field 'mToolbar'", RqfToolbar.class);
    target.llWarning = Utils.findRequiredViewAsType(source, R.id.ll_warning, "field 'llWarning'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithCashDetailActivity target = this.target;
    // A second unbind() throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.llWarning = null;
  }
}
