/*
 * Registers every activity with AppManager for its lifetime and gives each one a loading dialog.
 * The dialog is created in onCreate before the subclass builds its view, so subclasses can hand
 * loadDialog to SpotsCallBack right after super.onCreate.
 */
package com.selveren.pcr.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.selveren.pcr.R;
import com.selveren.pcr.manager.AppManager;
import com.selveren.pcr.ui.widget.ProgressDialog;
import com.selveren.pcr.utils.CustomDialogUtils;

/**
 * Base of the app's activities. Subclasses set their own content view and bind their own views.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /** Loading dialog handed to SpotsCallBack. */
    protected Dialog loadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added here and removed in onDestroy, so AppManager.currentActivity sees this activity
        // only between those two calls.
        AppManager.getAppManager().addActivity(this);
        loadDialog = new ProgressDialog(this);
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed before super.onDestroy.
        if (loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    /** Tells the user that the account has logged in on another device. */
    public void sameUserDialog() {
        CustomDialogUtils.getInstance().setDialogMessage(getString(R.string.sameuserlogin))
                .setDialogType(this, 134).builds(1.5f, true);
    }

    protected void setTranslucentStatus(boolean on) {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Sets or clears only the translucent-status bit with |= and &= ~, leaving every other
        // window flag as it was.
        if (on) {
            params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        } else {
            params.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        window.setAttributes(params);
    }
}
