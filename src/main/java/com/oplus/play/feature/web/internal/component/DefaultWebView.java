/*
 * WebView configured in its constructor: JavaScript and DOM storage on, a JS bridge named
 * "android", long presses swallowed, JS prompts auto-confirmed, and non-file links that
 * UrlUtil.isPdfUrl accepts sent to an external viewer. Page progress reaches callers through a
 * ProgressChangeListener stored by setOnProgressChangeListener; the chrome client reads that field
 * on every progress event, so a listener set or cleared after construction still takes effect.
 */
package com.oplus.play.feature.web.internal.component;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.UrlUtil;
import com.oplus.play.feature.web.internal.jsinterface.H5WebViewJsInterface;

public class DefaultWebView extends WebView {

  public DefaultWebView(Context context) {
    super(context);

    TraceWeaver.i(83271);
    setBackgroundColor(85621);
    initSettings();
    TraceWeaver.o(83271);
  }

  public interface ProgressChangeListener {
    void onProgressChange(WebView view, int newProgress);
  }

  private void initSettings() {
    TraceWeaver.i(83275);

    WebSettings webSettings = getSettings();
    webSettings.setJavaScriptEnabled(true);
    webSettings.setAllowFileAccess(true);
    webSettings.setSavePassword(false);
    webSettings.setDomStorageEnabled(true);
    addJavascriptInterface(new H5WebViewJsInterface(getContext()), "android");
    // Returning true consumes each long press, so the WebView's own long-press handling never
    // runs.
    setOnLongClickListener(v -> true);

    setOverScrollMode(View.OVER_SCROLL_NEVER);

    setWebChromeClient(new WebChromeClient() {
      {
        TraceWeaver.i(83227);
        TraceWeaver.o(83227);
      }

      @Override
      public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        TraceWeaver.i(83229);
        // Every prompt is confirmed without a value and reported as handled, so the WebView shows
        // no prompt dialog.
        result.confirm();
        TraceWeaver.o(83229);
        return true;
      }

      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        TraceWeaver.i(83231);
        super.onProgressChanged(view, newProgress);
        if (progressListener != null) {
          progressListener.onProgressChange(view, newProgress);
        }
        TraceWeaver.o(83231);
      }
    });

    setWebViewClient(new WebViewClient() {
      {
        TraceWeaver.i(83246);
        TraceWeaver.o(83246);
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, final String url) {

        TraceWeaver.i(83249);
        if (!URLUtil.isFileUrl(url)) {
          // Matching URLs are handed to an external activity
          if (UrlUtil.isPdfUrl(url)) {
            try {
              Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
              // The context need not be an Activity, and starting an activity from a non-Activity
              // context requires FLAG_ACTIVITY_NEW_TASK.
              intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              getContext().startActivity(intent);
              TraceWeaver.o(83249);
              return true;
            } catch (Exception e) {
              TraceWeaver.o(83249);
              return false;
            }
          }
          TraceWeaver.o(83249);
          return false;
        }
        // File URLs, like non-matching URLs above, return false and are loaded in place.
        TraceWeaver.o(83249);
        return false;
      }
    });
    TraceWeaver.o(83275);
  }

  private ProgressChangeListener progressListener;

  public void setOnProgressChangeListener(ProgressChangeListener listener) {
    TraceWeaver.i(83281);
    progressListener = listener;
    TraceWeaver.o(83281);
  }
}
