package app.webview2;

import android.content.Context;

import app.callback3.StringCallback;

public interface InteractiveWebView2 extends StringCallback, WebViewLifecycle {
    void addJavascriptInterface(Object obj, String str);

    String getPkgName();

    void init(Context context, String str);

    void loadUrl2(String str);

    void onPause3();

    /** Resumes the page after onPause3. */
    void resumePage();

    @Override
    void onResult(String str);

    void reload2();

    void stopLoading();
}
