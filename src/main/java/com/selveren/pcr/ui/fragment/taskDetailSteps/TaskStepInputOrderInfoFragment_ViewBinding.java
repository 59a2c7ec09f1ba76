/*
 * Connects the fields of TaskStepInputOrderInfoFragment to views of an inflated layout, and later
 * releases them. The constructor looks up each view by resource id under the source view through
 * Butter Knife's Utils helpers and stores it in the fragment's field. These helpers throw if a
 * required view is absent, and the typed lookups also throw if the view is of the wrong class.
 * unbind nulls the same fifteen fields and the stored target, so it can run only once per binding
 * instance; a second call throws IllegalStateException.
 */
package com.selveren.pcr.ui.fragment.taskDetailSteps;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selveren.pcr.R;

public class TaskStepInputOrderInfoFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; unbind sets it to null, which is how a repeated unbind is detected.
     */
    private TaskStepInputOrderInfoFragment target;

    @UiThread
    public TaskStepInputOrderInfoFragment_ViewBinding(TaskStepInputOrderInfoFragment target, View source) {
        this.target = target;

        // The quoted description only feeds the exception message, so that the message names the
        // field when its id is missing from the layout.
        target.linear_order_number = Utils.
                findRequiredViewAsType(source, R.id.linear_order_number, "field 'linear_order_number'", LinearLayout.class);
        target.linear_pay_money = Utils.
                findRequiredViewAsType(source, R.id.linear_pay_money, "field 'linear_pay_money'", LinearLayout.class);
        target.et_pay = Utils.
                findRequiredViewAsType(source, R.id.et_pay, "field 'et_pay'", EditText.class);
        target.etOrderNumber = Utils.
                findRequiredViewAsType(source, R.id.et_orderNumber, "field 'etOrderNumber'", EditText.class);
        target.tv_text1 = Utils.
                findRequiredViewAsType(source, R.id.tv_text1, "field 'tv_text1'", TextView.class);
        target.tv_text2 = Utils.
                findRequiredViewAsType(source, R.id.tv_text2, "field 'tv_text2'", TextView.class);
        target.tvStepTip3 = Utils.
                findRequiredViewAsType(source, R.id.tvStepTip3, "field 'tvStepTip3'", TextView.class);
        target.tv_chat_key_words = Utils.
                findRequiredViewAsType(source, R.id.tv_chat_key_words, "field 'tv_chat_key_words'", TextView.class);
        target.tv_order_way = Utils.
                findRequiredViewAsType(source, R.id.tv_order_way, "field 'tv_order_way'", TextView.class);
        target.tv_dprice = Utils.
                findRequiredViewAsType(source, R.id.tv_dprice, "field 'tv_dprice'", TextView.class);
        target.tv_coures3 = Utils.
                findRequiredViewAsType(source, R.id.tv_coures3, "field 'tv_coures3'", TextView.class);
        // The field name and the id differ here: stepNameTv takes the view whose id is
        // tv_step_name.
        target.stepNameTv = Utils.
                findRequiredViewAsType(source, R.id.tv_step_name, "field 'stepNameTv'", TextView.class);
        // The three screenshot views use the untyped lookup, so they are kept as plain View and no
        // class check is made.
        target.v_screenshot1 = Utils
                .findRequiredView(source, R.id.v_screenshot1, "field 'v_screenshot1'");
        target.v_screenshot2 = Utils
                .findRequiredView(source, R.id.v_screenshot2, "field 'v_screenshot2'");
        target.v_screenshot3 = Utils
                .findRequiredView(source, R.id.v_screenshot3, "field 'v_screenshot3'");

    }

    @Override
    @CallSuper
    public void unbind() {
        TaskStepInputOrderInfoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means a second unbind hits the guard above instead of
        // nulling the fields again.
        this.target = null;

        // Dropping these references lets the fragment outlive its view hierarchy without holding
        // on to the views.
        target.linear_order_number = null;
        target.linear_pay_money = null;
        target.et_pay = null;
        target.etOrderNumber = null;
        target.tv_text1 = null;
        target.tv_text2 = null;
        target.tvStepTip3 = null;
        target.tv_chat_key_words = null;
        target.tv_order_way = null;
        target.tv_dprice = null;
        target.tv_coures3 = null;
        target.stepNameTv = null;
        target.v_screenshot1 = null;
        target.v_screenshot2 = null;
        target.v_screenshot3 = null;
    }
}
