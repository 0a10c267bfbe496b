/*
 * Handles WebView callbacks for a client. It logs load, resource and HTTP errors, passes SSL
 * errors to a whitelist helper, and decides URL overriding by the kind of URL. Network URLs go to
 * the hosting WebPage's web view or JS bridge and always return true. File URLs load in place.
 * Instant-game URIs start a game when the platform is installed. Any other URL opens through an
 * ACTION_VIEW intent from the stored context. The three logging methods catch any Throwable from
 * their bodies, so nothing thrown there escapes into the WebView callback.
 */
package app.webview2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.URLUtil;

import com.heytap.tbl.webkit.SslErrorHandler;
import com.heytap.tbl.webkit.WebResourceError;
import com.heytap.tbl.webkit.WebResourceResponse;
import com.heytap.tbl.webkit.WebView;
import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.SdkVersion;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.SslErrorWrapper;
import com.oplus.play.middleware.comp.common.util.UrlWhitelistUtil;

import java.net.URLEncoder;

import app.game.InstantUtils;
import logging.Logger2;
import app.web.WebPage;

public class WebViewDelegate2 {
    /**
     * Checked against WebPage for network URLs and used to start ACTION_VIEW activities.
     */
    private final Context context;

    public WebViewDelegate2(Context context) {
        TraceWeaver.i(83623);
        this.context = context;
        TraceWeaver.o(83623);
    }

    public void logError(View view, int errorCode, String description, String failingUrl) {
        TraceWeaver.i(83627);
        try {
            Logger2.error(WebView.class.getSimpleName(), "errorCode:" + errorCode + ", description:" + description + ", failingUrl:" + failingUrl);
        } catch (Throwable e) {
            // logging failures are ignored
        }
        TraceWeaver.o(83627);
    }

    public void logResourceError(View view, Object request, Object error) {
        TraceWeaver.i(83634);
        try {
            if (!SdkVersion.isAndroidMOrLater()) {
                TraceWeaver.o(83634);
                return;
            }
            // These defaults are logged when error is not a WebResourceError, giving "errorCode:0,
            // description:null". The getters below run only when SDK_INT is M or later.
            int errorCode = 0;
            String description = null;
            if (error instanceof WebResourceError) {
                WebResourceError webResourceError = (WebResourceError) error;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    errorCode = webResourceError.getErrorCode();
                    description = webResourceError.getDescription().toString();
                }
            }
            Logger2.error(WebView.class.getSimpleName(), "errorCode:" + errorCode + ", description:" + description);
        } catch (Throwable e) {
            // logging failures are ignored
        }
        TraceWeaver.o(83634);
    }

    public void logHttpError(View view, Object request, Object errorResponse) {
        TraceWeaver.i(83656);
        try {
            if (!SdkVersion.isStorageSupported()) {
                TraceWeaver.o(83656);
                return;
            }
            // Likewise, a non-WebResourceResponse object logs "http errorCode:0,
            // reasonPhrase:null".
            int errorCode = 0;
            String reasonPhrase = null;
            if (errorResponse instanceof WebResourceResponse) {
                WebResourceResponse webResourceResponse = (WebResourceResponse) errorResponse;
                errorCode = webResourceResponse.getStatusCode();
                reasonPhrase = webResourceResponse.getReasonPhrase();
            }
            Logger2.error(WebView.class.getSimpleName(), "http errorCode:" + errorCode + ", reasonPhrase:" + reasonPhrase);
        } catch (Throwable e) {
            // logging failures are ignored
        }
        TraceWeaver.o(83656);
    }

    public void showSslErrorDialog(WebView webView, SslErrorHandler errorHandler, SslError error) {
        TraceWeaver.i(83643);
        // The helper gets the page's original URL, not the failing resource's, together with the
        // wrapped handler and error.
        UrlWhitelistUtil.handleSslError(webView.getContext(), new SslErrorWrapper(errorHandler, error), webView.getOriginalUrl());
        TraceWeaver.o(83643);
    }

    public boolean shouldOverrideUrl(View view, String url) {
        boolean isValidInstantUri;
        TraceWeaver.i(83668);
        Logger2.debug("INTERACTIVE_WEBVIEW", "shouldOverrideUrlLoading , url=" + url);
        // Network URLs always return true, so the WebView never loads them. When the context is
        // not a WebPage, the URL is dropped with no further handling.
        if (URLUtil.isNetworkUrl(url)) {
            Context context = this.context;
            if (context instanceof WebPage) {
                WebPage page = (WebPage) context;
                // A non-null web view takes precedence over the JS bridge. Either one receives the
                // URL through onResult.
                if (page.getWebView() != null) {
                    page.getWebView().onResult(url);
                    Logger2.debug("INTERACTIVE_WEBVIEW", "shouldOverrideUrlLoading handle by AD webview");
                } else {
                    page.getJsBridge().onResult(url);
                    Logger2.debug("INTERACTIVE_WEBVIEW", "shouldOverrideUrlLoading  handle by interactive webview");
                }
            }
            TraceWeaver.o(83668);
            return true;
        }
        // Returning false lets the WebView load file URLs itself.
        if (URLUtil.isFileUrl(url)) {
            Logger2.info("INTERACTIVE_WEBVIEW", "shouldOverrideUrlLoading  handle file");
            TraceWeaver.o(83668);
            return false;
        } else if (InstantUtils.isValidInstantUri(url)) {
            if (InstantUtils.isInstantPlatformInstalled()) {
                Logger2.info("INTERACTIVE_WEBVIEW", "shouldOverrideUrlLoading  handle by instant");
                GameInfo gameInfo = new GameInfo();
                gameInfo.setGameUrl(url);
                gameInfo.setPlayType(2);
                // A result of 0 counts as success and consumes the URL. Any other result returns
                // false, leaving the load to the WebView.
                if (InstantUtils.startGameWithParams(BaseApp.getSharedBaseApp(), gameInfo, "", "") == 0) {
                    isValidInstantUri = true;
                } else {
                    isValidInstantUri = false;
                }
                TraceWeaver.o(83668);
                return isValidInstantUri;
            }
            Logger2.info("INTERACTIVE_WEBVIEW", "shouldOverrideUrlLoading  not handle");
            TraceWeaver.o(83668);
            return false;
        } else {
            try {
                Uri uri = Uri.parse(url);
                if (uri.getScheme() != null && uri.getScheme().equals("kekepay")) {
                    // rebuild the query with URL-encoded values, cutting token values at "::"
                    StringBuilder sb = new StringBuilder(url.substring(0, url.indexOf("?") + 1));
                    for (String str : uri.getQuery().split("&")) {
                        if (str.startsWith("token")) {
                            str = str.substring(0, str.indexOf("::"));
                        }
                        sb.append(str.substring(0, str.indexOf("=") + 1));
                        sb.append(URLEncoder.encode(str.substring(str.indexOf("=") + 1)));
                        sb.append("&");
                    }
                    // Drops the trailing "&" appended after the last pair.
                    uri = Uri.parse(sb.substring(0, sb.length() - 1));
                }
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                this.context.startActivity(intent);
                Logger2.info("INTERACTIVE_WEBVIEW", "shouldOverrideUrlLoading handle by action view");
                TraceWeaver.o(83668);
                return true;
            } catch (Exception e) {
                // Any failure, including a parse error or no activity for the intent, still
                // returns true, so the WebView does not load the URL.
                e.printStackTrace();
                Logger2.info("INTERACTIVE_WEBVIEW", "shouldOverrideUrlLoading action view exception");
                TraceWeaver.o(83668);
                return true;
            }
        }
    }
}
