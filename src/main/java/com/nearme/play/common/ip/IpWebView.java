/*
 * A WebView subclass that the host screen sets up once through setUp and then drives through the
 * Reloadable callbacks: doReload reloads the current page and closePage destroys the view. setUp
 * must run before content loads, because it installs plain chrome and view clients and sets the
 * storage, zoom, file-access, mixed-content and JavaScript options. Each method body is bracketed
 * by TraceWeaver.i and TraceWeaver.o calls with the same id.
 */
package com.nearme.play.common.ip;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.heytap.tbl.webkit.WebView;
import com.nearme.play.view.component.Reloadable;
import com.dalreren.perftest.trace.TraceWeaver;

import mi.ListNestedScrollHelper;

import tf.WebUrlConfig;

public class IpWebView extends WebView implements Reloadable {
    public IpWebView(Context context) {
        super(context);
        TraceWeaver.i(106826);
        TraceWeaver.o(106826);
    }

    public IpWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(106829);
        TraceWeaver.o(106829);

    }

    public IpWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(106832);
        TraceWeaver.o(106832);
    }

    /**
     * The JavaScript choice below reads WebUrlConfig when setUp runs, so it depends on the URL
     * configured at that moment, not on any page loaded later.
     */
    public void setUp(Context context) {
        TraceWeaver.i(106836);
        this.setLongClickable(true);
        // The listener returns false, so long presses are not consumed and the WebView keeps its
        // default long-press handling.
        this.setOnLongClickListener(v -> false);

        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // A transparent background lets whatever sits behind the view show through until the page
        // paints.
        this.setBackgroundColor(Color.TRANSPARENT);

        this.setScrollContainer(false);
        this.setVerticalScrollBarEnabled(false);
        this.setHorizontalScrollBarEnabled(false);
        this.setWebChromeClient(new WebChromeClient());
        this.setWebViewClient(new WebViewClient());
        WebSettings webSettings = this.getSettings();
        if (ListNestedScrollHelper.isMixedContentModeSupported()) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        if (ListNestedScrollHelper.isMediaPlaybackGestureSupported()) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }

        // 不保存密码
        webSettings.setSavePassword(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setDefaultTextEncodingName("utf-8");

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);

        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowContentAccess(false);


        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setSavePassword(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // JavaScript stays off for local file pages
        if (!TextUtils.isEmpty(WebUrlConfig.instance().getUrl())) {
            boolean enable = !Uri.parse(WebUrlConfig.instance().getUrl()).getScheme().equalsIgnoreCase("file");
            webSettings.setJavaScriptEnabled(enable);
        }
        // This runs after the earlier mixed-content call, so on API 21 and above the mode that
        // holds is never-allow.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        TraceWeaver.o(106836);
    }

    @Override
    public void doReload() {
        TraceWeaver.i(106853);
        reload();
        TraceWeaver.o(106853);
    }

    @Override
    public void closePage() {
        TraceWeaver.i(106857);
        destroy();
        TraceWeaver.o(106857);
    }
}
