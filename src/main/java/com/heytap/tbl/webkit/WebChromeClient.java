/*
 * Bridges the platform WebChromeClient callbacks to overloads that take this package's types. Each
 * overridden platform callback converts its WebView, JsResult, JsPromptResult, PermissionRequest
 * or CustomViewCallback arguments through TypeConversionUtils, calls the matching package-typed
 * overload and returns that overload's result, so subclasses override the package-typed methods.
 * The package-typed defaults mostly do nothing or return false; the permission default denies, and
 * the console default chains to the legacy three-argument callback. The quota callbacks and the
 * legacy file chooser answer the platform directly with no hook. Every method opens with
 * TraceWeaver.i and closes with TraceWeaver.o using the same id, including around delegated calls.
 */
package com.heytap.tbl.webkit;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.ValueCallback;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * Subclasses choose which events to handle by overriding the package-typed overloads; any they
 * leave alone keep the defaults below. Platform-only callbacks such as geolocation and visited
 * history have no package form and must be overridden in their platform form.
 */
public class WebChromeClient extends android.webkit.WebChromeClient {

    /**
     * 构造函数
     */
    public WebChromeClient() {
        //默认无操作
        TraceWeaver.i(43945);
        TraceWeaver.o(43945);
    }

    /**
     * Final, so a subclass cannot skip the conversion; it receives custom views only through the
     * package-typed overload.
     */
    @Override
    public final void onShowCustomView(View view, final android.webkit.WebChromeClient.CustomViewCallback callback) {
        TraceWeaver.i(43950);
        // The platform callback is converted so that it fits the overload's package
        // CustomViewCallback parameter.
        onShowCustomView(view, TypeConversionUtils.toTblCustomViewCallback(callback));
        TraceWeaver.o(43950);
    }

