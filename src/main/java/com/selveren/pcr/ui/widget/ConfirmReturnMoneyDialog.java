/*
 * Supplies a CustomDialog builder that inflates the return-money confirmation layout in place of
 * the default one; title, message and buttons work exactly as in CustomDialog.Builder.
 */
package com.selveren.pcr.ui.widget;

import android.content.Context;

import com.selveren.pcr.R;

/**
 * Asks the user to confirm the refund of a task: positive confirms the amounts in the message,
 * negative disputes them. A null button text keeps the layout's label.
 */
public class ConfirmReturnMoneyDialog {

    public static class Builder extends CustomDialog.Builder {

        public Builder(Context context) {
            super(context, R.layout.widget_confirm_return_money_dialog);
        }
    }
}
