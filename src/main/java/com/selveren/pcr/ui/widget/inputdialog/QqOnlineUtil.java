/*
 * Wraps one QqOnlineView in a dialog built at construction. setListener wraps the caller's
 * listener so that jump also dismisses the dialog, while cancel is only forwarded.
 */
package com.selveren.pcr.ui.widget.inputdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;

import com.selveren.pcr.R;

/**
 * Shows a {@link QqOnlineView} in a dialog 80% of the screen wide. After jump() runs the dialog
 * closes; cancel() is left to the listener (which calls hide()).
 */
public class QqOnlineUtil {

    private final QqOnlineView qqView;
    private final Dialog dialog;

    public QqOnlineUtil(Context context, String serviceQq) {
        qqView = new QqOnlineView(context, serviceQq);
        dialog = new Dialog(context, R.style.widget_dialog);
        dialog.setContentView(qqView);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The width is 80% of the screen; the height comes from the layout.
        params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        dialog.getWindow().setAttributes(params);
    }

    /**
     * The listener must not be null: the wrapper calls it without a check when either button is
     * clicked.
     */
    public void setListener(final QqOnlineView.QqOnlineListener listener) {
        qqView.setListener(new QqOnlineView.QqOnlineListener() {
            @Override
            public void jump() {
                listener.jump();
                // Dismisses only after the caller's jump has run.
                hide();
            }

            @Override
            public void cancel() {
                listener.cancel();
            }
        });
    }

    public void show() {
        dialog.show();
    }

    public void hide() {
        dialog.dismiss();
    }
}
