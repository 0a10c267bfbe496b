/*
 * Bridges the platform's JsResult.ResultReceiver callback back to a library JsResult, so a
 * completion the platform reports reaches the library result's own receiver.
 */
package com.heytap.tbl.wrapper;

import android.webkit.JsResult;

import com.dalreren.perftest.trace.TraceWeaver;

public class ResultReceiverWrapper implements JsResult.ResultReceiver {

    private com.heytap.tbl.webkit.JsResult jsResult;

    public ResultReceiverWrapper(com.heytap.tbl.webkit.JsResult jsResult) {
        TraceWeaver.i(45790);
        this.jsResult = jsResult;
        TraceWeaver.o(45790);
    }

    /**
     * The platform argument is ignored; the stored library result is passed to its own receiver
     * instead.
     */
    @Override
    public void onJsResultComplete(JsResult jsResult) {
        TraceWeaver.i(45795);
        this.jsResult.getReceiver().onJsResultComplete(this.jsResult);
        TraceWeaver.o(45795);
    }
}
