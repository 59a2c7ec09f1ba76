/*
 * Confirmation dialog fragment for a single showing. show stores the account name in the arguments
 * and adds the fragment under a fixed tag, and onCreateView reads the name back into a formatted
 * message whose one button dismisses. Because the name lives in the arguments rather than a field,
 * it comes back when the fragment is recreated.
 */
package com.selveren.pcr.ui.widget.dialogfragement;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.selveren.pcr.R;

/**
 * Tells the user which buyer account to use for the task, with one button that closes it.
 */
public class ConfirmBuyerAccountFragment extends DialogFragment {

    private static final String ARG_ACCOUNT_NAME = "accountName";

    /**
     * Committed allowing state loss, because it is shown from a network callback.
     */
    public ConfirmBuyerAccountFragment show(String accountName, FragmentManager manager) {
        Bundle args = new Bundle();
        args.putString(ARG_ACCOUNT_NAME, accountName);
        // Must happen before the add, since setArguments throws once the fragment is added and its
        // state saved.
        setArguments(args);
        FragmentTransaction ft = manager.beginTransaction();
        // There is no removal step as in BottomListFragment.showIn, so adding the same instance
        // again fails.
        ft.add(this, "ConfirmBuyerAccountFragment");
        ft.commitAllowingStateLoss();
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.widget_dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // 80% of the screen width
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8);
        getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.widget_confirm_buyer_account, container, false);
        // A missing name shows as an empty string in the message.
        String accountName = getArguments().getString(ARG_ACCOUNT_NAME, "");
        ((TextView) view.findViewById(R.id.widget_buyer_message))
                .setText(getString(R.string.widget_buyer_message, accountName));
        view.findViewById(R.id.widget_buyer_ok).setOnClickListener(v -> dismiss());
        return view;
    }
}
