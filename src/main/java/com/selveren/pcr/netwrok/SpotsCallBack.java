/*
 * Ties a dialog's visibility to one request: it is shown in onBeforeRequest and hidden on every
 * outcome.
 */
package com.selveren.pcr.netwrok;

import android.app.Dialog;
import android.content.Context;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Callback that shows a loading dialog (may be null) while the request runs. OkHttpHelper closes
 * the dialog before it delivers any outcome, so it is closed even when an override does not call
 * super.
 */
public abstract class SpotsCallBack<T> extends SimpleCallback<T> {
    private final Dialog mDialog;

    public SpotsCallBack(Context context, Dialog dialog) {
        super(context);
        mDialog = dialog;
    }

    /** Closes the loading dialog; safe to call when it is null or already closed. */
    public void dimissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onBeforeRequest(Request request) {
        // Skipped when the dialog is already up, so a shared dialog is not shown twice for
        // requests started together.
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    @Override
    public void onFailure(Request request, Exception e) {
        // Dismisses and then forwards to SimpleCallback, which turns the failure into
        // onError(null, -1, e).
        dimissDialog();
        super.onFailure(request, e);
    }

    @Override
    public void onSuccess(Response response, T t) {
        // dimissDialog checks isShowing, so this second dismissal after OkHttpHelper's own does
        // nothing; subclasses still call super to keep it.
        dimissDialog();
    }

    @Override
    public void onTokenError(Response response, int code) {
        dimissDialog();
    }
}
