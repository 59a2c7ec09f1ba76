/*
 * Binds the widgets of a TakeoverPicDetail screen by resource id into its fields and sets them
 * back to null on unbind. The screen uses the same ids as the plain takeover detail and adds three
 * more plain views, v_3, v_4 and v_5. The single-argument constructor searches from the activity
 * window's decor view, and the two-argument one performs all lookups in declaration order. Every
 * id is required, so a layout lacking any one of them fails during construction. unbind releases
 * the whole set and is valid only once.
 */
package com.selveren.pcr.ui.activity.task.takeOver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selveren.pcr.R;
import com.selveren.pcr.ui.widget.RqfToolbar;

/**
 * Keeps a reference to the bound screen so unbind can later clear exactly the fields it filled.
 */
public class TakeoverPicDetail_ViewBinding implements Unbinder{
    /**
     * Set in the constructor and cleared by the first unbind, which doubles as the already-unbound
     * marker.
     */
    private TakeoverPicDetail target;

    @UiThread
    public TakeoverPicDetail_ViewBinding(TakeoverPicDetail target) {
        // Must be called after the activity has set its content view, or the required lookups
        // against the decor view find nothing and fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TakeoverPicDetail_ViewBinding(TakeoverPicDetail target, View source) {
        this.target = target;
        // Stored untyped, so the screen can only treat the progress area as a generic View.
        target.load_progress = Utils.findRequiredView(source, R.id.load_progress, "field 'load_progress'");
        // Typed lookups cast to ImageView, RqfToolbar, Button or TextView, so changing a widget's
        // class in the layout breaks binding here immediately.
        target.iv_progress = Utils.findRequiredViewAsType(source, R.id.iv_progress, "field 'iv_progress'", ImageView.class);
        target.rqf_toolbar_s = Utils.findRequiredViewAsType(source, R.id.rqf_toolbar_s, "field 'rqf_toolbar_s'", RqfToolbar.class);
        target.iv_task = Utils.findRequiredViewAsType(source, R.id.iv_task, "field 'iv_task'", ImageView.class);
        target.bt_copy = Utils.findRequiredViewAsType(source, R.id.bt_copy, "field 'bt_copy'", Button.class);
        target.tv_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tv_shop_name'", TextView.class);
        target.tv_ware_name = Utils.findRequiredViewAsType(source, R.id.tv_ware_name, "field 'tv_ware_name'", TextView.class);
        target.tv_task_number = Utils.findRequiredViewAsType(source, R.id.tv_task_number, "field 'tv_task_number'", TextView.class);
        target.tv_commission = Utils.findRequiredViewAsType(source, R.id.tv_commission, "field 'tv_commission'", TextView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        target.tv_bugnum = Utils.findRequiredViewAsType(source, R.id.tv_bugnum, "field 'tv_bugnum'", TextView.class);
        target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
        target.llo_images = Utils.findRequiredView(source, R.id.llo_images, "field 'llo_images'");
        target.llt_comment = Utils.findRequiredView(source, R.id.llt_comment, "field 'llt_comment'");
        target.tv_check_course = Utils.findRequiredViewAsType(source, R.id.tv_check_course, "field 'tv_check_course'", TextView.class);
        target.tv_comment_copy = Utils.findRequiredViewAsType(source, R.id.tv_comment_copy, "field 'tv_comment_copy'", TextView.class);
        target.bt_copy_comment = Utils.findRequiredViewAsType(source, R.id.bt_copy_comment, "field 'bt_copy_comment'", Button.class);
        target.v_1 = Utils.findRequiredView(source, R.id.v_1, "field 'v_1'");
        target.v_2 = Utils.findRequiredView(source, R.id.v_2, "field 'v_2'");
        // The extra views v_3 to v_5 are required too, so a layout without any of them fails
        // construction.
        target.v_3 = Utils.findRequiredView(source, R.id.v_3, "field 'v_3'");
        target.v_4 = Utils.findRequiredView(source, R.id.v_4, "field 'v_4'");
        target.v_5 = Utils.findRequiredView(source, R.id.v_5, "field 'v_5'");
        target.v_screenshot1 = Utils.findRequiredView(source, R.id.v_screenshot1, "field 'v_screenshot1'");
        target.bt_commit_task = Utils.findRequiredViewAsType(source, R.id.bt_commit_task, "field 'bt_commit_task'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TakeoverPicDetail target = this.target;
        // Guards against double unbind; the second call throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is copied to a local and the field cleared before the widget fields, so
        // the guard trips on any later call.
        this.target = null;
        // Every field set in the constructor is nulled here, so the screen must not touch these
        // widgets after unbind.
        target.load_progress = null;
        target.iv_progress = null;
        target.rqf_toolbar_s = null;
        target.iv_task = null;
        target.bt_copy = null;
        target.tv_shop_name = null;
        target.tv_ware_name = null;
        target.tv_task_number = null;
        target.tv_commission = null;
        target.tv_price = null;
        target.tv_bugnum = null;
        target.tv_comment = null;
        target.llo_images = null;
        target.llt_comment = null;
        target.tv_check_course = null;
        target.tv_comment_copy = null;
        target.bt_copy_comment = null;
        target.v_1 = null;
        target.v_2 = null;
        target.v_3 = null;
        target.v_4 = null;
        target.v_5 = null;
        target.v_screenshot1 = null;
        target.bt_commit_task = null;
    }
}
