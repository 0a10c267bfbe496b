/*
 * A web view that adds a JavaScript bridge and a URL policy on top of HybridWebView. init reads
 * the __ISCbridge.js asset into jsStr and installs H5WebViewClient. That client injects the script
 * when a page starts and when it finishes, serves the asset to any request whose last path segment
 * matches its name, and decides for each URL whether to open it externally, route it through
 * JumpRouter or let this view load it. setUp exposes the "android" JavaScript interface and binds
 * the ISCBridge singleton to this view. Connection and host-lookup errors are reported through
 * WebViewErrorCallback.
 */
package com.nearme.play.view.component.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.AttributeSet;

import com.heytap.tbl.webkit.SslErrorHandler;
import com.heytap.tbl.webkit.WebResourceRequest;
import com.heytap.tbl.webkit.WebResourceResponse;
import com.heytap.tbl.webkit.WebView;
import com.nearme.play.view.component.Reloadable;
import com.nearme.play.view.component.jsInterface.H5WebViewJsInterface;
import com.nearme.play.view.component.jsInterface.common.ISCBridge;
import com.oplus.play.core.util.JsEvalUtil;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;
import com.oplus.play.middleware.comp.common.util.SslErrorInfo;
import com.oplus.play.middleware.comp.common.util.WebSecurityUtil;
import com.oplus.play.middleware.comp.common.webplus.webview.HybridWebView;
import com.oplus.play.middleware.comp.common.webplus.webview.HybridWebViewClient;

