/*
 * Adapts a platform android.webkit.WebViewClient to the tbl WebViewClient type by passing each
 * callback's arguments to the wrapped platform client and handing back its return value. There are
 * three exceptions. onUnhandledInputEvent throws instead of forwarding, the request-based
 * onReceivedError is dropped below API 23, and both shouldInterceptRequest overloads convert the
 * platform response into the tbl WebResourceResponse through TypeConversionUtils. Every body is
 * bracketed by TraceWeaver.i and TraceWeaver.o with the same numeric argument. Results are read
 * into a local before the closing call, so the pair encloses the whole delegated call.
 */
package com.heytap.tbl.wrapper;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SafeBrowsingResponse;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.heytap.tbl.webkit.TypeConversionUtils;
import com.heytap.tbl.webkit.WebResourceResponse;
import com.heytap.tbl.webkit.WebViewClient;
import com.dalreren.perftest.trace.TraceWeaver;

public class WebViewClientWrapper extends WebViewClient {

    /**
     * Receives every forwarded callback; it is set only in the constructor and dereferenced
     * without a null check, so a null here makes the first forwarded callback throw
     * NullPointerException.
     */
    private android.webkit.WebViewClient platformClient;

    /**
     * Keeps the given client by reference, so the wrapper always acts on that same object rather
     * than on a copy.
     */
    public WebViewClientWrapper(android.webkit.WebViewClient platformClient) {
        TraceWeaver.i(47537);
        this.platformClient = platformClient;
        TraceWeaver.o(47537);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        TraceWeaver.i(47581);
        // The legacy int-code overload is passed through with no API level check.
        platformClient.onReceivedError(view,errorCode, description, failingUrl);
        TraceWeaver.o(47581);
    }

    @Override
    @Deprecated
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        TraceWeaver.i(47542);
        // The platform client's boolean is returned as is; the wrapper adds no decision of its
        // own.
        boolean result = platformClient.shouldOverrideUrlLoading(view, url);
        TraceWeaver.o(47542);
        return result;
    }

    @SuppressLint("NewApi")
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        TraceWeaver.i(47588);
        // The request and error overload on the platform client exists only from API 23 (M), so on
        // older devices this callback is silently dropped. TraceWeaver.o sits outside the check
        // and runs either way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            platformClient.onReceivedError(view, request, error);
        }
        TraceWeaver.o(47588);
    }

    @SuppressLint("NewApi")
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        TraceWeaver.i(47548);
        boolean result = platformClient.shouldOverrideUrlLoading(view, request);
        TraceWeaver.o(47548);
        return result;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        TraceWeaver.i(47570);
        // The platform response is converted into the tbl WebResourceResponse type before
        // returning; what a null platform result becomes is decided inside TypeConversionUtils.
        WebResourceResponse trws = TypeConversionUtils.toTblWebResourceResponse(platformClient.shouldInterceptRequest(view,url));
        TraceWeaver.o(47570);
        return trws;
    }

    @SuppressLint("NewApi")
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        TraceWeaver.i(47573);
        // Same conversion as the url overload, applied to the request-based callback.
        WebResourceResponse trws = TypeConversionUtils.toTblWebResourceResponse(platformClient.shouldInterceptRequest(view,request));
        TraceWeaver.o(47573);
        return trws;

    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        TraceWeaver.i(47606);
        platformClient.doUpdateVisitedHistory(view, url, isReload);
        TraceWeaver.o(47606);

    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        TraceWeaver.i(47602);
        platformClient.onFormResubmission(view, dontResend, resend);
        TraceWeaver.o(47602);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        TraceWeaver.i(47559);
        platformClient.onLoadResource(view, url);
        TraceWeaver.o(47559);
    }

    @SuppressLint("NewApi")
    @Override
    public void onPageCommitVisible(WebView view, String url) {
        TraceWeaver.i(47564);
        platformClient.onPageCommitVisible(view, url);
        TraceWeaver.o(47564);

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        TraceWeaver.i(47555);
        platformClient.onPageFinished(view, url);
        TraceWeaver.o(47555);

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        TraceWeaver.i(47551);
        platformClient.onPageStarted(view, url, favicon);
        TraceWeaver.o(47551);
    }

    @SuppressLint("NewApi")
    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        TraceWeaver.i(47618);
        platformClient.onReceivedClientCertRequest(view, request);
        TraceWeaver.o(47618);
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        TraceWeaver.i(47624);
        platformClient.onReceivedHttpAuthRequest(view, handler, host, realm);
        TraceWeaver.o(47624);
    }

    /**
     * errorResponse is spelled out as android.webkit.WebResourceResponse because the imported
     * WebResourceResponse is the tbl type; it reaches the platform client without conversion.
     */
    @SuppressLint("NewApi")
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, android.webkit.WebResourceResponse errorResponse) {
        TraceWeaver.i(47597);
        platformClient.onReceivedHttpError(view, request, errorResponse);
        TraceWeaver.o(47597);
    }

    @Override
    public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
        TraceWeaver.i(47658);
        platformClient.onReceivedLoginRequest(view, realm, account, args);
        TraceWeaver.o(47658);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        TraceWeaver.i(47613);
        platformClient.onReceivedSslError(view, handler, error);
        TraceWeaver.o(47613);
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        TraceWeaver.i(47667);
        boolean result = platformClient.onRenderProcessGone(view, detail);
        TraceWeaver.o(47667);
        return result;
    }

    @SuppressLint("NewApi")
    @Override
    public void onSafeBrowsingHit(WebView view, WebResourceRequest request, int threatType, SafeBrowsingResponse callback) {
        TraceWeaver.i(47671);
        platformClient.onSafeBrowsingHit(view, request, threatType, callback);
        TraceWeaver.o(47671);
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        TraceWeaver.i(47651);
        platformClient.onScaleChanged(view, oldScale, newScale);
        TraceWeaver.o(47651);
    }

    @Override
    public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
        TraceWeaver.i(47577);
        platformClient.onTooManyRedirects(view, cancelMsg, continueMsg);
        TraceWeaver.o(47577);
    }

    // The system WebViewClient no longer offers this callback.
    @Override
    public void onUnhandledInputEvent(WebView view, InputEvent event) {
        TraceWeaver.i(47645);
        // The exception is built before TraceWeaver.o and thrown after it, so the closing trace
        // call still runs although the method never returns normally; the platform client is not
        // called at all.
        RuntimeException e = new RuntimeException("Removed in System WebVieClient");
        TraceWeaver.o(47645);
        throw e;
    }

    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        TraceWeaver.i(47638);
        platformClient.onUnhandledKeyEvent(view, event);
        TraceWeaver.o(47638);
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        TraceWeaver.i(47630);
        boolean result = platformClient.shouldOverrideKeyEvent(view, event);
        TraceWeaver.o(47630);
        return result;
    }
}
