/*
 * Fills in the request-start, failure and token hooks, so subclasses need to supply only onSuccess
 * and onError.
 */
package com.selveren.pcr.netwrok;

import android.content.Context;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Callback without a loading dialog. A transport failure ends in onError (code -1) unless the
 * caller overrides onFailure without calling super.
 */
public abstract class SimpleCallback<T> extends BaseCallback<T> {

    /** The context is the screen that issued the request; no default behaviour needs it. */
    public SimpleCallback(Context context) {
    }

    @Override
    public void onBeforeRequest(Request request) {
    }

    @Override
    public void onFailure(Request request, Exception e) {
        // The response is null and the code is -1 here, so onError implementations must not assume
        // a response exists.
        onError(null, -1, e);
    }

    @Override
    public void onTokenError(Response response, int code) {
    }
}
