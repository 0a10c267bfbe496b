/*
 * WebChromeClient that passes page events to the host through NativeCallBridge: title, load
 * progress, window close, file choosing and full-screen custom views. Prompts serve as the
 * JavaScript bridge: onJsPrompt hands the message to a JsCallable, but only after
 * setSafeUrl(true). File picking stores the WebView's callback, asks the host with
 * open_filechooser and delivers the chosen Uri when the host calls back.
 */
package webview.client;

import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;

import com.heytap.tbl.webkit.JsPromptResult;
import com.heytap.tbl.webkit.WebChromeClient;
import com.heytap.tbl.webkit.WebView;
import com.dalreren.perftest.trace.TraceWeaver;

import callback.NativeCallback;

import webbridge.FullScreenBridge;

import io.HybridContext;

import webbridge2.JsCallable;

import logging.Logger;

import app.jsbridge2.NativeCallBridge;

public class PlusWebChromeClient extends WebChromeClient {
    /**
     * False until setSafeUrl(true); it gates prompt dispatch and is passed along with close_page.
     */
    private boolean isSafeUrl;
    /**
     * Pending file callbacks. Each is invoked once and then cleared, and the single-Uri callback
     * takes priority when both are set.
     */
    private ValueCallback<Uri> singleFileCallback;
    private ValueCallback<Uri[]> multiFileCallback;
    private final HybridContext webHost;
    private FullScreenBridge customViewHandler;
    private CustomViewCallback customViewCallback;
    private final JsCallable jsBridge;

    public PlusWebChromeClient(HybridContext host, JsCallable jsBridge, FullScreenBridge customViewHandler) {
        TraceWeaver.i(125685);
        this.isSafeUrl = false;
        this.webHost = host;
        this.jsBridge = jsBridge;
        this.customViewHandler = customViewHandler;
        TraceWeaver.o(125685);
    }

    private void onFileChosen(Uri value) {
        TraceWeaver.i(125714);
        if (singleFileCallback != null) {
            singleFileCallback.onReceiveValue(value);
            singleFileCallback = null;
        } else if (multiFileCallback != null) {
            // A null Uri is passed on as null rather than as an empty array; any other Uri u
            // arrives as the one-element array [u].
            if (value == null) {
                multiFileCallback.onReceiveValue(null);
            } else {
                multiFileCallback.onReceiveValue(new Uri[]{value});
            }
            multiFileCallback = null;
        }
        TraceWeaver.o(125714);
    }

    public void setSafeUrl(boolean isSafe) {
        TraceWeaver.i(125689);
        this.isSafeUrl = isSafe;
        TraceWeaver.o(125689);
    }

    private void launchFileChooser() {
        TraceWeaver.i(125713);
        NativeCallBridge.callNativeWithParams(webHost, "open_filechooser", new NativeCallback() {
            {
                TraceWeaver.i(125473);
                TraceWeaver.o(125473);
            }

            @Override
            public void callback(Object data) {
                TraceWeaver.i(125476);
                // The host must call back with a Uri or null; any other type makes this cast
                // throw.
                onFileChosen((Uri) data);
                TraceWeaver.o(125476);
            }
        }, null, null, null, null, true);
        TraceWeaver.o(125713);
    }

    @Override
    public void onCloseWindow(com.heytap.tbl.webkit.WebView window) {
        TraceWeaver.i(125704);
        NativeCallBridge.callNativeWithType(webHost, "close_page", this.isSafeUrl);
        TraceWeaver.o(125704);
    }

    @Override
    public void onHideCustomView() {
        TraceWeaver.i(125701);
        if (customViewHandler != null) {
            customViewHandler.exitFullScreen();
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
            }
            customViewCallback = null;
        }
        TraceWeaver.o(125701);
    }

    @Override
    public boolean onJsPrompt(com.heytap.tbl.webkit.WebView view, String url, String message, String defaultValue, JsPromptResult jsResult) {
        TraceWeaver.i(125694);
        Logger.debug("SafeHostWhiteList", "call onJsPrompt, isSafeUrl = " + this.isSafeUrl + ", url = " + url + ", msg = " + message + ", defaultValue = " + defaultValue);
        // Returning true below tells the WebView the prompt was handled, so no dialog appears, and
        // the JsCallable result becomes the prompt's return value. The view itself is used when it
        // implements JsCallable, then the constructor's bridge; otherwise, or when the URL is not
        // marked safe, the prompt is cancelled.
        if (isSafeUrl) {
            if (view instanceof JsCallable) {
                JsCallable jsCallable = (JsCallable) view;
                jsResult.confirm(jsCallable.dispatch(message));
            } else if (jsBridge != null) {
                jsResult.confirm(jsBridge.dispatch(message));
            } else {
                jsResult.cancel();
            }
        } else {
            jsResult.cancel();
        }
        TraceWeaver.o(125694);
        return true;
    }

    @Override
    public void onProgressChanged(com.heytap.tbl.webkit.WebView view, int newProgress) {
        TraceWeaver.i(125692);
        super.onProgressChanged(view, newProgress);
        // The progress value goes in the fourth parameter slot, the same slot onReceivedTitle uses
        // for the title.
        NativeCallBridge.callNativeWithParams(webHost, "progress_changed", null, null, null, newProgress, null, true);
        TraceWeaver.o(125692);
    }

    @Override
    public void onReceivedTitle(com.heytap.tbl.webkit.WebView view, String title) {
        TraceWeaver.i(125703);
        NativeCallBridge.callNativeWithParams(webHost, "receive_title", null, null, null, title, null, true);
        TraceWeaver.o(125703);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        TraceWeaver.i(125699);
        // With a callback already recorded, this request only reports that one as hidden and
        // clears it, without entering full screen for the new view. With none recorded, full
        // screen starts only when a handler exists, and the callback is kept for onHideCustomView.
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        } else if (customViewHandler != null) {
            customViewHandler.enterFullScreen(view);
            customViewCallback = callback;
        }
        TraceWeaver.o(125699);
    }

    @Override
    public boolean onShowFileChooser(com.heytap.tbl.webkit.WebView webView, ValueCallback<Uri[]> filePathCallback, android.webkit.WebChromeClient.FileChooserParams fileChooserParams) {
        TraceWeaver.i(125710);
        // Returning true means this client owns filePathCallback and will answer it through
        // onFileChosen; if a single-Uri callback is still pending, the next chosen value goes to
        // that one first.
        this.multiFileCallback = filePathCallback;
        launchFileChooser();
        TraceWeaver.o(125710);
        return true;
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        TraceWeaver.i(125705);
        this.singleFileCallback = uploadFile;
        launchFileChooser();
        TraceWeaver.o(125705);
    }
}
