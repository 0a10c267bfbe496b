/*
 * WebViewClient for hybrid pages. It records the last failed URL so the host can draw an error
 * page, tells the host when loading starts and ends through NativeCallBridge, and can serve GET
 * resources from WebResourceCache or a native ResourceLoader instead of the WebView's own network
 * stack. onReceivedError records the URL and hides the view; onPageStarted or onPageFinished then
 * call showErrorPage when that same URL comes up, and the host's page_error callback clears the
 * flag. URLs with other schemes go out to other apps as intents.
 */
package webview.client;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;

import com.heytap.tbl.webkit.CookieManager;
import com.heytap.tbl.webkit.SslErrorHandler;
import com.heytap.tbl.webkit.WebResourceRequest;
import com.heytap.tbl.webkit.WebResourceResponse;
import com.heytap.tbl.webkit.WebView;
import com.heytap.tbl.webkit.WebViewClient;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.UrlUtil;
import com.oplus.play.middleware.comp.common.webplus.cache.WebResourceCache;
import com.oplus.play.middleware.comp.common.webplus.webview.PlusWebView;

import callback.NativeCallback;

import io.HybridContext;

import logging.Logger;

import app.jsbridge2.NativeCallBridge;

import resourcecache.CachedResponse;
import resourcecache.ResourceFetcher;
import resourcecache.ResourceLoader;

import hybridnet.WebResourceProvider;
import webcache.ResourceCache;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;

public class BaseWebViewClient extends WebViewClient {
    private final HybridContext webHost;
    /**
     * Package-visible; holds the previous URL of the host matched in shouldOverrideUrlLoading,
     * which is sent as Referer on the next load of that host and then replaced.
     */
    String referer;
    private String errorUrl;
    private String currentUrl;
    /**
     * Set by onReceivedError and cleared only in the page_error callback, so until the host
     * answers, every later start or finish of errorUrl shows the error page again.
     */
    private boolean hasError;
    /**
     * Off by default; shouldInterceptRequest returns the default response until
     * setInterceptEnabled(true) is called.
     */
    private boolean interceptEnabled;
    private final ResourceLoader resourceLoader;
    private final ResourceCache resourceHandler;

    public BaseWebViewClient(HybridContext host, ResourceCache handler, WebResourceProvider cacheConfig) {
        TraceWeaver.i(125863);
        this.errorUrl = "";
        this.currentUrl = "";
        this.hasError = false;
        this.interceptEnabled = false;
        this.webHost = host;
        this.resourceHandler = handler;
        this.resourceLoader = new ResourceLoader(cacheConfig, new ResourceFetcher());
        // Passes the resource cache and this client's loader to the shared WebResourceCache
        // singleton. interceptResource later asks that singleton whether a URL is cached and for
        // its response.
        WebResourceCache.getSingleton().init(1, handler, resourceLoader);
        TraceWeaver.o(125863);
    }

    private void showErrorPage(WebView webView, String url) {
        TraceWeaver.i(125871);
        if (webView != null) {
            webView.stopLoading();
            webView.clearHistory();
            webView.clearView();
            // The load is stopped and the history and view cleared before the host draws its error
            // page; the host receives both the given url and errorUrl.
            NativeCallBridge.callNativeWithParams(webHost, "page_error", new NativeCallback() {
                {
                    TraceWeaver.i(125847);
                    TraceWeaver.o(125847);
                }

                @Override
                public void callback(Object data) {
                    TraceWeaver.i(125848);
                    hasError = false;
                    TraceWeaver.o(125848);
                }
            }, null, url, errorUrl, null, true);
        }
        TraceWeaver.o(125871);
    }

    private WebResourceResponse fetchFromNetwork(String url, Map<String, String> headers) {
        TraceWeaver.i(125901);
        // Copies the WebView's cookies for the URL into the request headers, which changes the
        // caller's map; with null headers no cookie is added.
        String cookie = CookieManager.getInstance().getCookie(url);
        if (headers != null && !TextUtils.isEmpty(cookie)) {
            headers.put("Cookie", cookie);
        }
        CachedResponse response = this.resourceLoader.load(url, headers);
        // A null loader result returns null, which lets the WebView load the URL itself. A hit is
        // always labelled utf-8.
        if (response != null) {
            ByteArrayInputStream inputStream = new ByteArrayInputStream(response.getData());
            WebResourceResponse webResponse = new WebResourceResponse(response.getMimeType(), "utf-8", inputStream);
            webResponse.setResponseHeaders(response.getHeaders());
            TraceWeaver.o(125901);
            return webResponse;
        }
        TraceWeaver.o(125901);
        return null;
    }

    private WebResourceResponse interceptResource(WebView view, String url, Map<String, String> headers) {
        TraceWeaver.i(125899);
        // Checks run in this order: local file URLs, then a PlusWebView whose main page is a local
        // file or whose cache is off, then the cache, then the native network. Each early null
        // leaves the request to the WebView.
        if (url.startsWith("file:///")) {
            TraceWeaver.o(125899);
            return null;
        }
        if (view instanceof PlusWebView) {
            PlusWebView plusView = (PlusWebView) view;
            String mainUrl = plusView.getMainUrl();
            if (!TextUtils.isEmpty(mainUrl) && mainUrl.startsWith("file:///")) {
                TraceWeaver.o(125899);
                return null;
            }
            if (!plusView.getCacheEnable()) {
                TraceWeaver.o(125899);
                return null;
            }
        }
        if (WebResourceCache.getSingleton().isCacheEnable(url)) {
            Logger.debug("intercept", "cacheManager:" + url);
            WebResourceResponse webResponse = WebResourceCache.getSingleton().getWebResponse(url, headers);
            TraceWeaver.o(125899);
            return webResponse;
        }
        // This cast needs view to be a PlusWebView; the instanceof above only guards the earlier
        // checks.
        if (!((PlusWebView) view).getNativeWebRequestEnable()) {
            TraceWeaver.o(125899);
            return null;
        }
        Logger.debug("intercept", "netRequest:" + url);
        WebResourceResponse networkResponse = fetchFromNetwork(url, headers);
        TraceWeaver.o(125899);
        return networkResponse;
    }

