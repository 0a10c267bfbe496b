/*
 * Abstract render process type built on the platform WebViewRenderProcess; its constructor only
 * records trace enter and exit.
 */
package com.heytap.tbl.webkit;

import com.dalreren.perftest.trace.TraceWeaver;

public abstract class WebViewRenderProcess extends android.webkit.WebViewRenderProcess{
    public WebViewRenderProcess() {
        TraceWeaver.i(57298);
        TraceWeaver.o(57298);
    }
}
