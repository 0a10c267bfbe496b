/*
 * Applies the JsPromptResultWrapper pattern to a plain JsResult: cancel and confirm are forwarded
 * to the platform result, each traced by a TraceWeaver.i/o pair.
 */
package com.heytap.tbl.wrapper;

import com.heytap.tbl.webkit.JsResult;
import com.dalreren.perftest.trace.TraceWeaver;

public class JsResultWrapper extends JsResult {

    private android.webkit.JsResult platformResult;

    public JsResultWrapper(android.webkit.JsResult jsResult) {
        TraceWeaver.i(45695);
        platformResult = jsResult;
        TraceWeaver.o(45695);
    }

    /**
     * Hands the receiver to JsResult's constructor; platformResult is assigned only by the
     * constructor that takes a platform result.
     */
    public JsResultWrapper(JsResult.ResultReceiver receiver) {
        super(receiver);
        TraceWeaver.i(45689);
        TraceWeaver.o(45689);
    }

    @Override
    public void cancel() {
        TraceWeaver.i(45699);
        platformResult.cancel();
        TraceWeaver.o(45699);
    }

    @Override
    public void confirm() {
        TraceWeaver.i(45703);
        platformResult.confirm();
        TraceWeaver.o(45703);
    }
}
