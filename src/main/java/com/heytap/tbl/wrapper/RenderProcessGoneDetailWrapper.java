/*
 * Adapts a platform RenderProcessGoneDetail to the library's type by returning the platform's
 * crash flag and renderer priority unchanged. Each getter is traced by a TraceWeaver.i/o pair, and
 * NewApi is suppressed for the whole class with no API-level check here.
 */
package com.heytap.tbl.wrapper;

import android.annotation.SuppressLint;

import com.heytap.tbl.webkit.RenderProcessGoneDetail;
import com.dalreren.perftest.trace.TraceWeaver;

@SuppressLint("NewApi")
public class RenderProcessGoneDetailWrapper extends RenderProcessGoneDetail {

    private android.webkit.RenderProcessGoneDetail platformDetail;

    public RenderProcessGoneDetailWrapper(android.webkit.RenderProcessGoneDetail detail) {
        TraceWeaver.i(45779);
        platformDetail = detail;
        TraceWeaver.o(45779);
    }

    @Override
    public boolean didCrash() {
        TraceWeaver.i(45783);
        boolean didCrash = platformDetail.didCrash();
        TraceWeaver.o(45783);
        return didCrash;
    }

    /**
     * The int priority is returned exactly as the platform reports it, with no mapping to library
     * values.
     */
    @Override
    public int rendererPriorityAtExit() {
        TraceWeaver.i(45784);
        int rendererPriorityAtExit = platformDetail.rendererPriorityAtExit();
        TraceWeaver.o(45784);
        return rendererPriorityAtExit;
    }
}
