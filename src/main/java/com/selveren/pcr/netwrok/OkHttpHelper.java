/*
 * Single client wrapper for all requests. post flattens a parameter map into a form body, runs the
 * callback's onBeforeRequest and enqueues the call. mHandler then hops back to the main looper to
 * close any SpotsCallBack dialog and dispatch onSuccess, onFailure, onTokenError or onError.
 * Success bodies are parsed with the one shared Gson into the type each callback captured.
 */
package com.selveren.pcr.netwrok;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Posts form-encoded requests asynchronously and delivers every outcome on the main thread.
 */
public class OkHttpHelper {
    private static OkHttpHelper mInstance;

    private final OkHttpClient mClient;
    private final Gson mGson = new Gson();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /** One map shared by every caller: filled on the main thread, emptied by post(). */
    private final HashMap<String, Object> mParams = new HashMap<>();

    private OkHttpHelper() {
        // Connecting may take up to 15 seconds, and each read or write up to 30, before the call
        // ends in onFailure.
        mClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    public static synchronized OkHttpHelper getInstance() {
        if (mInstance == null) {
            mInstance = new OkHttpHelper();
        }
        return mInstance;
    }

    /** Returns the shared parameter map (the same instance every time) for the next post(). */
    public HashMap getParams() {
        return mParams;
    }

    public Handler getmHandler() {
        return mHandler;
    }

    public Gson getmGson() {
        return mGson;
    }

    /**
     * Builds the form body from params (which may be null), then empties the shared map so its keys
     * do not leak into the next request. Null values are left out, arrays and lists are sent as
     * repeated "key[]" pairs, anything else through String.valueOf.
     */
    public void post(String url, Map<String, ?> params, final BaseCallback callback) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                Object value = entry.getValue();
                // For example, {"ids": new Object[]{3, null, 5}, "page": 1} becomes ids[]=3,
                // ids[]=5, page=1; the null item is dropped by addValue.
                if (value instanceof Object[]) {
                    for (Object item : (Object[]) value) {
                        addValue(form, entry.getKey() + "[]", item);
                    }
                } else if (value instanceof List) {
                    for (Object item : (List<?>) value) {
                        addValue(form, entry.getKey() + "[]", item);
                    }
                } else {
                    addValue(form, entry.getKey(), value);
                }
            }
        }
        // Cleared after the loop, so when params is the shared map itself, its entries have
        // already been copied into the form.
        mParams.clear();
        final Request request = new Request.Builder().url(url).post(form.build()).build();
        // Runs on the calling thread before enqueueing, so a SpotsCallBack shows its dialog before
        // any answer can arrive.
        callback.onBeforeRequest(request);
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // OkHttp calls back on its own worker thread; posting to the main looper lets the
                // callbacks touch views.
                mHandler.post(() -> {
                    closeDialog(callback);
                    callback.onFailure(request, e);
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                final String body;
                try {
                    // The body is read here, off the main thread, because string() blocks on the
                    // network; an OkHttp body can be consumed only once.
                    body = response.body().string();
                } catch (final IOException e) {
                    // A failed read is reported like a transport failure, so the caller gets
                    // onFailure rather than onSuccess with a partial body.
                    onFailure(call, e);
                    return;
                } finally {
                    // Runs on both paths; afterwards only the text already read, the status code
                    // and the headers are used, and these stay available once the body is
                    // released.
                    response.close();
                }
                mHandler.post(() -> deliver(callback, response, body));
            }
        });
    }

    private static void addValue(FormBody.Builder form, String key, Object value) {
        // A null value adds nothing, so the key is absent from the form rather than sent as the
        // text "null".
        if (value != null) {
            form.add(key, String.valueOf(value));
        }
    }

    private static void closeDialog(BaseCallback callback) {
        // Only SpotsCallBack has a dialog; every other callback passes through untouched.
        if (callback instanceof SpotsCallBack) {
            ((SpotsCallBack) callback).dimissDialog();
        }
    }

    @SuppressWarnings("unchecked")
    private void deliver(BaseCallback callback, Response response, String body) {
        // Closed first, so the dialog is gone even if an override of onSuccess or onError throws.
        closeDialog(callback);
        int code = response.code();
        if (response.isSuccessful()) {
            Object result;
            // A callback typed with String gets the raw text untouched, even when it is not JSON.
            if (callback.mType == String.class) {
                result = body;
            } else {
                try {
                    // Gson returns null for an empty body; a malformed body throws
                    // JsonParseException and ends in onError, carrying the 2xx code.
                    result = mGson.fromJson(body, callback.mType);
                } catch (JsonParseException e) {
                    callback.onError(response, code, e);
                    return;
                }
            }
            callback.onSuccess(response, result);
        } else if (code == 400 || code == 401 || code == 403) {
            callback.onTokenError(response, code);
        } else {
            callback.onError(response, code, null);
        }
    }
}
