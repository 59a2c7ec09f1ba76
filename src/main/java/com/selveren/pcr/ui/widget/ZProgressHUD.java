package com.selveren.pcr.ui.widget;

import android.app.Dialog;
import android.content.Context;

import com.selveren.pcr.R;

/**
 * Modal spinner shown while an upload or a request runs. Being a Dialog, dismiss() may be called
 * again, while not showing, or from a worker thread (it is then posted to the dialog's thread).
 */
public class ZProgressHUD extends Dialog {

    public ZProgressHUD(Context context) {
        super(context, R.style.widget_loading_dialog);
        setContentView(R.layout.widget_loading);
        setCanceledOnTouchOutside(false);
    }
}
