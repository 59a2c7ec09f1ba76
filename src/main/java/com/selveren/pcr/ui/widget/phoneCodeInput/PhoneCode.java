/*
 * Code-entry view that can be created from XML through its two-argument constructor. A TextWatcher
 * copies each typed character into its box and calls the listener when the entry reaches the box
 * count. showSoftInput focuses the field and opens the keyboard after a short delay.
 */
package com.selveren.pcr.ui.widget.phoneCodeInput;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selveren.pcr.R;

/**
 * SMS-code entry: six digit boxes over a hidden numeric field. When the sixth digit is typed the
 * listener gets the whole code.
 */
public class PhoneCode extends FrameLayout {

    /**
     * The number of ids, six, is the code length.
     */
    private static final int[] BOX_IDS = {R.id.widget_code_box0, R.id.widget_code_box1, R.id.widget_code_box2,
            R.id.widget_code_box3, R.id.widget_code_box4, R.id.widget_code_box5};

    private final TextView[] boxes = new TextView[BOX_IDS.length];
    private final EditText input;
    private PhoneCodeInputFinishListener listener;

    public PhoneCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_phone_code, this, true);
        for (int i = 0; i < BOX_IDS.length; i++) {
            boxes[i] = (TextView) findViewById(BOX_IDS[i]);
        }
        input = (EditText) findViewById(R.id.widget_code_input);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < boxes.length; i++) {
                    // Unlike the password panel, the real characters are shown: "382" fills the
                    // first three boxes with 3, 8 and 2 and leaves three empty.
                    boxes[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
                // Fires each time the length reaches six, including after deleting and retyping.
                // Shorter entries produce no callback, so the listener is never told that a code
                // was cleared.
                if (s.length() == boxes.length && listener != null) {
                    listener.phoneCodeInputFinish(s.toString());
                }
            }
        });
    }

    /**
     * Focuses the entry and opens the keyboard once the view is laid out, so it may be called
     * from onCreate.
     */
    public void showSoftInput() {
        // Each call posts another runnable 200 ms later on the view's handler.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                input.requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // SHOW_IMPLICIT asks for the keyboard without forcing it, so the system may
                // decline to show it.
                imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 200);
    }

    public void setPhoneCodeInputFinishListener(PhoneCodeInputFinishListener listener) {
        this.listener = listener;
    }

    public interface PhoneCodeInputFinishListener {
        void phoneCodeInputFinish(String code);
    }
}
