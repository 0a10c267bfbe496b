package app.web;

import com.oplus.play.feature.web.internal.component.InteractiveWebView;

import app.webview2.InteractiveWebView2;

/**
 * A page that loads URLs in a web view and exposes its JavaScript bridge.
 */
public interface WebPage {

    public void loadUrl(final String url);

    public InteractiveWebView getWebView();

    public InteractiveWebView2 getJsBridge();

    /**
     * Shows or hides the page's loading indicator.
     */
    void setLoadingState(boolean isShown);

    /**
     * The page that opens this page's new windows, or null when it opens them itself.
     */
    WebPage getNewWindowHandler();

    /**
     * Opens url in a new window of this page.
     */
    void openNewWindow(String url);
}
