/*
 * Callback contract for page-level web events, each delivered with the WebViewBridge that raised
 * it. It covers errors, URL loading decisions, page start and finish, resource loads, favicons and
 * icons, progress, and titles. ChromeEventLogger receives an implementation alongside the
 * progress, icon and title events it logs.
 */
package app.webview;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.web.bridge.WebViewBridge;

public interface WebEventListener {
    void onReceivedError(@NonNull WebViewBridge view, @NonNull int errorCode,
                         @NonNull String description, @NonNull String failingUrl, boolean isMainFrameError);

    /**
     * The url may be null here, unlike in onPageStarted and onLoadResource.
     */
    boolean shouldOverrideUrlLoading(@NonNull WebViewBridge view, @Nullable String url);

    void onPageStarted(@NonNull WebViewBridge view, @NonNull String url);

    void onPageFinished(@NonNull WebViewBridge view, @Nullable String url);

    void onLoadResource(@NonNull WebViewBridge view, @NonNull String url);

    void onFaviconChanged(@NonNull WebViewBridge view, @NonNull String url, @NonNull Bitmap icon);

    void onReceivedIcon(@NonNull WebViewBridge view, @Nullable Bitmap icon);

    void onProgressChanged(@NonNull WebViewBridge view, int newProgress);

    void onReceivedTitle(@NonNull WebViewBridge view, @NonNull String title);
}
