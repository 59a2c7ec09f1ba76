/*
 * Defines the five outcome hooks that OkHttpHelper calls, and captures the expected result type
 * once, at construction.
 */
package com.selveren.pcr.netwrok;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Common supertype of the callbacks that OkHttpHelper.post accepts. Every callback is an anonymous
 * subclass {@code new X<T>(...){...}}, so the type argument T is read from the generic superclass
 * and tells OkHttpHelper what to parse the body into.
 */
public abstract class BaseCallback<T> {
    public Type mType;

    public BaseCallback() {
        // For new SpotsCallBack<PersonInfo>(ctx, dialog){...} the generic superclass is
        // SpotsCallBack<PersonInfo>, so mType becomes PersonInfo. A subclass whose direct
        // superclass carries no type argument gets Object.class, which Gson parses into generic
        // maps and lists.
        Type superclass = getClass().getGenericSuperclass();
        mType = superclass instanceof ParameterizedType
                ? ((ParameterizedType) superclass).getActualTypeArguments()[0] : Object.class;
    }

    /** Called on the caller's thread just before the request is sent. */
    public abstract void onBeforeRequest(Request request);

    /** The request could not be carried out (no connection, timeout...). */
    public abstract void onFailure(Request request, Exception e);

    /** HTTP 2xx; t is the parsed body, the raw text when T is String, null for an empty body. */
    public abstract void onSuccess(Response response, T t);

    /** Any other HTTP status, or a body that does not parse. */
    public abstract void onError(Response response, int code, Exception e);

    /** HTTP 400, 401 or 403. */
    public abstract void onTokenError(Response response, int code);
}
