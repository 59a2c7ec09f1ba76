/*
 * Builds message dialogs from a chosen layout. Builder collects a title, a message and two button
 * texts with their listeners. create inflates the layout, fills its views by fixed ids, wires each
 * button to run its listener and then dismiss, and sizes the window to a fraction of the screen
 * width. The one-argument constructor skips all of that and turns the dialog into the loading
 * spinner through ProgressDialog.showSpinner, so the two constructors give two unrelated kinds of
 * dialog.
 */
package com.selveren.pcr.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.selveren.pcr.R;

/**
 * Message dialog with an optional title and up to two buttons, built by {@link Builder}.
 * Created with a Context alone it is a plain loading spinner, which is how it serves as the
 * loading dialog of a SpotsCallBack.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context, R.style.widget_loading_dialog);
        ProgressDialog.showSpinner(this);
    }

    /**
     * Used by create with the plain dialog style; it sets no content, so the caller must call
     * setContentView.
     */
    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Keeps its settings between create calls, and every create builds a new dialog from them.
     * A button whose text and listener were never set is hidden; a null text keeps the layout's
     * label. A button click runs its
     * listener first and then dismisses the dialog.
     */
    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * Fixed at construction, so subclass builders such as ConfirmReturnMoneyDialog.Builder
         * only swap the layout and keep every setter.
         */
        private final int layoutId;

        public Builder(Context context) {
            this(context, R.layout.widget_custom_dialog);
        }

        /**
         * A layout of its own must hold the message and both buttons under this dialog's ids.
         */
        protected Builder(Context context, int layoutId) {
            this.context = context;
            this.layoutId = layoutId;
        }

        /**
         * An empty title hides the title line.
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /**
         * The dialog is as wide as the screen width divided by widthScale.
         */
        public CustomDialog create(float widthScale) {
            final CustomDialog dialog = new CustomDialog(context, R.style.widget_dialog);
            // Inflated with no parent, since setContentView below attaches it to the dialog
            // window.
            View layout = LayoutInflater.from(context).inflate(layoutId, null);
            TextView tvTitle = (TextView) layout.findViewById(R.id.widget_dialog_title);
            // The code only ever makes the title visible, so with a null or empty title its
            // visibility stays whatever the layout declares.
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
                tvTitle.setVisibility(View.VISIBLE);
            }
            ((TextView) layout.findViewById(R.id.widget_dialog_message)).setText(message);
            bindButton(dialog, (Button) layout.findViewById(R.id.widget_dialog_positive),
                    positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            bindButton(dialog, (Button) layout.findViewById(R.id.widget_dialog_negative),
                    negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            dialog.setContentView(layout);
            // The window attributes are changed after setContentView; for example, a
            // 1080-pixel-wide screen with widthScale 1.2 gives a width of 900 pixels.
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
            p.width = (int) (context.getResources().getDisplayMetrics().widthPixels / widthScale);
            dialog.getWindow().setAttributes(p);
            // An outside touch does not close it, but the back key still can, since cancelable is
            // left unchanged.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        private void bindButton(final CustomDialog dialog, Button button, String text,
                                final DialogInterface.OnClickListener listener, final int which) {
            // With neither text nor listener set, the button is left untouched, so it keeps the
            // layout's visibility and has no click handler.
            if (text == null && listener == null) {
                return;
            }
            button.setVisibility(View.VISIBLE);
            if (text != null) {
                button.setText(text);
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A button set with text but a null listener still closes the dialog when
                    // clicked.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                    dialog.dismiss();
                }
            });
        }
    }
}
