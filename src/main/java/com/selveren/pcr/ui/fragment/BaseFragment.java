/*
 * Fragment base with a fixed setup order. onAttach stores the host activity and creates the
 * loading dialog. onCreateView asks the subclass for its view, binds the annotated fields to it
 * and then calls init. onDestroy dismisses the dialog if it is still showing.
 */
package com.selveren.pcr.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.selveren.pcr.R;
import com.selveren.pcr.ui.widget.ProgressDialog;
import com.selveren.pcr.utils.CustomDialogUtils;

/**
 * Base of the app's fragments: the view comes from createView, is bound by ButterKnife, and then
 * init() wires it up.
 */
public abstract class BaseFragment extends Fragment {
    /** Loading dialog handed to SpotsCallBack; exists from onAttach on. */
    protected Dialog loadDialog;
    private Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the host is an Activity; any other Context throws ClassCastException.
        mActivity = (Activity) context;
        loadDialog = new ProgressDialog(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        // init runs after binding, so it can use every bound view; it runs on each onCreateView,
        // not just once.
        init();
        return view;
    }

    @Override
    public void onDestroy() {
        // Dismissed here so a dialog still open when the fragment is destroyed does not stay on
        // screen.
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
        super.onDestroy();
    }

    public abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void init();

    /** The host activity; kept after the first attach, so it is null only before that. */
    public Activity getMyActivity() {
        return mActivity;
    }

    /** Tells the user that the account has logged in on another device. */
    protected void sameUserDialog() {
        CustomDialogUtils.getInstance().setDialogMessage(getString(R.string.sameuserlogin))
                .setDialogType(getMyActivity(), 134).builds(1.5f, true);
    }
}
