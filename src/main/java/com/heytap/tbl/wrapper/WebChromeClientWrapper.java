/*
 * Adapts an android.webkit.WebChromeClient to the com.heytap.tbl.webkit.WebChromeClient type.
 * Every overridden callback forwards its arguments unchanged to the one wrapped client and hands
 * back whatever that client returns. The four JavaScript dialog callbacks are the exception: they
 * first convert the tbl JsResult or JsPromptResult with TypeConversionUtils.toSysJsPromptResult.
 * Each body is bracketed by a TraceWeaver.i and TraceWeaver.o call that carry the same number,
 * with the delegate call between them.
 */
package com.heytap.tbl.wrapper;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.heytap.tbl.webkit.JsPromptResult;
import com.heytap.tbl.webkit.JsResult;
import com.heytap.tbl.webkit.TypeConversionUtils;
import com.heytap.tbl.webkit.WebChromeClient;
import com.dalreren.perftest.trace.TraceWeaver;

public class WebChromeClientWrapper extends WebChromeClient {
    /**
     * The delegate that every callback forwards to; it is set only by the constructor and never
     * reassigned in this class.
     */
    private android.webkit.WebChromeClient webChromeClient;

    /**
     * No null check is made, so a null client makes every later callback throw
     * NullPointerException.
     */
    public WebChromeClientWrapper(android.webkit.WebChromeClient chromeClient) {
        TraceWeaver.i(46076);
        webChromeClient = chromeClient;
        TraceWeaver.o(46076);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Each method uses its own number, and its i and o calls share it; no two methods in this
        // file repeat a number.
        TraceWeaver.i(46083);
        webChromeClient.onProgressChanged(view,newProgress);
        TraceWeaver.o(46083);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        TraceWeaver.i(46092);
        webChromeClient.onReceivedTitle(view,title);
        TraceWeaver.o(46092);
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        TraceWeaver.i(46098);
        webChromeClient.onReceivedIcon(view,icon);
        TraceWeaver.o(46098);
    }

