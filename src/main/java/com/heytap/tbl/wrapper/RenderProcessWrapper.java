/*
 * Wraps a platform WebViewRenderProcess in this package's WebViewRenderProcess type. terminate
 * delegates to the wrapped process and returns its result unchanged. WebViewRenderProcessClient
 * builds one of these for each callback.
 */
package com.heytap.tbl.wrapper;

import android.os.Build;

import androidx.annotation.RequiresApi;

import com.heytap.tbl.webkit.WebViewRenderProcess;
import com.dalreren.perftest.trace.TraceWeaver;

@RequiresApi(api = Build.VERSION_CODES.Q)
public class RenderProcessWrapper extends WebViewRenderProcess {

    private android.webkit.WebViewRenderProcess wrappedProcess;

    public RenderProcessWrapper(android.webkit.WebViewRenderProcess renderProcess) {
        TraceWeaver.i(59820);
        this.wrappedProcess = renderProcess;
        TraceWeaver.o(59820);
    }

    @Override
    public boolean terminate() {
        TraceWeaver.i(59821);
        boolean result = wrappedProcess.terminate();
        TraceWeaver.o(59821);
        return result;
    }

}
