/*
 * Lists what a screen hosting a HybridWebView must provide: the view, loading and progress
 * display, title, dialogs and a page-finished hook.
 */
package webview;

import callback.NativeCallback;

import com.oplus.play.middleware.comp.common.webplus.webview.HybridWebView;

public interface WebViewHost {
    HybridWebView getWebView();

    void hideLoading();

    void onPageFinished();

    void setLoadingProgress(int progress);

    void setTitle(String title);

    void showDialog(String title, String message, NativeCallback callback);

    void showLoading();
}
