/*
 * Adapts the platform WebViewClient callbacks to overloads that take this package's WebView and
 * request, handler and error types. Each @Override receives the framework objects, converts the
 * view with TypeConversionUtils.toTblWebView, wraps requests, handlers and errors in the wrapper
 * classes, and then calls the same-named overload, which subclasses are meant to override. By
 * default those overloads cancel certificate, HTTP-auth and SSL challenges, send the don't-resend
 * message, and hand unconsumed input back to the view's root. The request-based onReceivedError,
 * shouldOverrideUrlLoading and shouldInterceptRequest overloads fall back to their URL-string
 * forms, so a subclass that overrides only the older form still gets called. Every method brackets
 * its body with TraceWeaver enter and exit calls, and the exit call comes before each return.
 */
package com.heytap.tbl.webkit;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.ViewRootImpl;

import com.heytap.tbl.wrapper.ClientCertRequestWrapper;
import com.heytap.tbl.wrapper.HttpAuthHandlerWrapper;
import com.heytap.tbl.wrapper.RenderProcessGoneDetailWrapper;
import com.heytap.tbl.wrapper.SafeBrowsingResponseWrapper;
import com.heytap.tbl.wrapper.SslErrorHandlerWrapper;
import com.heytap.tbl.wrapper.WebResourceErrorWrapper;
import com.heytap.tbl.wrapper.WebResourceRequestWrapper;
import com.dalreren.perftest.trace.TraceWeaver;

public class WebViewClient extends android.webkit.WebViewClient {

    public WebViewClient() {
        TraceWeaver.i(44539);
        TraceWeaver.o(44539);
    }

    /**
     * Passes an input event that the page did not consume back to the view's ViewRootImpl so the
     * window can process it. When the view has no root, for example because it is not attached,
     * the event is dropped.
     */
    private void dispatchInputEvent(WebView view, InputEvent event) {
        TraceWeaver.i(44542);
        ViewRootImpl viewRootImpl = view.getViewRootImpl();
        if (viewRootImpl != null) {
            viewRootImpl.dispatchUnhandledInputEvent(event);
        }
        TraceWeaver.o(44542);
    }

