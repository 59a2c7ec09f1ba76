package com.selveren.pcr.ui.fragment.taskDetailSteps;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selveren.pcr.R;

public class TaskStepCheckShopNameFragment_ViewBinding implements Unbinder {
    private TaskStepCheckShopNameFragment target;

    @UiThread
    public TaskStepCheckShopNameFragment_ViewBinding(TaskStepCheckShopNameFragment target, View source) {
        this.target = target;

        target.courseTv = Utils.findRequiredViewAsType(source, R.id.tv_coures2, "field 'courseTv'", TextView.class);
        target.tv_tips_check_shop = Utils.findRequiredViewAsType(source, R.id.tv_tips_check_shop, "field 'tv_tips_check_shop'", TextView.class);
        target.tv_encrypted_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_encrypted_shop_name, "field 'tv_encrypted_shop_name'", TextView.class);
        target.stepNameTv = Utils.findRequiredViewAsType(source, R.id.tv_step_name, "field 'stepNameTv'", TextView.class);
        target.shopNameEt = Utils.findRequiredViewAsType(source, R.id.et_shop_name, "field 'shopNameEt'", EditText.class);
        target.checkShopNameBtn = Utils.findRequiredViewAsType(source, R.id.bt_check_shop_name, "field 'checkShopNameBtn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TaskStepCheckShopNameFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.courseTv = null;

        target.tv_tips_check_shop = null;
        target.tv_encrypted_shop_name = null;
        target.stepNameTv = null;
        target.shopNameEt = null;
        target.checkShopNameBtn = null;
    }
}
