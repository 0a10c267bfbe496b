/*
 * Adapts a platform JsPromptResult to the library's JsPromptResult by forwarding confirm and
 * cancel to it. One constructor wraps a platform result; the other only hands a receiver to the
 * superclass.
 */
package com.heytap.tbl.wrapper;

import com.heytap.tbl.webkit.JsPromptResult;
import com.heytap.tbl.webkit.JsResult;
import com.dalreren.perftest.trace.TraceWeaver;

public class JsPromptResultWrapper extends JsPromptResult {

    private android.webkit.JsPromptResult platformResult;

    public JsPromptResultWrapper(android.webkit.JsPromptResult jsPromptResult) {
        TraceWeaver.i(45649);
        platformResult = jsPromptResult;
        TraceWeaver.o(45649);
    }

    /**
     * Passes the receiver to the superclass. Only the other constructor assigns platformResult,
     * which the overridden methods call.
     */
    public JsPromptResultWrapper(JsResult.ResultReceiver receiver) {
        super(receiver);
        TraceWeaver.i(45642);
        TraceWeaver.o(45642);
    }

    @Override
    public void confirm(String result) {
        TraceWeaver.i(45656);
        platformResult.confirm(result);
        TraceWeaver.o(45656);
    }

    @Override
    public void confirm() {
        TraceWeaver.i(45662);
        platformResult.confirm();
        TraceWeaver.o(45662);
    }

    @Override
    public void cancel() {
        TraceWeaver.i(45670);
        platformResult.cancel();
        TraceWeaver.o(45670);
    }
}
