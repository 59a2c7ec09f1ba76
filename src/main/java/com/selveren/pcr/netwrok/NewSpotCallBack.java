/*
 * Narrows SimpleCallback to one whose onSuccess does nothing by default, so subclasses need to
 * supply only onError and whichever outcomes they care about.
 */
package com.selveren.pcr.netwrok;

import android.content.Context;

import okhttp3.Response;

/**
 * Callback for list rows, which have no loading dialog of their own (their views are inflated with
 * the application context, which cannot host a dialog).
 */
public abstract class NewSpotCallBack<T> extends SimpleCallback<T> {

    public NewSpotCallBack(Context context) {
        super(context);
    }

    @Override
    public void onSuccess(Response response, T t) {
    }
}
