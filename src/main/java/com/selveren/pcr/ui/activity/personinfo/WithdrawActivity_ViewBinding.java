/*
 * Connects WithdrawActivity's four @BindView fields to views found by id, and clears them again in
 * unbind. The one-argument constructor searches the activity's decor view.
 * Utils.findRequiredViewAsType fails, naming the quoted field, when a view is missing or has the
 * wrong type.
 */
package com.selveren.pcr.ui.activity.personinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selveren.pcr.R;
import com.selveren.pcr.ui.widget.RqfToolbar;

public class WithdrawActivity_ViewBinding implements Unbinder {
    private WithdrawActivity target;

    @UiThread
    public WithdrawActivity_ViewBinding(WithdrawActivity target) {
        // Delegates with the window's decor view as the root, so the ids must exist in the content
        // set by setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WithdrawActivity_ViewBinding(WithdrawActivity target, View source) {
        this.target = target;

        target.iv_guid = Utils.findRequiredViewAsType(source, R.id.iv_guid, "field 'iv_guid'", ImageView.class);
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.withdraw_toolbar, "field 'mToolBar'", RqfToolbar.class);
        target.mRadioButtonLeft = Utils.findRequiredViewAsType(source, R.id.withdraw_radiobt1, "field 'mRadioButtonLeft'", RadioButton.class);
        target.mRadioButtonRight = Utils.findRequiredViewAsType(source, R.id.withdraw_radiobt2, "field 'mRadioButtonRight'", RadioButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WithdrawActivity target = this.target;
        // unbind can succeed only once; target is cleared before the fields, so a second call
        // throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_guid = null;
        target.mToolBar = null;
        target.mRadioButtonLeft = null;
        target.mRadioButtonRight = null;
    }
}
