/*
 * The same spinner as ProgressDialog under another name; it adds no behaviour of its own.
 */
package com.selveren.pcr.ui.widget;

import android.content.Context;

/**
 * Modal spinner shown while an upload or a request runs. Being a Dialog, dismiss() may be called
 * again, while not showing, or from a worker thread (it is then posted to the dialog's thread).
 */
public class ZProgressHUD extends ProgressDialog {

    public ZProgressHUD(Context context) {
        super(context);
    }
}
