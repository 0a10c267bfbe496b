/*
 * WebViewClient bound to a DXCaptchaView, whose only override handles TLS certificate errors by
 * deferring to the base class between trace calls.
 */
package com.dx.mobile.captcha;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalreren.perftest.trace.TraceWeaver;

class DXCaptchaView$2 extends WebViewClient {
    public final DXCaptchaView captchaView;

    public DXCaptchaView$2(DXCaptchaView captchaView) {
        this.captchaView = captchaView;
        TraceWeaver.i(43237);
        TraceWeaver.o(43237);
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        TraceWeaver.i(43240);

        // Deferring to the base class keeps the platform default for certificate errors, which
        // cancels the load rather than proceeding.
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
        TraceWeaver.o(43240);
    }
}
