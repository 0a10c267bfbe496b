/*
 * Relays WebView events to the owning WebProFragment. Progress, title and icon go to the fragment,
 * console messages go to the WebProManager console messager, and fullscreen video goes to a
 * controller that is built lazily. A new-window request gets a temporary WebView that intercepts
 * the URL it is asked to load. Web URLs are then loaded in the original WebView, and any other
 * scheme goes to the system as a VIEW intent.
 */
package com.heytap.webpro.tbl.core;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import b6.c_2;

import com.heytap.tbl.webkit.ConsoleMessage;
import com.heytap.tbl.webkit.WebView;
import com.heytap.tbl.webkit.WebViewClient;
import com.heytap.webpro.tbl.WebProManager;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.regex.Pattern;

/**
 * WebProChromeClient将WebView的事件转发到宿主WebProFragment。
 */
public class WebProChromeClient extends WebChromeClient {
    private static final String TAG = "WebProChromeClient";
    @Nullable
    protected IWebVideoController mVideo;
    /**
     * Matches a CORS-blocked XMLHttpRequest console message, capturing the request URL, the origin
     * and the reason as groups 1 to 3.
     */
    private final Pattern mPattern;
    private final WebProFragment mFragment;

    public WebProChromeClient(WebProFragment fragment) {
        super(fragment);
        TraceWeaver.i(43624);
        this.mPattern = Pattern.compile("^Access to XMLHttpRequest at (.+) from origin (.+) has been blocked by CORS policy: (.+)");
        this.mFragment = fragment;
        TraceWeaver.o(43624);
    }

    /**
     * Factory hook that subclasses can override, called from onShowCustomView only while mVideo is
     * null.
     */
    protected IWebVideoController createWebVideoController(@NonNull WebProFragment fragment, @NonNull WebView webView) {
        TraceWeaver.i(43660);
        IWebVideoController controller = new WebVideoControllerImpl(fragment, webView);
        TraceWeaver.o(43660);
        return controller;
    }

    /**
     * Starts the VIEW intent from the host WebView's context. It returns false when there is no
     * host view or when startActivity throws, for example when no app handles the scheme, and
     * returns true otherwise.
     */
    protected boolean onBlankStartActivity(WebView view, String url, WebView hostView) {
        TraceWeaver.i(43663);
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        if (hostView != null) {
            try {
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                hostView.getContext().startActivity(intent);
            } catch (Exception e) {
                c_2.f(TAG, "onBlankStartActivity failed!", e);
                TraceWeaver.o(43663);
                return false;
            }
            TraceWeaver.o(43663);
            return true;
        }
        TraceWeaver.o(43663);
        return false;
    }

    @Override
    public boolean onConsoleMessage(@NonNull ConsoleMessage message) {
        TraceWeaver.i(43640);
        // The messager receives every message before the superclass decides whether it was
        // handled.
        WebProManager.getConsoleMessager().output(message);
        boolean handled = super.onConsoleMessage(message);
        TraceWeaver.o(43640);
        return handled;
    }

    @Override
    public boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        TraceWeaver.i(43655);
        // Temporary WebView that only catches the URL of the new window
        WebView newWebView = new WebView(webView.getContext());
        // Settings are applied before the view is handed over, so they are already in force when
        // its first URL arrives.
        newWebView.getSettings().setAllowContentAccess(false);
        newWebView.getSettings().setAllowFileAccess(false);
        newWebView.setWebViewClient(new WebViewClient() {
            {
                TraceWeaver.i(43593);
                TraceWeaver.o(43593);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                TraceWeaver.i(43598);
                // Returning false for an empty URL leaves the load to the temporary view itself.
                if (TextUtils.isEmpty(url)) {
                    TraceWeaver.o(43598);
                    return false;
                } else if (URLUtil.isNetworkUrl(url)) {
                    WebProChromeClient.this.onOpenNewWebView(webView, url);
                    TraceWeaver.o(43598);
                    return true;
                } else {
                    // Any other scheme, such as tel:, goes to onBlankStartActivity, and its result
                    // tells the engine whether the URL was consumed.
                    boolean started = WebProChromeClient.this.onBlankStartActivity(view, url, webView);
                    TraceWeaver.o(43598);
                    return started;
                }
            }
        });
        ((android.webkit.WebView.WebViewTransport) resultMsg.obj).setWebView(newWebView);
        resultMsg.sendToTarget();
        TraceWeaver.o(43655);
        return true;
    }

    @Override
    public void onHideCustomView() {
        TraceWeaver.i(43635);
        // Nothing is hidden when no controller exists yet, that is, when no fullscreen view was
        // ever shown.
        if (this.mVideo != null) {
            this.mVideo.onHideCustomView();
        }

        TraceWeaver.o(43635);
    }

    /**
     * By default new windows stay in the current WebView; a subclass can override this to open
     * them elsewhere.
     */
    protected void onOpenNewWebView(WebView webView, String url) {
        TraceWeaver.i(43671);
        webView.loadUrl(url);
        TraceWeaver.o(43671);
    }

    @Override
    public void onProgressChanged(@NonNull WebView webView, int progress) {
        TraceWeaver.i(43644);
        super.onProgressChanged(webView, progress);
        this.mFragment.onProgressChanged(progress);
        TraceWeaver.o(43644);
    }

    @Override
    public void onReceivedIcon(@NonNull WebView webView, @Nullable Bitmap icon) {
        TraceWeaver.i(43651);
        // Icon and title are forwarded without calling the superclass, and either one may be null.
        this.mFragment.onReceivedIcon(icon);
        TraceWeaver.o(43651);
    }

    @Override
    public void onReceivedTitle(@NonNull WebView webView, @Nullable String title) {
        TraceWeaver.i(43648);
        this.mFragment.onReceivedTitle(title);
        TraceWeaver.o(43648);
    }

    @Override
    public void onShowCustomView(View view, com.heytap.tbl.webkit.WebChromeClient.CustomViewCallback callback) {
        TraceWeaver.i(43630);
        WebView webView = this.getFragment().getWebView(WebView.class);
        // If the fragment has no WebView, no controller is made and the view is not shown.
        if (webView == null) {
            TraceWeaver.o(43630);
        } else {
            // The controller is built on the first fullscreen request and reused for every later
            // one.
            if (this.mVideo == null) {
                this.mVideo = this.createWebVideoController(this.getFragment(), webView);
            }

            this.mVideo.onShowCustomView(view, callback);
            TraceWeaver.o(43630);
        }
    }
}
