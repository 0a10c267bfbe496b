/*
 * Configures an embedded web view with fixed settings and tracks whether it may still load pages.
 * The protected init method applies the settings, user agent, cookie policy, long-press
 * suppression and a download handler, and only then marks the view alive. The constructors do not
 * call init, so a subclass or owner must. loadUrl loads only while the view is alive, and destroy
 * clears that flag before tearing the view down, so loads requested before init or after destroy
 * are dropped silently.
 */
package com.nearme.webplus.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import aq.WebLogger;
import logging.Logger;

import com.heytap.tbl.webkit.CookieManager;
import com.heytap.tbl.webkit.DownloadListener;
import com.heytap.tbl.webkit.WebSettings;
import com.heytap.tbl.webkit.WebView;
import com.dalreren.perftest.trace.TraceWeaver;

public class BaseWebView extends WebView {
    private boolean mIsAlive;

    public BaseWebView(Context context) {
        super(context);
        TraceWeaver.i(122368);
        TraceWeaver.o(122368);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(122369);
        TraceWeaver.o(122369);
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TraceWeaver.i(122370);
        TraceWeaver.o(122370);
    }

    protected void init() {
        TraceWeaver.i(122371);
        setSoundEffectsEnabled(false);
        setLongClickable(false);
        // Returning true marks every long press as handled, so the web view's own long-press
        // handling does not run.
        setOnLongClickListener(new OnLongClickListener() {
            {
                TraceWeaver.i(122346);
                TraceWeaver.o(122346);
            }

            @Override
            public boolean onLongClick(View v) {
                TraceWeaver.i(122347);
                TraceWeaver.o(122347);
                return true;
            }
        });
        // Removes any JavaScript interface registered under this name so page scripts cannot call
        // it; the method exists only from API 11.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            removeJavascriptInterface("searchBoxJavaBridge_");
        }
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setRenderPriority(android.webkit.WebSettings.RenderPriority.HIGH);
        settings.setCacheMode(android.webkit.WebSettings.LOAD_DEFAULT);
        settings.setLoadsImagesAutomatically(true);
        settings.setLightTouchEnabled(false);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDatabasePath(this.getContext().getFilesDir() + "/localstorage");
        settings.setTextZoom(100);
        //this webplus does not support saving password.
        settings.setSavePassword(false);
        //强制设置WebView浅色显示
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            settings.setForceDark(android.webkit.WebSettings.FORCE_DARK_OFF);
        }
        this.setBackgroundColor(Color.TRANSPARENT);
        setUserAgent(settings);
        CookieManager.getInstance().setAcceptCookie(true);
        // setAcceptThirdPartyCookies exists only from API 21, hence the guard; with it, cookies
        // are accepted from other origins the page embeds as well as its own.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        }

        setDownloadListener(new DownloadListener() {
            {
                TraceWeaver.i(122352);
                TraceWeaver.o(122352);
            }

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                TraceWeaver.i(122353);
                // Downloads are not handled in the app: the URL is handed to whichever activity
                // resolves ACTION_VIEW for it. The user agent, disposition, MIME type and length
                // are ignored.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // Any failure, including no activity able to handle the URL, is caught and only
                // printed, so the download is simply dropped.
                try {
                    Context context = getContext();
                    if (context != null) {
                        // Starting an activity from a non-Activity context requires
                        // FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws.
                        if (!(context instanceof Activity)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(intent);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                TraceWeaver.o(122353);
            }
        });
        mIsAlive = true;
        TraceWeaver.o(122371);
    }

    /**
     * Prepends one space to the existing agent string, e.g. 'Mozilla/5.0 (Linux...)' becomes '
     * Mozilla/5.0 (Linux...)', and replaces an empty or null string with an empty one. Each call
     * to init therefore adds another leading space to a non-empty agent.
     */
    private void setUserAgent(WebSettings webSettings) {
        TraceWeaver.i(122375);
        if (null != webSettings) {
            String userAgent = webSettings.getUserAgentString();
            if (TextUtils.isEmpty(userAgent)) {
                webSettings.setUserAgentString("");
            } else {
                webSettings.setUserAgentString(" " + userAgent);
            }
        }
        TraceWeaver.o(122375);
    }

    public boolean isAlive() {
        TraceWeaver.i(122374);
        boolean b = mIsAlive;
        TraceWeaver.o(122374);
        return b;
    }

    @Override
    public void loadUrl(String url) {
        TraceWeaver.i(122373);
        WebLogger.log("SafeHostWhiteList", "isAlive = " + mIsAlive + ", url = " + url);
        // Null or empty URLs are skipped, as are all URLs before init or after destroy. Engine
        // exceptions are printed and swallowed, so callers get no error signal.
        if (mIsAlive && !TextUtils.isEmpty(url)) {
            try {
                super.loadUrl(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Logger.log("dev", "isUsingTBLWebView="+isUsingTBLWebView());
        TraceWeaver.o(122373);
    }

    @Override
    public void destroy() {
        TraceWeaver.i(122372);
        WebLogger.log("SafeHostWhiteList", "webView destroy");
        // Cleared first so any loadUrl arriving during or after teardown is ignored. The steps
        // then run in order; if one throws, the rest, including super.destroy, are skipped and the
        // exception is only printed.
        mIsAlive = false;
        try {
            clearCache(true);
            onPause();
            super.stopLoading();
            removeAllViews();
            super.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        TraceWeaver.o(122372);
    }
}