import cache.IWebCache;
import hybrid.IHybridApp;
import logging.Logger;
import network.INetRequestEngine;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class H5WebView extends HybridWebView implements Reloadable{

    /**
     * Public and without a setter here, so it can only be assigned directly by other code.
     */
    public String startGameParams;

    /**
     * Set to true in onPageFinished and never set back to false within this class.
     */
    private boolean isLoadSuccess = false;

    public String getStartGameParams() {
        return startGameParams;
    }

    public H5WebView(Context context) {
        super(context);
        // Only this constructor assigns mContext; the other two leave it null.
        mContext = context;
    }

    public H5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public H5WebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Keeps only the first http(s) URL that passed the whitelist in shouldOverrideUrlLoading;
     * later ones do not overwrite it.
     */
    private String mFirstRedirect = null;

    public String getFirstRedirect() {
        return mFirstRedirect;
    }

    private Context mContext;
    private String jsStr;

    private final String jsFileName = "__ISCbridge.js";


    /**
     * Reads the whole asset in 1024-byte chunks and decodes it with the platform default charset.
     * If opening or reading fails, the stack trace is printed and jsStr keeps its previous value.
     */
    private void loadLocalJSFile() {
        try {
            InputStream is = getContext().getAssets().open(jsFileName);
            byte[] bytes = new byte[1024];
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int len;
            while ((len = is.read(bytes)) > 0) {
                baos.write(bytes, 0, len);
            }
            jsStr = baos.toString();
            Logger.debug("common_js_interface", "loadLocalJSFile " + jsStr);
            is.close();
            baos.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void init(IHybridApp jsBridge, IWebCache netProxy, INetRequestEngine requestEngine) {
        super.init(jsBridge, netProxy, requestEngine);
        // Loaded before the client is installed, so jsStr is already filled when the first
        // onPageStarted injects it.
        loadLocalJSFile();
        mWebViewClient = new H5WebViewClient(jsBridge, netProxy, requestEngine);
        setWebViewClient(mWebViewClient);
    }

    /**
     * Uses evaluateJavascript when JsEvalUtil allows it; otherwise it passes the same string to
     * loadUrl.
     */
    public void sendJS(String js) {
        if (JsEvalUtil.canEvaluateJavascript()) {
            evaluateJavascript(js, null);
        } else {
            loadUrl(js);
        }
    }

    private boolean mIsNeedCheckWhiteList = true;

    /**
     * Keeps a local copy for H5WebViewClient's checks and also passes the value to the base class.
     */
    public void setIsNeedCheckWhiteList(boolean mIsNeedCheckWhiteList) {
        this.mIsNeedCheckWhiteList = mIsNeedCheckWhiteList;
        setNeedCheckWhiteList(mIsNeedCheckWhiteList);
    }

    @Override
    public void closePage() {
        destroy();
    }

    @Override
    public void doReload() {
        reload();
    }

    @SuppressLint("AddJavascriptInterface")
    public void setUp(Context context) {
        // Page scripts reach H5WebViewJsInterface under the name "android".
        addJavascriptInterface(new H5WebViewJsInterface(context, this), "android");
        ISCBridge.getInstance().bindWebView(this, context);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public boolean isLoadSuccess() {
        return isLoadSuccess;
    }

    class H5WebViewClient extends HybridWebViewClient {

        public H5WebViewClient(IHybridApp jsBridge, IWebCache netProxy, INetRequestEngine requestEngine) {
            super(jsBridge, netProxy, requestEngine);
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            Logger.debug("common_js_interface", "shouldOverrideUrlLoading :" + url);
            if (!url.startsWith("http://") && !url.startsWith("https://") && !url.startsWith("file://")) {
                // With checking on, a scheme the whitelist rejects is swallowed: nothing opens and
                // the view stays on the current page.
                if (mIsNeedCheckWhiteList && !WebSecurityUtil.isSchemeAllowed(url)) {
                    return true;
                }
                if (url.startsWith("oaps://qg")) {
                    JumpRouter.jumpWithTraceId(webView.getContext(), url, "");
                    return true;
                }
                try {
                    // Component and selector are cleared so the intent resolves only through its
                    // data and categories. BROWSABLE limits it to activities that accept browser
                    // links, and NEW_TASK is required because the view's context need not be an
                    // Activity.
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    webView.getContext().startActivity(intent);
                    return true;
                } catch (Exception e) {
                    // A URI that fails to parse, or an intent no activity can start, ends here;
                    // returning false lets the web view try the URL itself.
                    return false;
                }
            } else if (url.startsWith("http://") || url.startsWith("https://")) {
                // A URL the whitelist rejects is offered to an outside app instead. True is
                // returned even if that fails, so this view never loads it.
                if (mIsNeedCheckWhiteList && !WebSecurityUtil.isUrlAllowed(url)) {
                    try {
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getContext().startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                if (mFirstRedirect == null) {
                    mFirstRedirect = url;
                }
                return super.shouldOverrideUrlLoading(webView, url);
            } else {
                return super.shouldOverrideUrlLoading(webView, url);
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
            Logger.debug("common_js_interface", "shouldInterceptRequest :" + webResourceRequest.getUrl().toString());
            String[] arr = webResourceRequest.getUrl().toString().split("/");

            Logger.debug("common_js_interface", "shouldInterceptRequest :" +arr[arr.length - 1]);
            if (arr.length > 0 && arr[arr.length - 1].equals(jsFileName)) {
                try {
                    WebResourceResponse webResourceResponse = new WebResourceResponse("text/javascript","utf-8",getContext().getAssets().open(jsFileName));
                    // The reply carries status 280 with reason phrase "Native Response" rather
                    // than a network status.
                    webResourceResponse.setStatusCodeAndReasonPhrase(280, "Native Response");
                    return webResourceResponse;

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            return super.shouldInterceptRequest(webView, webResourceRequest);
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Logger.debug("common_js_interface", "onPageStarted :" + url);
            // The bridge script is injected here and again in onPageFinished, so it runs twice per
            // page load.
            loadUrl("javascript:" + jsStr);
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            loadUrl("javascript:" + jsStr);
            isLoadSuccess = true;
            Logger.debug("common_js_interface", "onPageFinished :" + url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Logger.debug("common_js_interface", "onReceivedError : errorCode =" + errorCode + "---description = " + description);
            // Super handles every error first. Only -6 and -2 are also forwarded, and only when a
            // callback has been set.
            super.onReceivedError(view, errorCode, description, failingUrl);
            // -6 连接失败，-2 域名解析失败
            if ((errorCode == -6 || errorCode == -2) && webViewErrorCallback != null) {
                webViewErrorCallback.onError(errorCode, description, failingUrl);
                return;
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            Logger.debug("common_js_interface", "onLoadResource :" + url);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // The SSL decision is left entirely to WebSecurityUtil, given the page's original URL;
            // super is not called.
            WebSecurityUtil.handleSslError(webView.getContext(), new SslErrorInfo(sslErrorHandler, sslError), webView.getOriginalUrl());
        }
    }

    private WebViewErrorCallback webViewErrorCallback;

    /**
     * Holds a single callback; setting a new one replaces the old.
     */
    public void setWebViewErrorCallback(WebViewErrorCallback webViewErrorCallback) {
        this.webViewErrorCallback = webViewErrorCallback;
    }

    public interface WebViewErrorCallback {
        void onError(int errorCode, String description, String failingUrl);
    }
}
