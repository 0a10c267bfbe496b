/*
 * Declares the operations a web view wrapper exposes: back and forward navigation, loading by URL
 * with or without headers, script evaluation and script interfaces, state save and restore through
 * a Bundle, lifecycle calls, settings, and access to the underlying Context and View.
 */
package app.web.bridge;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.webview.WebEventListener;

import callback.ValueCallback2;

import com.oplus.web.container.engine.config.IWebViewSettings;

import java.util.Map;

import message.MessageEntry;

public interface WebViewBridge {
    public abstract void goBack();

    public abstract void reload();

    public abstract void onResume();

    public abstract void onDestroy();

    /**
     * Takes the host as a plain Object, so implementations decide which types they accept.
     */
    public abstract void bindHost(Object engine);

    public abstract void setPaused(boolean isGamePaused);

    /**
     * Builds a MessageEntry from a request type, data and result string; loadRequest accepts the
     * same type.
     */
    public abstract MessageEntry buildRequest(String requestType, String data, String result);

    public abstract void loadRequest(MessageEntry responseParam);

    public abstract String getUrl();

    public abstract void evaluateJavascript(String script, ValueCallback2<String> callback);

    public abstract void addJavascriptInterface(Object object, String name);

    public abstract void removeJavascriptInterface(Object object);

    public abstract void loadUrl(String url);

    public abstract void saveState(Bundle bundle);

    public abstract void loadUrlWithHeaders(String url, Map<String, String> headers);

    public abstract void stopLoading();

    public abstract boolean canGoForward();

    public abstract boolean canGoBack();

    public abstract IWebViewSettings getSettings();

    public abstract void setWebViewClient(WebEventListener listener);

    public abstract void pause();

    public abstract void restoreState(Bundle bundle);

    public abstract Context getContext();

    public abstract void clearCache();

    public abstract void destroy();

    public abstract void setUserAgent(String userAgent);

    public abstract void setProgress(int progress);

    public abstract View getWebView();
}
