/*
 * Client base that receives the platform's render-process callbacks and re-dispatches them to
 * overloads taking this package's WebView and WebViewRenderProcess types. The view is converted
 * through TypeConversionUtils.toTblWebView, and the process is wrapped in a new
 * RenderProcessWrapper on each call. Subclasses can therefore override only the package-typed
 * overloads, which do nothing by default.
 */
package com.heytap.tbl.webkit;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.tbl.wrapper.RenderProcessWrapper;
import com.dalreren.perftest.trace.TraceWeaver;

public abstract class WebViewRenderProcessClient extends android.webkit.WebViewRenderProcessClient {

    public WebViewRenderProcessClient() {
        TraceWeaver.i(55647);
        TraceWeaver.o(55647);
    }

    @Override
    public void onRenderProcessUnresponsive(@NonNull android.webkit.WebView view, @Nullable android.webkit.WebViewRenderProcess renderProcess) {
        TraceWeaver.i(55650);
        // A null renderProcess is still wrapped, so the overload receives a non-null wrapper whose
        // wrapped process is null.
        onRenderProcessUnresponsive(TypeConversionUtils.toTblWebView(view), new RenderProcessWrapper(renderProcess));
        TraceWeaver.o(55650);
    }

    @Override
    public void onRenderProcessResponsive(@NonNull android.webkit.WebView view, @Nullable android.webkit.WebViewRenderProcess renderProcess) {
        TraceWeaver.i(55653);
        onRenderProcessResponsive(TypeConversionUtils.toTblWebView(view), new RenderProcessWrapper(renderProcess));
        TraceWeaver.o(55653);
    }

    /**
     * The default is a no-op; subclasses override this or the responsive overload to react.
     */
    public void onRenderProcessUnresponsive(@NonNull WebView view, @Nullable WebViewRenderProcess renderProcess) {
        TraceWeaver.i(55652);
        TraceWeaver.o(55652);
    }

    public void onRenderProcessResponsive(@NonNull WebView view, @Nullable WebViewRenderProcess renderProcess) {
        TraceWeaver.i(55655);
        TraceWeaver.o(55655);
    }
}
