/*
 * Carries WebView timing events to overridable hooks. Kernel init start and finish times live in
 * static fields, so all instances share one value. The static onWebViewInit, called from WebView's
 * static setup, stamps the start, and onWebViewInitFinished stamps the finish. The matching
 * Callback methods pass the stored stamp, or the current time if none was stored, to the
 * one-argument hooks. Load, page-start and page-finish events are stamped with the current time
 * and passed with the WebView to two-argument hooks, and every hook does nothing by default.
 */
package com.heytap.tbl.webkit;

import com.dalreren.perftest.trace.TraceWeaver;

public class WebPerformanceClient {

    /**
     * Zero until stamped, which the callbacks treat as never recorded.
     */
    private static long webViewInitTime;

    private static long webViewInitFinishTime;


    public WebPerformanceClient() {
        TraceWeaver.i(44233);
        TraceWeaver.o(44233);
    }

    public static final void onWebViewInit() {
        TraceWeaver.i(44237);
        webViewInitTime = System.currentTimeMillis();
        TraceWeaver.o(44237);
    }

    public final void onWebViewInitCallback() {
        TraceWeaver.i(44239);
        // If no start was recorded (0), the current time is used and also stored, so a second call
        // reports the same stamp as the first.
        if (webViewInitTime <= 0) {
            webViewInitTime = System.currentTimeMillis();
        }
        onWebViewInit(webViewInitTime);
        TraceWeaver.o(44239);
    }

    /**
     * 内核初始化开始
     *
     * @param initTs 开始时间戳
     */
    public void onWebViewInit(long initTs) {
        TraceWeaver.i(44242);
        TraceWeaver.o(44242);
    }

    /**
     * An instance method that writes a static field, so any instance that calls it sets the finish
     * time for all.
     */
    public final void onWebViewInitFinished() {
        TraceWeaver.i(44245);
        webViewInitFinishTime = System.currentTimeMillis();
        TraceWeaver.o(44245);
    }

    public final void onWebViewInitFinishedCallback() {
        TraceWeaver.i(44251);
        if (webViewInitFinishTime <= 0) {
            webViewInitFinishTime = System.currentTimeMillis();
        }
        onWebViewInitFinished(webViewInitFinishTime);
        TraceWeaver.o(44251);
    }

    /**
     * 内核初始化结束
     *
     * @param initFinishTs 结束时间戳
     */
    public void onWebViewInitFinished(long initFinishTs) {
        TraceWeaver.i(44256);
        TraceWeaver.o(44256);
    }

    public final void onStartLoadUrl(WebView webView) {
        TraceWeaver.i(44261);
        onStartLoadUrl(webView, System.currentTimeMillis());
        TraceWeaver.o(44261);
    }

    /**
     * 开始加载url回调
     *
     * @param webView web框架
     * @param startLoadTs start timestamp
     */
    public void onStartLoadUrl(WebView webView, long startLoadTs) {
        TraceWeaver.i(44266);
        TraceWeaver.o(44266);
    }

    public final void onPageStarted(WebView webView) {
        TraceWeaver.i(44268);
        onPageStarted(webView, System.currentTimeMillis());
        TraceWeaver.o(44268);
    }

    /**
     * @param webView make use of this parameter to judge the webView
     * @param pageStartTs start timestamp
     */
    @SuppressWarnings("checkstyle:DesignForExtension")
    public void onPageStarted(WebView webView, long pageStartTs) {
        TraceWeaver.i(44274);
        TraceWeaver.o(44274);
    }

    public final void onPageFinished(WebView webView) {
        TraceWeaver.i(44278);
        onPageFinished(webView, System.currentTimeMillis());
        TraceWeaver.o(44278);
    }

    /**
     * 页面加载完成回调
     *
     * @param webView web框架
     * @param pageFinishedTs finish timestamp
     */
    @SuppressWarnings("checkstyle:DesignForExtension")
    public void onPageFinished(WebView webView, long pageFinishedTs) {
        TraceWeaver.i(44282);
        TraceWeaver.o(44282);
    }

}
