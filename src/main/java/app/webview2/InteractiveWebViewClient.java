/*
 * Hooks a WebView's navigation and error callbacks and hands them to a WebViewDelegate2 built from
 * the same context. Each error callback runs the superclass handling first, then logs through the
 * delegate. SSL errors go only to the delegate. URL overriding is decided by the delegate only
 * when interception was enabled at construction; otherwise the default WebViewClient answer
 * applies.
 */
package app.webview2;

import android.content.Context;
import android.net.http.SslError;

import com.heytap.tbl.webkit.SslErrorHandler;
import com.heytap.tbl.webkit.WebResourceError;
import com.heytap.tbl.webkit.WebResourceRequest;
import com.heytap.tbl.webkit.WebResourceResponse;
import com.heytap.tbl.webkit.WebView;
import com.heytap.tbl.webkit.WebViewClient;
import com.dalreren.perftest.trace.TraceWeaver;

public class InteractiveWebViewClient extends WebViewClient {
    private boolean interceptUrls;
    /**
     * Created once per client and used by every callback below.
     */
    private final WebViewDelegate2 urlHandler;

    public InteractiveWebViewClient(Context context, boolean intercept) {
        TraceWeaver.i(83567);
        // This value is replaced two lines later by the constructor argument, so only the
        // intercept parameter decides the flag.
        this.interceptUrls = true;
        this.urlHandler = new WebViewDelegate2(context);
        this.interceptUrls = intercept;
        TraceWeaver.o(83567);
    }

    @Override // com.heytap.tbl.webkit.WebViewClient
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        TraceWeaver.i(83573);
        super.onReceivedError(view, errorCode, description, failingUrl);
        this.urlHandler.logError(view, errorCode, description, failingUrl);
        TraceWeaver.o(83573);
    }

    @Override // com.heytap.tbl.webkit.WebViewClient
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        TraceWeaver.i(83576);
        super.onReceivedError(view, request, error);
        this.urlHandler.logResourceError(view, request, error);
        TraceWeaver.o(83576);
    }

    @Override // com.heytap.tbl.webkit.WebViewClient
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        TraceWeaver.i(83582);
        super.onReceivedHttpError(view, request, errorResponse);
        this.urlHandler.logHttpError(view, request, errorResponse);
        TraceWeaver.o(83582);
    }

    @Override // com.heytap.tbl.webkit.WebViewClient
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // super is not called, so the superclass handling of the SSL error is skipped and the
        // handler goes straight to the delegate.
        TraceWeaver.i(83589);
        this.urlHandler.showSslErrorDialog(view, handler, error);
        TraceWeaver.o(83589);
    }

    @Override // com.heytap.tbl.webkit.WebViewClient
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        TraceWeaver.i(83595);
        // The delegate's answer is returned unchanged; true means the WebView does not load the
        // URL itself.
        if (this.interceptUrls) {
            boolean shouldOverrideUrlLoading = this.urlHandler.shouldOverrideUrl(view, url);
            TraceWeaver.o(83595);
            return shouldOverrideUrlLoading;
        }
        boolean shouldOverrideUrlLoading2 = super.shouldOverrideUrlLoading(view, url);
        TraceWeaver.o(83595);
        return shouldOverrideUrlLoading2;
    }
}
