/*
 * Copies the text passed from the page to the clipboard through ClipboardUtil and returns null, so
 * the page gets no result value. The callback form goes through JsApiExecutor.run.
 */
package com.oplus.play.feature.web.internal.jsinterface.common.impl;

import android.content.Context;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.web.internal.jsinterface.common.IJsApiSupport;
import com.oplus.play.feature.web.internal.jsinterface.common.JsApiExecutor;

import clipboard.ClipboardUtil;

/**
 * 复制文本到剪切板
 *
 */
public class CopyText implements IJsApiSupport {

    @Override
    public Object execute(Context context, String text) {
        TraceWeaver.i(85518);
        // The whole param string is copied as it arrives, with no JSON parsing or trimming.
        ClipboardUtil.copyText(text);
        TraceWeaver.o(85518);

        return null;
    }

    public CopyText() {
        TraceWeaver.i(85517);
        TraceWeaver.o(85517);
    }

    @Override
    public void execute(Context context, String param, String callback) {
        JsApiExecutor.run(this, context, param, callback);
    }
}
