package com.oplus.play.middleware.comp.common.webplus.webview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import org.json.JSONObject;

import app.jsbridge2.NativeCallBridge;
import event.EventRegistry;
import hybridnet.WebResourceProvider;
import io.HybridContext;
import webbridge.FullScreenBridge;
import webbridge2.JsBridge;
import webcache.ResourceCache;
import webview.client.BaseWebViewClient;
import webview.client.PlusWebChromeClient;

/**
 * <p>Description  : 挂接 JS 桥的 WebView. </p>
 * attachBridge wires the page host, the web view client (cache and native fetch), the JS bridge and
 * the chrome client; the first URL loaded is checked against the safe-host white list, and only a
 * safe page may call native code.
 */
public abstract class PlusWebView extends BaseWebView {

    protected BaseWebViewClient webViewClient;

    protected PlusWebChromeClient webChromeClient;

    private JsBridge jsBridge;

    private WebResourceProvider resourceProvider;

    private FullScreenBridge fsBridge;

    private String mainUrl;

    private boolean isFirstLoadUrl = true;

    /**
     * Null until the first URL has been checked.
     */
    private Boolean isSafeUrl = null;

    private boolean isNeedCheckWhiteList = true;

    public abstract boolean getCacheEnable();

    public abstract boolean getNativeWebRequestEnable();

    public PlusWebView(Context context) {
        super(context);
    }

    public PlusWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlusWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must run before loadUrl: it sets the web view up and creates the clients and the bridge. A
     * full-screen bridge set before this shows the page's full-screen views.
     */
    public void attachBridge(final HybridContext context, ResourceCache cache, WebResourceProvider provider) {
        initSettings();
        resourceProvider = provider;
        resetUrlSafeFlag();
        EventRegistry events = new EventRegistry() {
            @Override
            public void manageNativeEvent(int id, int action, String json) {
                NativeCallBridge.callNativeWithParams(context, "manage_native_event", id, null, null, action, json,
                        Boolean.TRUE.equals(isSafeUrl));
            }

            @Override
            protected void onEvent(int id, JSONObject json) {
                if (json == null) {
                    callJS("if(window.nativeEventManager){window.nativeEventManager(" + id + ")}");
                } else {
                    callJS("if(window.nativeEventManager){window.nativeEventManager(" + id + ", " + json + ")}");
                }
            }
        };
        webViewClient = new BaseWebViewClient(context, cache, provider);
        jsBridge = new JsBridge(context, this, events);
        webChromeClient = new PlusWebChromeClient(context, jsBridge, fsBridge);
        setWebViewClient(webViewClient);
        setWebChromeClient(webChromeClient);
    }

    public void setFullScreenBridge(FullScreenBridge fsBridge) {
        this.fsBridge = fsBridge;
    }

    public String getMainUrl() {
        return mainUrl;
    }

    public void setNeedCheckWhiteList(boolean isNeedCheckWhiteList) {
        this.isNeedCheckWhiteList = isNeedCheckWhiteList;
    }

    @Override
    public void loadUrl(String url) {
        if (!isAlive() || TextUtils.isEmpty(url)) {
            return;
        }
        // The first non-empty URL is the main URL.
        if (TextUtils.isEmpty(mainUrl)) {
            mainUrl = url;
        }
        // Only the first load is checked; the bridge and the chrome client keep its answer.
        if (isFirstLoadUrl) {
            isFirstLoadUrl = false;
            if (isNeedCheckWhiteList) {
                getUrlPath(url);
            } else {
                isSafeUrl = true;
            }
            jsBridge.setEnabled(isSafeUrl);
            webChromeClient.setSafeUrl(isSafeUrl);
        }
        super.loadUrl(url);
    }

    /**
     * Whether the page is safe (its URL on the white list); asked once, the answer is kept.
     */
    public boolean getUrlPath(String url) {
        if (isSafeUrl == null) {
            isSafeUrl = resourceProvider != null && resourceProvider.isUrlAllowed(url);
        }
        return isSafeUrl;
    }

    /**
     * Whether loaded http pages get the html integrity check (window.hijack.checkHtml): always.
     */
    public boolean z() {
        return true;
    }

    public void callJS(String js) {
        if (jsBridge != null) {
            jsBridge.evaluateJs(js);
        }
    }

    @Override
    public void destroy() {
        if (jsBridge != null) {
            jsBridge.release();
        }
        resetUrlSafeFlag();
        super.destroy();
    }

    private void resetUrlSafeFlag() {
        isFirstLoadUrl = true;
        isSafeUrl = null;
    }
}
