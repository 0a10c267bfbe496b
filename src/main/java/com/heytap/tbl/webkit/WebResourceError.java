/*
 * Abstract platform resource error subclass with a traced constructor; lint's NewApi check is
 * suppressed for it.
 */
package com.heytap.tbl.webkit;

import android.annotation.SuppressLint;

import com.dalreren.perftest.trace.TraceWeaver;

@SuppressLint("NewApi")
public abstract class WebResourceError extends android.webkit.WebResourceError {

    public WebResourceError() {
        TraceWeaver.i(44295);
        TraceWeaver.o(44295);
    }
}
