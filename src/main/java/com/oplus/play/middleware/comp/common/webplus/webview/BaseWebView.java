/*
 * WebView on the com.heytap.tbl.webkit engine whose alive flag gates loading. initSettings
 * configures scripts, storage, zoom, dark mode, user agent, cookies and downloads, then sets
 * alive. loadUrl forwards only non-empty URLs while alive is true, and destroy clears alive before
 * tearing the view down. Downloads started by a page are not fetched in the view but handed to
 * another app through an ACTION_VIEW intent.
 */
package com.oplus.play.middleware.comp.common.webplus.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.heytap.tbl.webkit.CookieManager;
import com.heytap.tbl.webkit.DownloadListener;
import com.heytap.tbl.webkit.WebSettings;
import com.heytap.tbl.webkit.WebView;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.SdkVersion;

import logging.Logger2;

/**
 * <p>Description  : BaseWebView.  </p>
 */
public class BaseWebView extends WebView {

    /**
     * False from construction until initSettings finishes, and false again from the start of
     * destroy; while false, loadUrl drops every URL.
     */
    private boolean alive;

    public BaseWebView(Context context) {
        super(context);
        TraceWeaver.i(125233);
        TraceWeaver.o(125233);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(125234);
        TraceWeaver.o(125234);
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TraceWeaver.i(125235);
        TraceWeaver.o(125235);
    }


    @Override
    public void destroy() {
        TraceWeaver.i(125240);
        Logger2.debug("BaseWebView", "webView destroy");
        // Cleared before teardown so that a loadUrl arriving during or after destroy is ignored,
        // even if one of the steps below throws.
        alive = false;
        // The cache is cleared, the view paused and loading stopped before super.destroy. Any
        // exception is printed and swallowed, and the remaining steps in the try are skipped.
        try {
            clearCache(true);
            onPause();
            stopLoading();
            removeAllViews();
            super.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        TraceWeaver.o(125240);
    }

    @Override
    public void loadUrl(String url) {
        TraceWeaver.i(125242);
        Logger2.debug("BaseWebView", "isAlive=" + this.alive + ", isUsingTBLWebView=" + this.isUsingTBLWebView() + ", url=" + url);
        if(alive && !TextUtils.isEmpty(url)){
            try {
                super.loadUrl(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        TraceWeaver.o(125242);
    }

    /**
     * alive becomes true only at the end of this method, so no URL loads until it has run.
     */
    @SuppressLint("SetJavaScriptEnabled")
    protected void initSettings() {
        TraceWeaver.i(125236);
        // 移除 searchBoxJavaBridge_ 接口
        removeJavascriptInterface("searchBoxJavaBridge_");
        WebSettings s = getSettings();
        s.setJavaScriptEnabled(true);
        s.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        s.setLoadWithOverviewMode(true);
        s.setUseWideViewPort(true);
        s.setBuiltInZoomControls(false);
        s.setSupportZoom(false);
        s.setRenderPriority(android.webkit.WebSettings.RenderPriority.HIGH);
        s.setCacheMode(android.webkit.WebSettings.LOAD_DEFAULT);
        s.setLoadsImagesAutomatically(true);
        s.setDomStorageEnabled(true);
        s.setDatabaseEnabled(true);
        s.setSavePassword(false);
        if(SdkVersion.isStorageSupported()) {
            s.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if(SdkVersion.isDeviceSupported()) {
            s.setMediaPlaybackRequiresUserGesture(false);
        }
        // setForceDark and the view-level setForceDarkAllowed both exist from API 29.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            s.setForceDark(android.webkit.WebSettings.FORCE_DARK_OFF);
            setForceDarkAllowed(false);
        }
        // Runs after the other settings and before alive is set, so a page can only load with the
        // adjusted user agent.
        setUserAgent(s);
        setSoundEffectsEnabled(false);
        setBackgroundColor(Color.TRANSPARENT);
        // 支持Cookie
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        // 支持webView资源下载回调
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
                startDownload(s, s1, s2, s3, l);
            }
        });
        alive = true;
        TraceWeaver.o(125236);
    }

    /**
     * Only the URL is used; the other download details are dropped. An Activity context starts the
     * viewer in its own task, while any other context needs FLAG_ACTIVITY_NEW_TASK or
     * startActivity throws. A failure, such as no app handling the URL, is printed and ignored.
     */
    private void startDownload(String url, String userAgent, String contentDisposition, String mimetype, long contentLength){
        Uri uriUrl = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uriUrl);
        try {
            Context context = getContext();
            if (context != null) {
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void setUserAgent(WebSettings s) {
        TraceWeaver.i(125250);
        if(s != null) {
            String userAgentString = s.getUserAgentString();
            if (TextUtils.isEmpty(userAgentString)) {
                s.setUserAgentString("") ;
            } else {
                // A non-empty agent string gets a single leading space, so "Mozilla/5.0 ..."
                // becomes " Mozilla/5.0 ...".
                s.setUserAgentString(" " + userAgentString);
            }
        }
        TraceWeaver.o(125250);
    }

    public boolean isAlive() {
        TraceWeaver.i(125247);
        boolean ret = alive;
        TraceWeaver.o(125247);
        return ret;
    }
}
