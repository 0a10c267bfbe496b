/*
 * Adapts a plain platform WebViewRenderProcessClient to this package's client type;
 * TypeConversionUtilsForQ creates it. Both platform-typed callbacks are overridden to pass the
 * original view and process straight to the wrapped client. As a result, the package-typed
 * overloads and their WebView conversion in the base class are never reached through this wrapper.
 */
package com.heytap.tbl.wrapper;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.heytap.tbl.webkit.WebViewRenderProcessClient;
import com.dalreren.perftest.trace.TraceWeaver;

@RequiresApi(api = Build.VERSION_CODES.Q)
public class RenderProcessClientWrapper extends WebViewRenderProcessClient {
    /**
     * Receives every forwarded callback; the constructor assigns it once with no null check.
     */
    private android.webkit.WebViewRenderProcessClient wrappedClient;

    public RenderProcessClientWrapper(android.webkit.WebViewRenderProcessClient client) {
        TraceWeaver.i(58816);
        this.wrappedClient = client;
        TraceWeaver.o(58816);
    }

    @Override
    public void onRenderProcessUnresponsive(@NonNull android.webkit.WebView view,
                                            @Nullable android.webkit.WebViewRenderProcess renderProcess) {
        TraceWeaver.i(58819);
        wrappedClient.onRenderProcessUnresponsive(view, renderProcess);
        TraceWeaver.o(58819);
    }

    @Override
    public void onRenderProcessResponsive(@NonNull android.webkit.WebView view,
                                          @Nullable android.webkit.WebViewRenderProcess renderProcess) {
        TraceWeaver.i(58821);
        wrappedClient.onRenderProcessResponsive(view, renderProcess);
        TraceWeaver.o(58821);
    }
}
