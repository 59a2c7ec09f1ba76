package com.selveren.pcr.ui.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.selveren.pcr.R;

/**
 * Asks the user to confirm the refund of a task: positive confirms the amounts in the message,
 * negative disputes them. A null button text keeps the layout's label.
 */
public class ConfirmReturnMoneyDialog {

    public static class Builder {
        private Context context;
        private String message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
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
         * The dialog is as wide as the screen width divided by widthScale. Each button runs its
         * listener and then dismisses the dialog.
         */
        public CustomDialog create(float widthScale) {
            final CustomDialog dialog = new CustomDialog(context, R.style.widget_dialog);
            View layout = LayoutInflater.from(context).inflate(R.layout.widget_confirm_return_money_dialog, null);
            ((TextView) layout.findViewById(R.id.widget_dialog_message)).setText(message);
            bindButton(dialog, (Button) layout.findViewById(R.id.widget_dialog_positive),
                    positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            bindButton(dialog, (Button) layout.findViewById(R.id.widget_dialog_negative),
                    negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            dialog.setContentView(layout);
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
            p.width = (int) (context.getResources().getDisplayMetrics().widthPixels / widthScale);
            dialog.getWindow().setAttributes(p);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        private void bindButton(final CustomDialog dialog, Button button, String text,
                                final DialogInterface.OnClickListener listener, final int which) {
            if (text != null) {
                button.setText(text);
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                    dialog.dismiss();
                }
            });
        }
    }
}
