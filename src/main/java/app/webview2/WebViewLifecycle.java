/*
 * Declares the destroy callback that InteractiveWebView2 inherits.
 */
package app.webview2;

public interface WebViewLifecycle {
    void onDestroy();
}
