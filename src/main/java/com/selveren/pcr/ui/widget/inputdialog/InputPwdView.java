/*
 * Password panel inflated from a layout. A TextWatcher on the hidden EditText mirrors the entry
 * into the boxes as dots and reports to the listener on every change. The close and "forgot"
 * controls only forward to the listener. The listener is optional: with none set, all events are
 * dropped. The length of BOX_IDS fixes both the number of boxes and the length at which a full
 * password is reported.
 */
package com.selveren.pcr.ui.widget.inputdialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selveren.pcr.R;

/**
 * Withdrawal-password panel: six digit boxes over a hidden numeric field, a close control, a
 * "forgot password" link and the commit button. Once six digits are typed, finishPwd gets them;
 * while the entry is shorter, finishPwd gets "" so an earlier password is not reused.
 */
public class InputPwdView extends LinearLayout {

    /**
     * Box order matches character order: entry character i lights box i.
     */
    private static final int[] BOX_IDS = {R.id.widget_pwd_box0, R.id.widget_pwd_box1, R.id.widget_pwd_box2,
            R.id.widget_pwd_box3, R.id.widget_pwd_box4, R.id.widget_pwd_box5};

    private final TextView[] boxes = new TextView[BOX_IDS.length];
    private final EditText input;
    private final Button commitBtn;
    private InputPwdListener listener;

    public InputPwdView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.widget_white));
        LayoutInflater.from(context).inflate(R.layout.widget_input_pwd, this, true);
        for (int i = 0; i < BOX_IDS.length; i++) {
            boxes[i] = (TextView) findViewById(BOX_IDS[i]);
        }
        input = (EditText) findViewById(R.id.widget_pwd_input);
        commitBtn = (Button) findViewById(R.id.widget_pwd_commit);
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
                    // Only dots are shown, never digits. Box i is filled when the entry has more
                    // than i characters, so three characters fill boxes 0 to 2 and leave 3 to 5
                    // empty.
                    boxes[i].setText(i < s.length() ? "●" : "");
                }
                if (listener != null) {
                    // Runs on every edit. Typing the sixth digit gives "123456"; deleting one
                    // afterwards gives "", and any length other than six also gives "".
                    listener.finishPwd(s.length() == boxes.length ? s.toString() : "");
                }
            }
        });
        findViewById(R.id.widget_pwd_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The view does not dismiss itself; closing is up to the listener, for example
                    // a call to InputPwdUtil.hide.
                    listener.hide();
                }
            }
        });
        findViewById(R.id.widget_pwd_forget).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.forgetPwd();
                }
            }
        });
    }

    public void setListener(InputPwdListener listener) {
        this.listener = listener;
    }

    public Button getCommitBtn() {
        return commitBtn;
    }

    public EditText getInput() {
        return input;
    }

    /**
     * Empties the entry (and so reports "" to finishPwd).
     */
    public void clear() {
        // Setting the text fires afterTextChanged, which blanks every box.
        input.setText("");
    }

    public interface InputPwdListener {
        void hide();

        void forgetPwd();

        void finishPwd(String pwd);
    }
}
