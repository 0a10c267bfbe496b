/*
 * Adapts ResponseCallback to responses wrapped in Response<T>: onSuccess checks the response code
 * against ResponseCode.SUCCESS and passes either the payload to onDataReceived or the code and
 * message to onServerError. onFailure turns any transport error into onNetworkError. Subclasses
 * implement the three hooks, and at most one of them runs per callback; a null response is only
 * logged.
 */
package com.oplus.play.middleware.comp.common.net;

import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.common.ResponseCode;
import com.dalreren.perftest.trace.TraceWeaver;
import app.net.response.ResponseError;
import logging.Logger2;

/**
 * Splits a {@link Response} into data, server error and network error callbacks.
 *
 * @param <T> type of the response data
 */
public abstract class LatestNewsCallback<T> extends ResponseCallback<Response<T>> {

    private static final String LOG_TAG;

    static {
        TraceWeaver.i(112173);
        LOG_TAG = LatestNewsCallback.class.getName();
        TraceWeaver.o(112173);
    }

    @Override
    public void onSuccess(Response<T> response) {
        TraceWeaver.i(112161);
        if (response == null) {
            Logger2.log(LOG_TAG, "latestNews response null");
            // Closes the trace before the early return so that every i call is matched by an o
            // call.
            TraceWeaver.o(112161);
            return;
        }
        String code = response.getCode();
        String msg = response.getMsg();
        // Calling equals on the constant means a null code fails the check and goes to
        // onServerError without throwing.
        if (ResponseCode.SUCCESS.getCode().equals(code)) {
            // The payload is forwarded as is and may be null.
            onDataReceived(response.getData());
        } else {
            onServerError(new ResponseStatus(code, msg));
        }
        TraceWeaver.o(112161);
    }

    @Override
    public void onFailure(ResponseError error) {
        TraceWeaver.i(112166);
        Logger2.log(LOG_TAG, "latestNews error" + error);
        // "-2" marks a network failure
        onNetworkError(new ResponseStatus("-2", "\u7f51\u7edc\u9519\u8bef"));
        TraceWeaver.o(112166);
    }

    public LatestNewsCallback() {
        TraceWeaver.i(112158);
        TraceWeaver.o(112158);
    }

    public abstract void onServerError(ResponseStatus status);

    public abstract void onDataReceived(T t);

    public abstract void onNetworkError(ResponseStatus status);

}
