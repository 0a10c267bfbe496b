/*
 * WebChromeClient bound to a DXCaptchaView that intercepts JavaScript prompt dialogs. It passes
 * itself, the WebView and all prompt arguments to CipherSpec.z with selector 2, and returns that
 * call's boolean.
 */
package com.dx.mobile.captcha;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dalreren.perftest.trace.TraceWeaver;
import com.security.inner.dispatch.CipherSpec;

class DXCaptchaView$3 extends WebChromeClient {
    public final DXCaptchaView captchaView;

    public DXCaptchaView$3(DXCaptchaView captchaView) {
        this.captchaView = captchaView;
        TraceWeaver.i(43247);
        TraceWeaver.o(43247);
    }

    @Override
    public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
        TraceWeaver.i(43253);
        // Under WebChromeClient's contract, returning true means this side owns the prompt and
        // must confirm or cancel jsPromptResult, while false lets the WebView show its default
        // dialog.
        boolean handled = CipherSpec.z(2, this, webView, url, message, defaultValue, jsPromptResult);
        TraceWeaver.o(43253);
        return handled;
    }
}
