/*
 * Abstract request callback: network code calls the wrapper methods, which post onSuccess or
 * onFailure to the UI thread through ThreadUtils, and subclasses implement those two. It also
 * carries the request headers and a StringHolder of response extras, stored by their setters for
 * later reads.
 */
package com.oplus.play.middleware.comp.common.net;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ThreadUtils;

import app.net.response.ResponseError;

import java.util.Map;

/**
 * Description : 请求回调
 */
public abstract class ResponseCallback<T> {
    private Map<String, String> mHeaders;
    private StringHolder responseExtra;

    public ResponseCallback() {
        TraceWeaver.i(111566);
        TraceWeaver.o(111566);
    }

    protected abstract void onSuccess(T response);

    protected abstract void onFailure(ResponseError error);

    public void onSuccessWrapper(final T response) {
        TraceWeaver.i(111574);
        // The lambda captures the response and hands it to onSuccess unchanged; this wrapper does
        // no checking of its own.
        ThreadUtils.runOnUiThread(() -> onSuccess(response));
        TraceWeaver.o(111574);
    }

    public void onFailureWrapper(final ResponseError error) {
        TraceWeaver.i(111575);
        ThreadUtils.runOnUiThread(() -> onFailure(error));
        TraceWeaver.o(111575);
    }

    /**
     * Stores the reference as given, so null clears any earlier value.
     */
    public void setResponseExtra(StringHolder response) {
        TraceWeaver.i(111572);
        responseExtra = response;
        TraceWeaver.o(111572);
    }

    public StringHolder getResponseExtra() {
        TraceWeaver.i(111570);
        StringHolder stringHolder = responseExtra;
        TraceWeaver.o(111570);
        return stringHolder;
    }

    public void setRequestHeaders(Map<String, String> headers) {
        TraceWeaver.i(111579);
        mHeaders = headers;
        TraceWeaver.o(111579);
    }

    public Map<String, String> getRequestHeaders() {
        TraceWeaver.i(111581);
        Map<String, String> map = mHeaders;
        TraceWeaver.o(111581);
        return map;
    }
}
