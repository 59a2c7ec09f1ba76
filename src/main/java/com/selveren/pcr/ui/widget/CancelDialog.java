/*
 * Builds a dialog asking why a task is given up and keeps the user's choice in the Builder. The
 * caller sets button texts and listeners, calls create and shows the dialog. Inside its positive
 * listener it reads isFeedback5, getEt_feed_back and getmFeedbacks from the same Builder. The
 * checkbox listeners write that state as boxes toggle. Each create resets the choice and replaces
 * et_feed_back, so a Builder reflects only the dialog it built last.
 */
package com.selveren.pcr.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.selveren.pcr.R;
import com.selveren.pcr.utils.RunUIToastUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Dialog asking why a task is given up: four fixed reasons that can be combined, or a fifth
 * "other" choice with a free-text reason. The Builder keeps the choice for the caller to read in
 * its positive listener.
 */
public class CancelDialog extends Dialog {

    public CancelDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        /**
         * Index i gives the key "feedback" + (i + 1), so the first box is feedback1.
         */
        private static final int[] REASON_IDS = {R.id.widget_cancel_reason1, R.id.widget_cancel_reason2,
                R.id.widget_cancel_reason3, R.id.widget_cancel_reason4};

        private Context context;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * Checked fixed reasons, key "feedback1".."feedback4" to the reason text.
         */
        private Map<String, String> mFeedbacks = new LinkedHashMap<>();
        private boolean feedback5;
        /**
         * Replaced by each create; null before the first.
         */
        private EditText et_feed_back;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Texts and listeners are read by create, so set them before calling it.
         */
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
         * True when "other" is chosen; the reason is then the text of getEt_feed_back().
         */
        public boolean isFeedback5() {
            return feedback5;
        }

        public EditText getEt_feed_back() {
            return et_feed_back;
        }

        /**
         * Returns the live map, which keeps changing while the dialog is open.
         */
        public Map<String, String> getmFeedbacks() {
            return mFeedbacks;
        }

        /**
         * The dialog is as wide as the screen width divided by widthScale. "Other" and the fixed
         * reasons exclude each other. The positive button only closes the dialog once a reason is
         * given; both buttons run their listener before dismissing.
         */
        public CancelDialog create(float widthScale) {
            final CancelDialog dialog = new CancelDialog(context, R.style.widget_dialog);
            View layout = LayoutInflater.from(context).inflate(R.layout.widget_cancel_dialog, null);
            // Reset so a reused Builder carries no choice over from an earlier dialog.
            mFeedbacks.clear();
            feedback5 = false;
            et_feed_back = (EditText) layout.findViewById(R.id.widget_cancel_feedback);
            final CheckBox cbOther = (CheckBox) layout.findViewById(R.id.widget_cancel_reason5);
            final CheckBox[] reasons = new CheckBox[REASON_IDS.length];
            for (int i = 0; i < REASON_IDS.length; i++) {
                final String key = "feedback" + (i + 1);
                reasons[i] = (CheckBox) layout.findViewById(REASON_IDS[i]);
                reasons[i].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            mFeedbacks.put(key, buttonView.getText().toString());
                            // Checking a fixed reason unchecks "other", whose listener then clears
                            // feedback5 and hides the text field. The listeners do not loop,
                            // because setChecked fires only on a real change and an unchecked
                            // listener touches no other box.
                            cbOther.setChecked(false);
                        } else {
                            mFeedbacks.remove(key);
                        }
                    }
                });
            }
            cbOther.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    feedback5 = isChecked;
                    et_feed_back.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                    if (isChecked) {
                        // Unchecking each fixed reason runs its listener, which removes its key,
                        // so the map ends empty.
                        for (CheckBox reason : reasons) {
                            reason.setChecked(false);
                        }
                        et_feed_back.requestFocus();
                    }
                }
            });

            Button positive = (Button) layout.findViewById(R.id.widget_dialog_positive);
            if (positiveText != null) {
                positive.setText(positiveText);
            }
            positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With "other", a reason of only spaces is refused after trimming; otherwise
                    // at least one fixed box must be checked. A refusal keeps the dialog open.
                    if (feedback5 ? et_feed_back.getText().toString().trim().isEmpty() : mFeedbacks.isEmpty()) {
                        RunUIToastUtils.setToast(feedback5 ? context.getString(R.string.widget_cancel_hint)
                                : context.getString(R.string.widget_cancel_choose));
                        return;
                    }
                    if (positiveListener != null) {
                        // The listener runs while the dialog is still showing, so it can read the
                        // field and the map before the dialog closes.
                        positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                    dialog.dismiss();
                }
            });
            Button negative = (Button) layout.findViewById(R.id.widget_dialog_negative);
            if (negativeText != null) {
                negative.setText(negativeText);
            }
            negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (negativeListener != null) {
                        negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                    dialog.dismiss();
                }
            });

            dialog.setContentView(layout);
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
            // The width is the screen width divided by widthScale: 1080 pixels with widthScale 1.5
            // give 720.
            p.width = (int) (context.getResources().getDisplayMetrics().widthPixels / widthScale);
            dialog.getWindow().setAttributes(p);
            // A touch outside does not close the dialog, but the back key still cancels it, and
            // then neither listener runs.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }
}
