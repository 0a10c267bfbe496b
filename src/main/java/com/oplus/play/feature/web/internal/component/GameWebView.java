/*
 * WebView built on the imported third-party webkit types that carries out AbilityView callbacks by
 * mapping them to its own lifecycle calls or to GameWebViewHelper. The one-argument constructor
 * only sets a background color; JavaScript, storage, file access and the game clients are applied
 * later by setAbilityLevel, so pages loaded through onResult before that call run without them.
 * showTitle runs script through evaluateJavascript when SdkVersion.isNetworkSupported allows it,
 * otherwise through loadUrl.
 */
package com.oplus.play.feature.web.internal.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;

import com.heytap.tbl.webkit.JsPromptResult;
import com.heytap.tbl.webkit.WebChromeClient;
import com.heytap.tbl.webkit.WebView;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.SdkVersion;

import game.webview.GameWebViewHelper;

import app.webview2.InteractiveWebViewClient;

import logging.Logger;

import view.AbilityView;

public class GameWebView extends WebView implements AbilityView {
  public GameWebView(Context context) {
    super(context);

    TraceWeaver.i(83343);
    setBackgroundColor(85621);
    TraceWeaver.o(83343);
  }

  /**
   * Unlike the one-argument constructor, this one leaves the background color unchanged.
   */
  @SuppressLint("SetJavaScriptEnabled")
  public GameWebView(Context context, AttributeSet set) {
    super(context, set);

    TraceWeaver.i(83348);
    TraceWeaver.o(83348);
  }

  @Override
  public void onResult(String url) {
    TraceWeaver.i(83378);
    loadUrl(url);
    Logger.debug("TBLWebPluginMgr", "isUsingTBLWebView=" + isUsingTBLWebView());
    TraceWeaver.o(83378);
  }

  @Override
  public void onBind() {
    TraceWeaver.i(83386);
    onResume();
    TraceWeaver.o(83386);
  }

  @Override
  public void onUnbind() {
    TraceWeaver.i(83384);
    onPause();
    TraceWeaver.o(83384);
  }

  @Override
  public void onShow() {
    TraceWeaver.i(83380);
    clearCache(false);
    destroy();
    TraceWeaver.o(83380);
  }

  @Override
  public void onHide() {
    TraceWeaver.i(83356);
    GameWebViewHelper.init(getContext());
    TraceWeaver.o(83356);
  }

  @Override
  public void showTitle(String script) {
    TraceWeaver.i(83389);
    if(SdkVersion.isNetworkSupported()) {
      evaluateJavascript(script, null);
    } else {
      // In this fallback the same string goes to loadUrl, so callers pass script in a form loadUrl
      // also accepts, such as a javascript: URL.
      loadUrl(script);
    }
    TraceWeaver.o(83389);
  }

  @Override
  public void updateAbility(int key, boolean enable) {
    TraceWeaver.i(83366);
    GameWebViewHelper.notifyGameMode(key, enable);
    TraceWeaver.o(83366);
  }

  @Override
  public void resetAbility() {
    TraceWeaver.i(83360);
    GameWebViewHelper.release();
    TraceWeaver.o(83360);
  }

  @Override
  public void updateVisibility(int key, boolean visible) {
    TraceWeaver.i(83364);
    GameWebViewHelper.notifyGameState(key, visible);
    TraceWeaver.o(83364);
  }

  @Override
  public void setAbilityLevel(int abilityLevel) {
    TraceWeaver.i(83368);
    WebSettings webSettings = getSettings();
    webSettings.setSavePassword(false);
    if(SdkVersion.isDeviceSupported()) {
      webSettings.setMediaPlaybackRequiresUserGesture(false);
    }

    // Levels are cumulative: below 0 only the password and media settings above apply, 0 adds
    // JavaScript and DOM storage, and 1 or more also adds file access and installs new clients;
    // for example level 2 gets every step and level -1 only the first block.
    if(abilityLevel >= 0) {
      webSettings.setJavaScriptEnabled(true);
      webSettings.setDomStorageEnabled(true);
    }

    if(abilityLevel >= 1) {
      webSettings.setAllowFileAccess(true);
      if(SdkVersion.isPlatformSupported()) {
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setAllowUniversalAccessFromFileURLs(true);
      } else {
        Logger.warn("GameWebView", "API Level not support");
      }
      // Installed on every call with level 1 or more, replacing whatever chrome client was set
      // before.
      setWebChromeClient(new WebChromeClient() {
        {
          TraceWeaver.i(83308);
          TraceWeaver.o(83308);
        }

        @Override
        public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
          TraceWeaver.i(83314);
          // GameWebViewHelper.onReceiveJs sees each prompt first; when it returns true the prompt
          // counts as handled, otherwise the default handling decides.
          if (GameWebViewHelper.onReceiveJs(message, jsPromptResult)) {
            TraceWeaver.o(83314);
            return true;
          }
          boolean res = super.onJsPrompt(webView, url, message, defaultValue, jsPromptResult);
          TraceWeaver.o(83314);
          return res;
        }
      });
      setWebViewClient(new InteractiveWebViewClient(getContext(), false));
    }
    TraceWeaver.o(83368);
  }
}
