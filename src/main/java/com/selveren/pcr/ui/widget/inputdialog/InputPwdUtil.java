/*
 * Builds one dialog around one InputPwdView at construction and reuses it for every show and hide.
 * Callers set the listener, may attach their own click handler through getCommitBtn, and then call
 * show. hide closes the keyboard before dismissing.
 */
package com.selveren.pcr.ui.widget.inputdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.selveren.pcr.R;

/**
 * Shows an {@link InputPwdView} as a bottom sheet with the numeric keyboard open. Each show
 * starts with an empty entry.
 */
public class InputPwdUtil {

    private final Context context;
    private final InputPwdView pwdView;
    private final Dialog dialog;

    public InputPwdUtil(Context context) {
        this.context = context;
        pwdView = new InputPwdView(context);
        dialog = new Dialog(context, R.style.widget_dialog);
        dialog.setContentView(pwdView);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The panel sits at the bottom of the screen at full width.
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        // The keyboard is forced visible while the dialog has focus, and the window resizes so the
        // panel stays above the keyboard.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public void setListener(InputPwdView.InputPwdListener listener) {
        pwdView.setListener(listener);
    }

    public View getCommitBtn() {
        return pwdView.getCommitBtn();
    }

    public void show() {
        // The entry is cleared before showing, so a listener set earlier gets finishPwd("") at
        // every show.
        pwdView.clear();
        dialog.show();
        // Focus is requested after show so the hidden field receives the keystrokes of the
        // keyboard that opens with the dialog.
        pwdView.getInput().requestFocus();
    }

    public void hide() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden through the field's window token while that window still exists,
        // before dismiss removes it.
        imm.hideSoftInputFromWindow(pwdView.getInput().getWindowToken(), 0);
        dialog.dismiss();
    }
}