    /**
     * The default sends dontResend, so the form is not posted again. A subclass has to override
     * this and send resend to allow reposting.
     */
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        TraceWeaver.i(44682);
        dontResend.sendToTarget();
        TraceWeaver.o(44682);
    }

    /**
     * Empty hook. The framework override below calls the platform super first and then this
     * overload.
     */
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        TraceWeaver.i(44575);
        TraceWeaver.o(44575);
    }

    /**
     * The default cancels the request, so the page gets no client certificate unless a subclass
     * overrides this method.
     */
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        TraceWeaver.i(44703);
        request.cancel();
        TraceWeaver.o(44703);
    }

    /**
     * Legacy error hook. The request-based onReceivedError overload calls it only for main-frame
     * failures, passing the error code, the description and the URL string.
     */
    @Deprecated
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        TraceWeaver.i(44647);
        TraceWeaver.o(44647);
    }

    /**
     * The default cancels the challenge, so no credentials are ever sent unless this is
     * overridden.
     */
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host,
            String realm) {
        TraceWeaver.i(44712);
        handler.cancel();
        TraceWeaver.o(44712);
    }

    public void onReceivedHttpError(WebView view, WebResourceRequest request,
            WebResourceResponse errorResponse) {
        TraceWeaver.i(44671);
        TraceWeaver.o(44671);
    }

    /**
     * The default cancels, so a load that hits any certificate error does not go on.
     */
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        TraceWeaver.i(44699);
        handler.cancel();
        TraceWeaver.o(44699);
    }

    public String interceptMediaUrl(WebView webView, String url) {
        TraceWeaver.i(44567);
        TraceWeaver.o(44567);
        return null;
    }

    /**
     * Returning true tells the platform that the renderer crash was handled, so the app process is
     * not killed. After this call the view must not be used again.
     */
    public boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail detail) {
        TraceWeaver.i(44771);
        TraceWeaver.o(44771);
        return true;
    }

    /**
     * The default asks for the warning page and passes true, which the platform API treats as
     * allowing the threat to be reported.
     */
    public void onSafeBrowsingHit(WebView view, WebResourceRequest request,
                                  int threatType,
                                  SafeBrowsingResponse callback) {
        TraceWeaver.i(44776);
        callback.showInterstitial(true);
        TraceWeaver.o(44776);
    }

    /**
     * Same default as onFormResubmission: the don't-resend message is sent, so the redirect chain
     * stops.
     */
    @Deprecated
    public void onTooManyRedirects(WebView view, Message dontResend, Message resend) {
        TraceWeaver.i(44638);
        dontResend.sendToTarget();
        TraceWeaver.o(44638);
    }

    /**
     * Key events are routed through onUnhandledKeyEvent, so a subclass that overrides only the key
     * hook still sees them. Other events go straight back to the view root.
     */
    public void onUnhandledInputEvent(WebView view, InputEvent event) {
        TraceWeaver.i(44738);
        if (event instanceof KeyEvent) {
            onUnhandledKeyEvent(view, (KeyEvent) event);
        } else {
            dispatchInputEvent(view, event);
        }
        TraceWeaver.o(44738);
    }

    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        TraceWeaver.i(44731);
        dispatchInputEvent(view, event);
        TraceWeaver.o(44731);
    }

    /**
     * Returning false lets the WebView handle the key itself.
     */
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        TraceWeaver.i(44720);
        TraceWeaver.o(44720);
        return false;
    }

    /**
     * Returning false lets the WebView load the URL. The request-based overload delegates here
     * with the URL in string form.
     */
    @Deprecated
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        TraceWeaver.i(44555);
        TraceWeaver.o(44555);
        return false;
    }

    @Override
    public void onFormResubmission(android.webkit.WebView view, Message message, Message message1) {
        TraceWeaver.i(44676);
        onFormResubmission(TypeConversionUtils.toTblWebView(view),message,message1);
        TraceWeaver.o(44676);
    }

    /**
     * The platform super is called before the converted overload, so base-class behaviour runs
     * first.
     */
    @Override
    public void onPageStarted(android.webkit.WebView view, String s, Bitmap bitmap) {
        TraceWeaver.i(44572);
        super.onPageStarted(view, s, bitmap);
        onPageStarted(TypeConversionUtils.toTblWebView(view), s, bitmap);
        TraceWeaver.o(44572);
    }

    @Override
    public void onReceivedClientCertRequest(android.webkit.WebView view,
                                            android.webkit.ClientCertRequest clientCertRequest) {
        TraceWeaver.i(44700);
        onReceivedClientCertRequest(TypeConversionUtils.toTblWebView(view),
                new ClientCertRequestWrapper(clientCertRequest));
        TraceWeaver.o(44700);
    }

    @Override
    @Deprecated
    public void onReceivedError(android.webkit.WebView view, int i, String s, String s1) {
        TraceWeaver.i(44640);
        onReceivedError(TypeConversionUtils.toTblWebView(view), i, s, s1);
        TraceWeaver.o(44640);
    }

    @Override
    public void onReceivedHttpAuthRequest(android.webkit.WebView view,
                                          android.webkit.HttpAuthHandler httpAuthHandler, String s,
                                          String s1) {
        TraceWeaver.i(44707);
        onReceivedHttpAuthRequest(TypeConversionUtils.toTblWebView(view), new HttpAuthHandlerWrapper(httpAuthHandler), s,s1);
        TraceWeaver.o(44707);
    }

    @Override
    public void onReceivedHttpError(android.webkit.WebView view,
                                    android.webkit.WebResourceRequest webResourceRequest,
                                    android.webkit.WebResourceResponse webResourceResponse) {
        TraceWeaver.i(44664);
        onReceivedHttpError(TypeConversionUtils.toTblWebView(view), new WebResourceRequestWrapper(webResourceRequest),
                TypeConversionUtils.toTblWebResourceResponse(webResourceResponse));
        TraceWeaver.o(44664);
    }

    @Override
    public void onReceivedSslError(android.webkit.WebView view,
                                   android.webkit.SslErrorHandler sslErrorHandler,
                                   android.net.http.SslError sslError) {
        TraceWeaver.i(44694);
        onReceivedSslError(TypeConversionUtils.toTblWebView(view), new SslErrorHandlerWrapper(sslErrorHandler), sslError);
        TraceWeaver.o(44694);
    }

    /**
     * The subclass's answer is passed straight back to the framework, and it decides whether the
     * app process survives the renderer crash.
     */
    @Override
    public boolean onRenderProcessGone(android.webkit.WebView view,
                                       android.webkit.RenderProcessGoneDetail detail) {
        TraceWeaver.i(44767);
        boolean result = onRenderProcessGone(TypeConversionUtils.toTblWebView(view), new RenderProcessGoneDetailWrapper(detail));
        TraceWeaver.o(44767);
        return result ;
    }

    @Override
    @SuppressLint(value={"Override"})
    public void onSafeBrowsingHit(android.webkit.WebView view,
                                  android.webkit.WebResourceRequest request, int threatType,
                                  android.webkit.SafeBrowsingResponse callback) {
        TraceWeaver.i(44773);
        onSafeBrowsingHit(TypeConversionUtils.toTblWebView(view), new WebResourceRequestWrapper(request), threatType,
                new SafeBrowsingResponseWrapper(callback));
        TraceWeaver.o(44773);
    }

    @Override
    @Deprecated
    public void onTooManyRedirects(android.webkit.WebView view, Message message, Message message1) {
        TraceWeaver.i(44631);
        onTooManyRedirects(TypeConversionUtils.toTblWebView(view),message,message1);
        TraceWeaver.o(44631);
    }

    @Override
    public void onUnhandledInputEvent(android.webkit.WebView view,
                                      android.view.InputEvent event) {
        TraceWeaver.i(44734);
        onUnhandledInputEvent(TypeConversionUtils.toTblWebView(view), event);
        TraceWeaver.o(44734);
    }

    @Override
    public void onUnhandledKeyEvent(android.webkit.WebView view,
                                    android.view.KeyEvent event) {
        TraceWeaver.i(44726);
        onUnhandledKeyEvent(TypeConversionUtils.toTblWebView(view), event);
        TraceWeaver.o(44726);
    }

    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        TraceWeaver.i(44689);
        TraceWeaver.o(44689);
    }

    public void onLoadResource(WebView view, String url) {
        TraceWeaver.i(44598);
        TraceWeaver.o(44598);
    }

    public void onPageCommitVisible(WebView view, String url) {
        TraceWeaver.i(44608);
        TraceWeaver.o(44608);
    }

    public void onPageFinished(WebView view, String url) {
        TraceWeaver.i(44584);
        TraceWeaver.o(44584);
    }

    public void onPluginDestroy(WebView view, String pluginName, int windowId) {
        TraceWeaver.i(44588);
        TraceWeaver.o(44588);
    }

    public void onPluginReady(WebView view, String pluginName, int windowId, SurfaceTexture surface) {
        TraceWeaver.i(44585);
        TraceWeaver.o(44585);
    }

    /**
     * Only main-frame failures reach the legacy overload. For example, a failing subresource such
     * as an image has isForMainFrame() false, so nothing is forwarded. The CharSequence
     * description and the Uri are turned into strings.
     */
    @SuppressLint(value={"NewApi"})
    public void onReceivedError(WebView view, WebResourceRequest request,
                                WebResourceError error) {
        TraceWeaver.i(44656);
        if (request.isForMainFrame()) {
            onReceivedError(view, error.getErrorCode(), error.getDescription().toString(),
                    request.getUrl().toString());
        }
        TraceWeaver.o(44656);
    }

    public void onReceivedLoginRequest(WebView view, String realm, String account,
                                       String args) {
        TraceWeaver.i(44762);
        TraceWeaver.o(44762);
    }

    public void onScaleChanged(WebView view, float old, float newScale) {
        TraceWeaver.i(44750);
        TraceWeaver.o(44750);
    }

    /**
     * Returning null lets the WebView fetch the resource itself.
     */
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        TraceWeaver.i(44616);
        TraceWeaver.o(44616);
        return null;
    }


    @Override
    public void doUpdateVisitedHistory(android.webkit.WebView view, String s, boolean b) {
        TraceWeaver.i(44686);
        doUpdateVisitedHistory(TypeConversionUtils.toTblWebView(view), s, b);
        TraceWeaver.o(44686);
    }

    @Override
    public void onLoadResource(android.webkit.WebView view, String s) {
        TraceWeaver.i(44593);
        onLoadResource(TypeConversionUtils.toTblWebView(view),s);
        TraceWeaver.o(44593);
    }

    @Override
    public void onPageCommitVisible(android.webkit.WebView view, String s) {
        TraceWeaver.i(44601);
        onPageCommitVisible(TypeConversionUtils.toTblWebView(view),s);
        TraceWeaver.o(44601);
    }

    @Override
    public void onPageFinished(android.webkit.WebView view, String s) {
        TraceWeaver.i(44580);
        onPageFinished(TypeConversionUtils.toTblWebView(view),s);
        TraceWeaver.o(44580);
    }

    /**
     * The wrappers are built only on API 23 (M) and above. On older versions the callback is
     * dropped and does nothing.
     */
    @Override
    public void onReceivedError(android.webkit.WebView view,
                                android.webkit.WebResourceRequest request,
                                android.webkit.WebResourceError error) {
        TraceWeaver.i(44649);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            onReceivedError(TypeConversionUtils.toTblWebView(view), new WebResourceRequestWrapper(request),
                    new WebResourceErrorWrapper(error));
        }
        TraceWeaver.o(44649);
    }

    @Override
    public void onReceivedLoginRequest(android.webkit.WebView view, String s, String s1, String s2) {
        TraceWeaver.i(44756);
        onReceivedLoginRequest(TypeConversionUtils.toTblWebView(view),s,s1,s2);
        TraceWeaver.o(44756);
    }

    @Override
    public void onScaleChanged(android.webkit.WebView view, float old, float newScale) {
        TraceWeaver.i(44748);
        onScaleChanged(TypeConversionUtils.toTblWebView(view),old, newScale);
        TraceWeaver.o(44748);
    }

    @Override
    public boolean shouldOverrideKeyEvent(android.webkit.WebView view,
                                          android.view.KeyEvent event) {
        TraceWeaver.i(44715);
        boolean result = shouldOverrideKeyEvent(TypeConversionUtils.toTblWebView(view), event);
        TraceWeaver.o(44715);
        return result;
    }

    /**
     * The request is wrapped and passed to the converted request overload, which by default falls
     * through to the string variant.
     */
    @Override
    @SuppressLint(value={"NewApi"})
    public boolean shouldOverrideUrlLoading(android.webkit.WebView view,
                                            android.webkit.WebResourceRequest request) {
        TraceWeaver.i(44560);
        boolean result = shouldOverrideUrlLoading(TypeConversionUtils.toTblWebView(view), new WebResourceRequestWrapper(request));
        TraceWeaver.o(44560);
        return result;
    }

    @Override
    @Deprecated
    public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
        TraceWeaver.i(44550);
        boolean result = shouldOverrideUrlLoading(TypeConversionUtils.toTblWebView(view), url);
        TraceWeaver.o(44550);
        return result;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(android.webkit.WebView view, String url) {
        TraceWeaver.i(44612);
        WebResourceResponse result = shouldInterceptRequest(TypeConversionUtils.toTblWebView(view), url);
        TraceWeaver.o(44612);
        return result;
    }

    @Override
    @SuppressLint(value={"NewApi"})
    public WebResourceResponse shouldInterceptRequest(android.webkit.WebView view,
                                                      android.webkit.WebResourceRequest request) {
        TraceWeaver.i(44624);
        WebResourceResponse result = shouldInterceptRequest(TypeConversionUtils.toTblWebView(view),new WebResourceRequestWrapper(request));
        TraceWeaver.o(44624);
        return result;
    }


    /**
     * Turns the request's Uri into its string form and asks the URL-string overload. With no
     * overrides the result is therefore false.
     */
    @SuppressLint(value={"NewApi"})
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        TraceWeaver.i(44563);
        boolean result = shouldOverrideUrlLoading(view, request.getUrl().toString());
        TraceWeaver.o(44563);
        return result;
    }


    /**
     * Delegates to the URL-string overload with request.getUrl().toString(), so headers and method
     * are not considered by default and the result is null.
     */
    @SuppressLint(value={"NewApi"})
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        TraceWeaver.i(44627);
        WebResourceResponse rep = shouldInterceptRequest(view, request.getUrl().toString());
        TraceWeaver.o(44627);
        return rep;
    }
}
