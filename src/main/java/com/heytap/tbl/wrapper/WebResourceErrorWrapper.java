/*
 * Presents an android.webkit.WebResourceError as the com.heytap.tbl.webkit.WebResourceError type
 * by forwarding both getters to the wrapped error, with nothing cached.
 */
package com.heytap.tbl.wrapper;

import android.annotation.TargetApi;

import com.heytap.tbl.webkit.WebResourceError;
import com.dalreren.perftest.trace.TraceWeaver;

/**
 * Marks the code as targeting API 23, where the system WebResourceError and its getters first
 * exist; no runtime version check is made here.
 */
@TargetApi(23)
public class WebResourceErrorWrapper extends WebResourceError {
    private android.webkit.WebResourceError resourceError;

    public WebResourceErrorWrapper(android.webkit.WebResourceError resourceError) {
        TraceWeaver.i(46405);
        this.resourceError = resourceError;
        TraceWeaver.o(46405);
    }

    @Override
    public int getErrorCode() {
        TraceWeaver.i(46409);
        int errorCode = resourceError.getErrorCode();
        TraceWeaver.o(46409);
        return errorCode;
    }

    @Override
    public CharSequence getDescription() {
        TraceWeaver.i(46414);
        CharSequence description = resourceError.getDescription();
        TraceWeaver.o(46414);
        return description;
    }
}
