/*
 * WebView for interactive pages that exchanges rank data with page script. init must run first: it
 * stores the package name, configures settings, adds an InteractiveJsInterface bridge named
 * "android" that is given this view, installs the clients and registers this view on the event
 * bus; onDestroy undoes the registration and destroys the view. Rank events arrive on the main
 * thread in onRankInfoRspEvent, are wrapped in a response with code 0, serialized to JSON and
 * passed to onResult as a javascript: call, which runs only when the view's context is an
 * Activity.
 */
package com.oplus.play.feature.web.internal.component;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebSettings;

import com.heytap.tbl.webkit.WebChromeClient;
import com.heytap.tbl.webkit.WebView;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.JsonHelper;
import com.oplus.play.core.util.SdkVersion;
import com.oplus.play.feature.web.internal.jsinterface.InteractiveJsInterface;
import com.oplus.play.middleware.comp.common.module.data.json.webviewInteractive.JsonGameRankNumberRsp;
import com.oplus.play.middleware.comp.common.module.data.json.webviewInteractive.JsonRankInfoRsp;
import com.oplus.play.middleware.comp.common.module.data.json.webviewInteractive.JsonUserInRankInfoRsp;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;

import event.RankInfoEvent;

import logging.Logger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.webview2.InteractiveWebView2;
import app.webview2.InteractiveWebViewClient;

public class InteractiveWebView extends WebView implements InteractiveWebView2 {
  public InteractiveWebView(Context context) {
    super(context);

    TraceWeaver.i(83444);
    TraceWeaver.o(83444);
  }

  public InteractiveWebView(Context context, AttributeSet set) {
    super(context, set);

    TraceWeaver.i(83450);
    TraceWeaver.o(83450);
  }

  @Override
  public void init(Context context, String pkgName) {
    TraceWeaver.i(83456);
    Logger.debug("INTERACTIVE_WEBVIEW", "Interactive WebView setup");
    // Kept for getPkgName; the field stays null until init runs.
    this.pkgName = pkgName;

    WebSettings webSettings = getSettings();
    webSettings.setJavaScriptEnabled(true);
    webSettings.setDefaultTextEncodingName("utf-8");
    webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
    webSettings.setDomStorageEnabled(true);// 开启 DOM storage API 功能
    webSettings.setAllowFileAccess(true);// 设置允许访问文件数据
    webSettings.setBlockNetworkLoads(false);
    // setOffscreenPreRaster exists only from API 23, hence the version check.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      webSettings.setOffscreenPreRaster(true);
    }

    webSettings.setDomStorageEnabled(true);
    if(SdkVersion.isPlatformSupported()) {
      webSettings.setAllowFileAccessFromFileURLs(true);
      webSettings.setAllowUniversalAccessFromFileURLs(true);
    } else {
      Logger.warn("GameWebView", "API Level not support");
    }
    if(SdkVersion.isStorageSupported()) {
      // Under this mode pages served over HTTPS may not load HTTP subresources.
      webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }

    if(SdkVersion.isDeviceSupported()) {
      webSettings.setMediaPlaybackRequiresUserGesture(false);
    }

    webSettings.setSavePassword(false);
    addJavascriptInterface(new InteractiveJsInterface(context, this), "android");