    /**
     * 同系统
     *
     * @param view     同系统
     * @param callback 同系统
     */
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // Default ignores the view and never calls the callback.
        TraceWeaver.i(43955);
        TraceWeaver.o(43955);
    }

    /**
     * 已废弃
     */
    @Override
    @Deprecated
    public void onShowCustomView(View view, int requestedOrientation, final android.webkit.WebChromeClient.CustomViewCallback callback) {
        // Not final, unlike the two-argument form, so a subclass may still override this
        // deprecated platform entry directly and skip the conversion.
        TraceWeaver.i(44005);
        onShowCustomView(view, requestedOrientation, TypeConversionUtils.toTblCustomViewCallback(callback));
        TraceWeaver.o(44005);
    }

    /**
     * 已废弃
     *
     * @param view             同系统
     * @param requestedOrientation 同系统
     * @param callback         同系统
     */
    @Deprecated
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        TraceWeaver.i(44011);
        TraceWeaver.o(44011);
    }

    /**
     * The progress, title, icon and touch-icon callbacks all follow one shape: convert the
     * platform WebView with toTblWebView, then call the same-named overload with the other
     * arguments unchanged.
     */
    @Override
    public void onProgressChanged(android.webkit.WebView view, int newProgress) {
        TraceWeaver.i(43963);
        onProgressChanged(TypeConversionUtils.toTblWebView(view), newProgress);
        TraceWeaver.o(43963);
    }

    /**
     * 同系统
     *
     * @param view        同系统
     * @param newProgress 同系统
     */
    public void onProgressChanged(WebView view, int newProgress) {
        TraceWeaver.i(43970);
        TraceWeaver.o(43970);
    }

    @Override
    public void onReceivedTitle(android.webkit.WebView view, String title) {
        TraceWeaver.i(43974);
        onReceivedTitle(TypeConversionUtils.toTblWebView(view), title);
        TraceWeaver.o(43974);
    }

    /**
     * 同系统
     *
     * @param view  同系统
     * @param title 同系统
     */
    public void onReceivedTitle(WebView view, String title) {
        TraceWeaver.i(43978);
        TraceWeaver.o(43978);
    }

    @Override
    public void onReceivedIcon(android.webkit.WebView view, Bitmap icon) {
        TraceWeaver.i(43984);
        onReceivedIcon(TypeConversionUtils.toTblWebView(view), icon);
        TraceWeaver.o(43984);
    }

    /**
     * 同系统
     *
     * @param view 同系统
     * @param icon 同系统
     */
    public void onReceivedIcon(WebView view, Bitmap icon) {
        TraceWeaver.i(43989);
        TraceWeaver.o(43989);
    }

    @Override
    public void onReceivedTouchIconUrl(android.webkit.WebView view, String url, boolean precomposed) {
        TraceWeaver.i(43996);
        onReceivedTouchIconUrl(TypeConversionUtils.toTblWebView(view), url, precomposed);
        TraceWeaver.o(43996);
    }

    /**
     * 同系统
     *
     * @param view        同系统
     * @param url         同系统
     * @param precomposed 同系统
     */
    public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
        TraceWeaver.i(44001);
        TraceWeaver.o(44001);
    }

    /**
     * The overload's boolean is returned as is; with the default false, the platform is told that
     * no new window will be created, and resultMsg is left unsent.
     */
    @Override
    public boolean onCreateWindow(android.webkit.WebView view, boolean isDialog, boolean userGesture, Message resultMsg) {
        TraceWeaver.i(44016);
        boolean onCreateWindow = onCreateWindow(TypeConversionUtils.toTblWebView(view), isDialog, userGesture, resultMsg);
        TraceWeaver.o(44016);
        return onCreateWindow;
    }

    /**
     * 同系统
     *
     * @param view        同系统
     * @param isDialog    同系统
     * @param userGesture 同系统
     * @param resultMsg   同系统
     * @return 同系统
     */
    public boolean onCreateWindow(WebView view, boolean isDialog,
                                  boolean userGesture, Message resultMsg) {
        TraceWeaver.i(44020);
        TraceWeaver.o(44020);
        return false;
    }

    @Override
    public void onRequestFocus(android.webkit.WebView view) {
        TraceWeaver.i(44023);
        onRequestFocus(TypeConversionUtils.toTblWebView(view));
        TraceWeaver.o(44023);
    }

    /**
     * 同系统
     *
     * @param view 同系统
     */
    public void onRequestFocus(WebView view) {
        TraceWeaver.i(44027);
        TraceWeaver.o(44027);
    }

    @Override
    public void onCloseWindow(android.webkit.WebView view) {
        TraceWeaver.i(44033);
        onCloseWindow(TypeConversionUtils.toTblWebView(view));
        TraceWeaver.o(44033);
    }

    /**
     * 同系统
     *
     * @param window 同系统
     */
    public void onCloseWindow(WebView window) {
        TraceWeaver.i(44039);
        TraceWeaver.o(44039);
    }

    /**
     * The JavaScript dialog bridges for alert, confirm, prompt and beforeunload convert both the
     * WebView and the result object, then return the overload's boolean to the platform unchanged.
     */
    @Override
    public boolean onJsAlert(android.webkit.WebView view, String url, String message, android.webkit.JsResult result) {
        TraceWeaver.i(44045);
        boolean onJsAlert = onJsAlert(TypeConversionUtils.toTblWebView(view), url, message,
                TypeConversionUtils.toTblJsResult(result));
        TraceWeaver.o(44045);
        return onJsAlert;
    }

    /**
     * 同系统
     *
     * @param view    同系统
     * @param url     同系统
     * @param message 同系统
     * @param result  同系统
     * @return 同系统
     */
    public boolean onJsAlert(android.webkit.WebView view, String url, String message, JsResult result) {
        TraceWeaver.i(44055);
        TraceWeaver.o(44055);
        return false;
    }

    /**
     * 同系统
     *
     * @param view    同系统
     * @param url     同系统
     * @param message 同系统
     * @param result  同系统
     * @return 同系统
     */
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        TraceWeaver.i(44050);
        TraceWeaver.o(44050);
        // Returns false and leaves result untouched, so the platform's own handling of the dialog
        // applies.
        return false;
    }

    @Override
    public boolean onJsConfirm(android.webkit.WebView view, String url, String message, android.webkit.JsResult result) {
        TraceWeaver.i(44062);
        boolean onJsConfirm = onJsConfirm(TypeConversionUtils.toTblWebView(view), url, message,
                TypeConversionUtils.toTblJsResult(result));
        TraceWeaver.o(44062);
        return onJsConfirm;
    }

    /**
     * 同系统
     *
     * @param view    同系统
     * @param url     同系统
     * @param message 同系统
     * @param result  同系统
     * @return 同系统
     */
    public boolean onJsConfirm(android.webkit.WebView view, String url, String message, JsResult result) {
        TraceWeaver.i(44072);
        TraceWeaver.o(44072);
        return false;
    }

    /**
     * 同系统
     *
     * @param view    同系统
     * @param url     同系统
     * @param message 同系统
     * @param result  同系统
     * @return 同系统
     */
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        TraceWeaver.i(44067);
        TraceWeaver.o(44067);
        return false;
    }

    /**
     * Prompt differs only in converting result with toTblJsPromptResult and forwarding
     * defaultValue unchanged.
     */
    @Override
    public boolean onJsPrompt(android.webkit.WebView view, String url, String message, String defaultValue, android.webkit.JsPromptResult result) {
        TraceWeaver.i(44076);
        boolean onJsPrompt = onJsPrompt(TypeConversionUtils.toTblWebView(view), url, message, defaultValue,
                TypeConversionUtils.toTblJsPromptResult(result));
        TraceWeaver.o(44076);
        return onJsPrompt;
    }

    /**
     * 同系统
     *
     * @param view         同系统
     * @param url          同系统
     * @param message      同系统
     * @param defaultValue 同系统
     * @param result       同系统
     * @return 同系统
     */
    public boolean onJsPrompt(android.webkit.WebView view, String url, String message,
                              String defaultValue, JsPromptResult result) {
        TraceWeaver.i(44085);
        TraceWeaver.o(44085);
        return false;
    }

    /**
     * 同系统
     *
     * @param view         同系统
     * @param url          同系统
     * @param message      同系统
     * @param defaultValue 同系统
     * @param result       同系统
     * @return 同系统
     */
    public boolean onJsPrompt(WebView view, String url, String message,
                              String defaultValue, JsPromptResult result) {
        TraceWeaver.i(44081);
        TraceWeaver.o(44081);
        return false;
    }

    @Override
    public boolean onJsBeforeUnload(android.webkit.WebView view, String url, String message, android.webkit.JsResult result) {
        TraceWeaver.i(44089);
        boolean onJsBeforeUnload = onJsBeforeUnload(TypeConversionUtils.toTblWebView(view), url, message,
                TypeConversionUtils.toTblJsResult(result));
        TraceWeaver.o(44089);
        return onJsBeforeUnload;
    }

    /**
     * 同系统
     *
     * @param view    同系统
     * @param url     同系统
     * @param message 同系统
     * @param result  同系统
     * @return 同系统
     */
    public boolean onJsBeforeUnload(android.webkit.WebView view, String url, String message,
                                    JsResult result) {
        TraceWeaver.i(44100);
        TraceWeaver.o(44100);
        return false;
    }

    /**
     * 同系统
     *
     * @param view    同系统
     * @param url     同系统
     * @param message 同系统
     * @param result  同系统
     * @return 同系统
     */
    public boolean onJsBeforeUnload(WebView view, String url, String message,
                                    JsResult result) {
        TraceWeaver.i(44094);
        TraceWeaver.o(44094);
        return false;
    }

    /**
     * No package-typed hook exists for this callback. It answers at once by passing the current
     * quota back to the updater, which leaves the quota where it is. A null quotaUpdater throws
     * NullPointerException.
     */
    @Override
    @Deprecated
    public void onExceededDatabaseQuota(String url, String databaseIdentifier,
                                        long quota, long estimatedDatabaseSize,
                                        long totalQuota,
                                        final android.webkit.WebStorage.QuotaUpdater quotaUpdater) {
        TraceWeaver.i(44104);
        quotaUpdater.updateQuota(quota);
        TraceWeaver.o(44104);
    }

    /**
     * Same policy for the app cache: the updater receives the existing quota, so requiredStorage
     * has no effect.
     */
    @Override
    @Deprecated
    public void onReachedMaxAppCacheSize(long requiredStorage, long quota,
                                         final android.webkit.WebStorage.QuotaUpdater quotaUpdater) {
        TraceWeaver.i(44111);
        quotaUpdater.updateQuota(quota);
        TraceWeaver.o(44111);
    }

    /**
     * No-op with no package-typed overload. The callback is not called here, so a subclass that
     * wants geolocation must override this platform method itself.
     */
    @Override
    public void onGeolocationPermissionsShowPrompt(String origin,
                                                   android.webkit.GeolocationPermissions.Callback callback) {
        TraceWeaver.i(44117);
        TraceWeaver.o(44117);
    }

    /**
     * The request is converted with toTblPermissionRequest before dispatch, so the overload and
     * its default deny act on the package wrapper.
     */
    @Override
    public void onPermissionRequest(android.webkit.PermissionRequest request) {
        TraceWeaver.i(44123);
        onPermissionRequest(TypeConversionUtils.toTblPermissionRequest(request));
        TraceWeaver.o(44123);
    }

    /**
     * @param request @link(#android.webkit.PermissionRequest)
     */
    public void onPermissionRequest(PermissionRequest request) {
        TraceWeaver.i(44129);
        // Default denies every request, so nothing is granted unless a subclass overrides this
        // overload.
        request.deny();
        TraceWeaver.o(44129);
    }

    /**
     * Cancellation is converted the same way as the request and has a no-op default.
     */
    @Override
    public void onPermissionRequestCanceled(android.webkit.PermissionRequest request) {
        TraceWeaver.i(44134);
        onPermissionRequestCanceled(TypeConversionUtils.toTblPermissionRequest(request));
        TraceWeaver.o(44134);
    }

    /**
     * @param request @link(#android.webkit.PermissionRequest)
     */
    public void onPermissionRequestCanceled(PermissionRequest request) {
        TraceWeaver.i(44138);
        TraceWeaver.o(44138);
    }

    /**
     * Copies message, sourceId, lineNumber and messageLevel into a new package ConsoleMessage
     * instead of converting through TypeConversionUtils. A null consoleMessage throws
     * NullPointerException before the overload runs.
     */
    @Override
    public boolean onConsoleMessage(android.webkit.ConsoleMessage consoleMessage) {
        TraceWeaver.i(44143);
        boolean onConsoleMessage = onConsoleMessage(
                new ConsoleMessage(consoleMessage.message(), consoleMessage.sourceId(),
                        consoleMessage.lineNumber(), consoleMessage.messageLevel()));
        TraceWeaver.o(44143);
        return onConsoleMessage;
    }

    /**
     * 同系统
     *
     * @param consoleMessage 同系统
     * @return 同系统
     */
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        TraceWeaver.i(44150);
        // Default chains to the inherited onConsoleMessage(message, lineNumber, sourceId), so a
        // subclass that overrides only that legacy form still receives messages.
        onConsoleMessage(consoleMessage.message(), consoleMessage.lineNumber(), consoleMessage.sourceId());
        TraceWeaver.o(44150);
        // Returns false whatever the legacy callback did, so the platform treats the message as
        // unhandled.
        return false;
    }

    /**
     * No-op: valueCallback is never invoked, and there is no package-typed overload.
     */
    @Override
    public void getVisitedHistory(ValueCallback<String[]> valueCallback) {
        TraceWeaver.i(44156);
        TraceWeaver.o(44156);
    }

    /**
     * Only the WebView is converted; valueCallback and fileChooserParams reach the overload as the
     * platform objects.
     */
    @Override
    public boolean onShowFileChooser(android.webkit.WebView webView, ValueCallback<Uri[]> valueCallback, android.webkit.WebChromeClient.FileChooserParams fileChooserParams) {
        TraceWeaver.i(44161);
        boolean onShowFileChooser = onShowFileChooser(TypeConversionUtils.toTblWebView(webView), valueCallback, fileChooserParams);
        TraceWeaver.o(44161);
        return onShowFileChooser;
    }

    /**
     * @param webView           同系统
     * @param valueCallback     同系统
     * @param fileChooserParams 同系统
     * @return 同系统
     */
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, android.webkit.WebChromeClient.FileChooserParams fileChooserParams) {
        // Default false means valueCallback will not be invoked, and the platform applies its
        // default handling.
        TraceWeaver.i(44168);
        TraceWeaver.o(44168);
        return false;
    }

    /**
     * Legacy chooser with no hook. It answers at once with null, which reports that no file was
     * selected, and it throws NullPointerException if valueCallback is null.
     */
    @Override
    @Deprecated
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        TraceWeaver.i(44173);
        valueCallback.onReceiveValue(null);
        TraceWeaver.o(44173);
    }


    /**
     * Empty marker that extends the platform callback. A package instance is therefore accepted
     * anywhere the platform type is expected, while the package overloads can require this
     * narrower type.
     */
    public interface CustomViewCallback extends android.webkit.WebChromeClient.CustomViewCallback {
    }
}
