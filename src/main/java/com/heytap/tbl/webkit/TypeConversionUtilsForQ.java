/*
 * Converts a platform WebViewRenderProcessClient into this package's WebViewRenderProcessClient on
 * API level 29 and up, so callers work with one client type whichever kind they were given.
 */
package com.heytap.tbl.webkit;

import android.os.Build;

import androidx.annotation.RequiresApi;

import com.heytap.tbl.wrapper.RenderProcessClientWrapper;
import com.dalreren.perftest.trace.TraceWeaver;

@RequiresApi(api = Build.VERSION_CODES.Q)
public class TypeConversionUtilsForQ {

    public TypeConversionUtilsForQ() {
        TraceWeaver.i(54373);
        TraceWeaver.o(54373);
    }

    /**
     * A null client gives null. A client that already has the package type is returned by cast,
     * with no new object. Any other client is wrapped in a RenderProcessClientWrapper that
     * forwards to it.
     */
    public static WebViewRenderProcessClient toTblRenderProcessClient(
            android.webkit.WebViewRenderProcessClient systemClient) {
        TraceWeaver.i(54375);
        if (systemClient == null) {
            TraceWeaver.o(54375);
            return null;
        }

        if (systemClient instanceof WebViewRenderProcessClient) {
            WebViewRenderProcessClient tblClient = (WebViewRenderProcessClient) systemClient;
            TraceWeaver.o(54375);
            return tblClient;
        }

        RenderProcessClientWrapper renderProcessClientWrapper = new RenderProcessClientWrapper(systemClient);
        TraceWeaver.o(54375);
        return renderProcessClientWrapper;
    }

}