    WebChromeClient webChromeClient = new WebChromeClient();
    setWebChromeClient(webChromeClient);
    setWebViewClient(new InteractiveWebViewClient(context, true));
    // This registration is balanced only by onDestroy, so a view that ran init but is never
    // destroyed stays subscribed to rank events.
    bindEventBus();
    TraceWeaver.o(83456);
  }

  @Override
  public void loadUrl2(String url) {
    TraceWeaver.i(83466);
    Logger.debug("INTERACTIVE_WEBVIEW", "loadurl " + hashCode() + ", url=" + url);
    loadUrl(url);
    Logger.debug("TBLWebPluginMgr", "isUsingTBLWebView=" + isUsingTBLWebView());
    TraceWeaver.o(83466);
  }

  @Override
  public void onResult(final String url) {
    TraceWeaver.i(83484);
    // With a non-Activity context the script is dropped. runOnUiThread runs the task at once when
    // already on the UI thread, as it is for event-bus deliveries here, and posts it otherwise.
    if (getContext() != null && getContext() instanceof Activity) {
      Activity activity = (Activity) getContext();
      activity.runOnUiThread(() -> evaluateScript(url));
    }
    TraceWeaver.o(83484);
  }

  private void evaluateScript(String url) {
    if(SdkVersion.isNetworkSupported()) {
      // The evaluation result goes to ignoreResult and is discarded, so pages cannot return values
      // this way.
      evaluateJavascript(url, result -> ignoreResult(result));
    } else {
      // The string is loaded as a URL, which works for the javascript: strings built in
      // onRankInfoRspEvent.
      loadUrl(url);
    }
  }

  private static void ignoreResult(String result) {
    //ignore result;
  }

  public void resumePage() {
    TraceWeaver.i(83477);
    onResume();
    TraceWeaver.o(83477);
  }

  @Override
  public void onPause3() {
    TraceWeaver.i(83475);
    onPause();
    TraceWeaver.o(83475);
  }

  @Override
  public void onDestroy() {
    TraceWeaver.i(83472);
    // Unregistering first keeps event deliveries from reaching the view once it is destroyed.
    unbindEventBus();
    clearCache(false);
    destroy();
    TraceWeaver.o(83472);
  }

  @Override
  public void reload2() {
    TraceWeaver.i(83489);
    reload();
    TraceWeaver.o(83489);
  }

  @Override
  public String getPkgName() {
    TraceWeaver.i(83495);
    String pkgName = this.pkgName;
    TraceWeaver.o(83495);
    return pkgName;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onRankInfoRspEvent(RankInfoEvent event) {
    TraceWeaver.i(83498);
    // Types 1, 2 and 3 each wrap a different event payload; any other type produces no script.
    switch (event.getType()) {
      case 1: {
        JsonRankInfoRsp rankInfoRsp = new JsonRankInfoRsp();
        rankInfoRsp.setCode(0);
        rankInfoRsp.setData(event.getRankInfo());
        String jsonRankInfoRspString = JsonHelper.toJsonDefault(rankInfoRsp);
        Logger.debug("RankTest", jsonRankInfoRspString);
        // A callback name carried in the data overrides the default: with callbackFunc "showRank"
        // the call becomes javascript:showRank({...}), while a null or empty name gives
        // javascript:rankInfoRsp({...}). The JSON is inserted unquoted, so the page reads it as an
        // object literal argument.
        if (!TextUtils.isEmpty(rankInfoRsp.getData().getCallbackFunc())) {
          onResult(String.format("javascript:%s(%s)", rankInfoRsp.getData().getCallbackFunc(), jsonRankInfoRspString));
        } else {
          onResult("javascript:rankInfoRsp(" + jsonRankInfoRspString + ")");
        }
        break;
      }
      case 2: {
        JsonUserInRankInfoRsp jsonUserInRankInfoRsp = new JsonUserInRankInfoRsp();
        jsonUserInRankInfoRsp.setCode(0);
        jsonUserInRankInfoRsp.setData(event.getUserInRankInfo());
        String jsonUserInRankInfoRspString = JsonHelper.toJsonDefault(jsonUserInRankInfoRsp);
        Logger.debug("RankTest", jsonUserInRankInfoRspString);
        // Same rule as type 1, with userInRankInfoRsp as the default function name.
        if (!TextUtils.isEmpty(jsonUserInRankInfoRsp.getData().getCallbackFunc())) {
          onResult(String.format("javascript:%s(%s)", jsonUserInRankInfoRsp.getData().getCallbackFunc(), jsonUserInRankInfoRspString));
        } else {
          onResult("javascript:userInRankInfoRsp(" + jsonUserInRankInfoRspString + ")");
        }
        break;
      }
      case 3: {
        JsonGameRankNumberRsp jsonGameRankNumberRsp = new JsonGameRankNumberRsp();
        jsonGameRankNumberRsp.setCode(0);
        jsonGameRankNumberRsp.setData(event.getRankNumber());
        String jsonGameRankNumberRspString = JsonHelper.toJsonDefault(jsonGameRankNumberRsp);
        // Type 3 reads no callback name and always calls gameRankNumberRsp.
        onResult("javascript:gameRankNumberRsp(" + jsonGameRankNumberRspString + ")");
        break;
      }
      default:
        break;
    }

    TraceWeaver.o(83498);
  }

  private void bindEventBus() {
    TraceWeaver.i(83510);
    //注册EventBus
    EventBusHelper.register(this);
    TraceWeaver.o(83510);
  }

  private void unbindEventBus() {
    TraceWeaver.i(83515);
    //取消EventBus注册
    EventBusHelper.unregister(this);
    TraceWeaver.o(83515);
  }

  private String pkgName;
}
