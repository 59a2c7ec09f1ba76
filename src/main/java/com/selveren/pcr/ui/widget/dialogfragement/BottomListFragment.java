/*
 * Shared base that adds a show helper which can be called again and, on every start, pins the
 * dialog window to the bottom at full width and 70% of the screen height. Subclasses supply only
 * the content view.
 */
package com.selveren.pcr.ui.widget.dialogfragement;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.selveren.pcr.R;

/**
 * Base of the bottom-sheet list pickers (SelectBankNameFragment, SelectBanCityFragment): a sheet
 * at the bottom, as wide as the screen and 70% of its height.
 */
abstract class BottomListFragment extends DialogFragment {

    /**
     * Can be called again on the same instance: it is removed at once first, in its own
     * transaction, and added anew.
     */
    void showIn(FragmentManager manager) {
        // ft is begun before the removal, but the removal commits on its own right away, so by the
        // time ft commits the fragment is no longer added.
        FragmentTransaction ft = manager.beginTransaction();
        if (this.isAdded()) {
            manager.beginTransaction().remove(this).commitNowAllowingStateLoss();
        }
        // Using the current time in milliseconds as the tag gives each add a new tag.
        ft.add(this, String.valueOf(System.currentTimeMillis()));
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.widget_dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Done in onStart, after super has created the dialog, and repeated on every start; for
        // example, a 1920-pixel-high screen gives a sheet height of 1344.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        // 70% of the screen height
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                (int) (getResources().getDisplayMetrics().heightPixels * 0.7));
    }
}
