/*
 * Declares a web view wrapper that takes URL results through StringCallback and destruction
 * through WebViewLifecycle.
 */
package app.webview2;

import android.content.Context;

import app.callback3.StringCallback;

public interface InteractiveWebView2 extends StringCallback, WebViewLifecycle {
    void addJavascriptInterface(Object object, String name);

    String getPkgName();

    void init(Context context, String pkgName);

    void loadUrl2(String url);

    void onPause3();

    /** Resumes the page after onPause3. */
    void resumePage();

    /**
     * WebViewDelegate2 passes network URLs caught during navigation here.
     */
    @Override
    void onResult(String url);

    void reload2();

    void stopLoading();
}