    public void setInterceptEnabled(boolean enabled) {
        TraceWeaver.i(125866);
        this.interceptEnabled = enabled;
        TraceWeaver.o(125866);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        TraceWeaver.i(125875);
        Logger.debug("PlusWebViewClient", "onPageFinished:" + url);
        if (url.startsWith("file") || url.startsWith("http")) {
            // A finish of the recorded failing URL shows the error page instead of hiding the
            // loading indicator. Because the http prefix also matches https, https pages send
            // hide_loading too; file pages never do.
            if (hasError && errorUrl != null && errorUrl.equals(url)) {
                showErrorPage(view, url);
            } else if (url.startsWith("http")) {
                NativeCallBridge.callNativeWithType(webHost, "hide_loading", true);
            }
            if (url.startsWith("http") && ((PlusWebView) view).z()) {
                // When the view's z() returns true, this sends the page URL and body HTML to the
                // page's window.hijack.checkHtml function.
                view.loadUrl("javascript:window.hijack.checkHtml(window.location.href, document.body.innerHTML);");
            }
        }
        TraceWeaver.o(125875);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        TraceWeaver.i(125868);
        Logger.debug("PlusWebViewClient", "onPageStarted:" + url);
        this.currentUrl = url;
        // Catches a reload of the failed URL when it starts, before onPageFinished sees it.
        if (errorUrl != null && hasError && errorUrl.equals(url)) {
            showErrorPage(view, errorUrl);
        }
        TraceWeaver.o(125868);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        TraceWeaver.i(125877);
        Logger.debug("PlusWebViewClient", "onReceivedError:" + failingUrl);
        this.hasError = true;
        view.setVisibility(View.GONE);
        this.errorUrl = failingUrl;
        TraceWeaver.o(125877);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        TraceWeaver.i(125888);
        Logger.error("PlusWebViewClient", "onReceivedSslError: " + (error != null ? error.getUrl() : ""));
        super.onReceivedSslError(view, handler, error);
        TraceWeaver.o(125888);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        TraceWeaver.i(125892);
        // Only non-POST requests are intercepted, because a WebResourceRequest exposes no body the
        // loader could resend. The method test ignores case, so "post" is skipped as well.
        if (this.interceptEnabled && request != null && !"POST".equalsIgnoreCase(request.getMethod())) {
            String url = request.getUrl().toString();
            if (!TextUtils.isEmpty(url) && UrlUtil.isCountEnabled(url)) {
                WebResourceResponse interceptResponse = interceptResource(view, url, request.getRequestHeaders());
                TraceWeaver.o(125892);
                return interceptResponse;
            }
        }
        WebResourceResponse defaultResponse = super.shouldInterceptRequest(view, request);
        TraceWeaver.o(125892);
        return defaultResponse;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        TraceWeaver.i(125883);
        Logger.debug("PlusWebViewClient", "shouldOverrideUrlLoading:" + url);
        // Any other scheme is parsed as an intent URI and opened only by apps that accept
        // BROWSABLE; clearing the component and selector stops the URI from naming a target app
        // directly. NEW_TASK is set because the view's context may not be an Activity. A parse or
        // launch failure returns false, so the WebView handles the URL.
        if (!url.startsWith("http://") && !url.startsWith("https://") && !url.startsWith("file://")) {
            try {
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                view.getContext().startActivity(intent);
                TraceWeaver.o(125883);
                return true;
            } catch (Exception e) {
                TraceWeaver.o(125883);
                return false;
            }
        }
        if (url.startsWith("weixin://wap/pay?")) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            view.getRootView().getContext().startActivity(intent);
            TraceWeaver.o(125883);
            return true;
        }
        if (!url.startsWith("file:///")) {
            HashMap<String, String> headers = new HashMap<>();
            if (url.startsWith("https://wx.tenpay.com")) {
                headers.put("Referer", this.referer);
                view.loadUrl(url, headers);
                this.referer = url;
                NativeCallBridge.callNativeWithType(webHost, "show_loading", true);
                TraceWeaver.o(125883);
                return true;
            }
            NativeCallBridge.callNativeWithType(webHost, "show_loading", true);
            TraceWeaver.o(125883);
            return false;
        }
        boolean result = super.shouldOverrideUrlLoading(view, url);
        TraceWeaver.o(125883);
        return result;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        TraceWeaver.i(125896);
        // This string overload never intercepts, whatever interceptEnabled holds; it always
        // returns the base response.
        boolean isCountEnabled = this.interceptEnabled;
        WebResourceResponse defaultResponse = super.shouldInterceptRequest(view, url);
        TraceWeaver.o(125896);
        return defaultResponse;
    }
}