    @Override
    public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
        TraceWeaver.i(46105);
        webChromeClient.onReceivedTouchIconUrl(view,url,precomposed);
        TraceWeaver.o(46105);
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        TraceWeaver.i(46112);
        webChromeClient.onShowCustomView(view,callback);
        TraceWeaver.o(46112);
    }

    /**
     * Deprecated overload; requestedOrientation is passed through as given, with no mapping or
     * validation here.
     */
    @Deprecated
    @Override
    public void onShowCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback) {
        TraceWeaver.i(46121);
        webChromeClient.onShowCustomView(view,requestedOrientation,callback);
        TraceWeaver.o(46121);
    }

    @Override
    public void onHideCustomView() {
        TraceWeaver.i(46128);
        webChromeClient.onHideCustomView();
        TraceWeaver.o(46128);
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
        TraceWeaver.i(46132);
        // The result is kept in a local so that TraceWeaver.o can follow the delegate call and
        // still come before the return; every value-returning method here uses the same shape.
        boolean b = webChromeClient.onCreateWindow(view,dialog,userGesture,resultMsg);
        TraceWeaver.o(46132);
        return b;
    }

    @Override
    public void onRequestFocus(WebView view) {
        TraceWeaver.i(46137);
        webChromeClient.onRequestFocus(view);
        TraceWeaver.o(46137);
    }

    @Override
    public void onCloseWindow(WebView window) {
        TraceWeaver.i(46142);
        webChromeClient.onCloseWindow(window);
        TraceWeaver.o(46142);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        TraceWeaver.i(46149);
        // toSysJsPromptResult is applied even though the argument is a plain JsResult, so one
        // conversion serves alert, confirm, prompt and before-unload, and the system client
        // answers through the converted object.
        boolean b = webChromeClient.onJsAlert(view, url, message, TypeConversionUtils.toSysJsPromptResult(result));
        TraceWeaver.o(46149);
        return b;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        TraceWeaver.i(46157);
        boolean b = webChromeClient.onJsConfirm(view,url,message,TypeConversionUtils.toSysJsPromptResult(result));
        TraceWeaver.o(46157);
        return b;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        TraceWeaver.i(46162);
        // defaultValue is forwarded as given, and the delegate's boolean is returned unchanged,
        // just as in the other dialog callbacks.
        boolean b = webChromeClient.onJsPrompt(view,url,message,defaultValue, TypeConversionUtils.toSysJsPromptResult(result));
        TraceWeaver.o(46162);
        return b;
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        TraceWeaver.i(46169);
        boolean b = webChromeClient.onJsBeforeUnload(view,url,message,TypeConversionUtils.toSysJsPromptResult(result));
        TraceWeaver.o(46169);
        return b;
    }

    @Deprecated
    @Override
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
        TraceWeaver.i(46171);
        // The three quota figures and the QuotaUpdater reach the delegate verbatim; this wrapper
        // applies no limit or arithmetic of its own.
        webChromeClient.onExceededDatabaseQuota(url,databaseIdentifier,currentQuota,estimatedSize,totalUsedQuota,quotaUpdater);
        TraceWeaver.o(46171);
    }

    @Deprecated
    @Override
    public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
        TraceWeaver.i(46176);
        webChromeClient.onReachedMaxAppCacheSize(requiredStorage,quota,quotaUpdater);
        TraceWeaver.o(46176);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        TraceWeaver.i(46181);
        // No conversion is needed because the callback parameter is already the system
        // GeolocationPermissions.Callback type.
        webChromeClient.onGeolocationPermissionsShowPrompt(origin,callback);
        TraceWeaver.o(46181);
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
        TraceWeaver.i(46186);
        webChromeClient.onGeolocationPermissionsHidePrompt();
        TraceWeaver.o(46186);
    }

    /**
     * NewApi lint warnings are suppressed, and nothing here checks the running API level before
     * calling the delegate.
     */
    @SuppressLint("NewApi")
    @Override
    public void onPermissionRequest(PermissionRequest request) {
        TraceWeaver.i(46193);
        webChromeClient.onPermissionRequest(request);
        TraceWeaver.o(46193);
    }

    @SuppressLint("NewApi")
    @Override
    public void onPermissionRequestCanceled(PermissionRequest request) {
        TraceWeaver.i(46199);
        webChromeClient.onPermissionRequestCanceled(request);
        TraceWeaver.o(46199);
    }

    @Deprecated
    @Override
    public boolean onJsTimeout() {
        TraceWeaver.i(46204);
        boolean b = webChromeClient.onJsTimeout();
        TraceWeaver.o(46204);
        return b;
    }

    @Deprecated
    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        // The legacy three-argument overload returns nothing; the ConsoleMessage overload below
        // passes back the delegate's boolean.
        TraceWeaver.i(46211);
        webChromeClient.onConsoleMessage(message,lineNumber,sourceID);
        TraceWeaver.o(46211);

    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        TraceWeaver.i(46216);
        boolean b = webChromeClient.onConsoleMessage(consoleMessage);
        TraceWeaver.o(46216);
        return b;
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        TraceWeaver.i(46225);
        // Whatever the delegate returns, null included, is returned unchanged.
        Bitmap bitmap = webChromeClient.getDefaultVideoPoster();
        TraceWeaver.o(46225);
        return bitmap;
    }

    @Override
    public View getVideoLoadingProgressView() {
        TraceWeaver.i(46233);
        View view = webChromeClient.getVideoLoadingProgressView();
        TraceWeaver.o(46233);
        return view;
    }

    @Override
    public void getVisitedHistory(ValueCallback<String[]> callback) {
        TraceWeaver.i(46239);
        // The history callback is handed straight to the delegate, which decides when and with
        // what array to invoke it.
        webChromeClient.getVisitedHistory(callback);
        TraceWeaver.o(46239);

    }

    @SuppressLint("NewApi")
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, android.webkit.WebChromeClient.FileChooserParams fileChooserParams) {
        TraceWeaver.i(46247);
        boolean b = webChromeClient.onShowFileChooser(webView,filePathCallback,fileChooserParams);
        TraceWeaver.o(46247);
        return b;

    }

    @Deprecated
    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,String capture) {
        TraceWeaver.i(46252);
        // The single-Uri callback, acceptType and capture are forwarded unchanged; no return value
        // is produced.
        webChromeClient.openFileChooser(uploadMsg,acceptType,capture);
        TraceWeaver.o(46252);
    }

}
