/*
 * Loading dialog whose spinner setup lives in the static showSpinner, which CustomDialog's
 * one-argument constructor also calls, so both look alike.
 */
package com.selveren.pcr.ui.widget;

import android.app.Dialog;
import android.content.Context;

import com.selveren.pcr.R;

/**
 * Indeterminate "loading" dialog that a SpotsCallBack shows before its request and dismisses
 * after it.
 */
public class ProgressDialog extends Dialog {

    public ProgressDialog(Context context) {
        super(context, R.style.widget_loading_dialog);
        showSpinner(this);
    }

    /**
     * Makes the dialog, made with the loading style, the loading spinner, which an outside touch
     * does not close.
     */
    static void showSpinner(Dialog dialog) {
        // Called from constructors, before the dialog is shown.
        dialog.setContentView(R.layout.widget_loading);
        dialog.setCanceledOnTouchOutside(false);
    }
}
