/*
 * Hosts a web page inside a fragment and acts as the native side of the page's JavaScript bridge.
 * onSafeCreateView reads the fragment arguments and registers for EventBus and login-state
 * updates. initFirstTime then builds the web view, adjusts the top offset (or appends a height
 * parameter to the URL) and loads the page. It runs at once when fromType is 2, or on the first
 * onFragmentVisible call when fromType is 1. Page requests such as HTTP calls, back-press
 * callbacks, event reports and overlay pages arrive as method calls. Results, game outcomes, login
 * changes and lifecycle signals go back through callJSIfExist, often to JavaScript function names
 * the page itself supplied.
 */
package com.nearme.play.module.others.web;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.lifecycle.Lifecycle;

import app.account.UserSession;
import app.account.LoginHelper;

import bridge.FullScreenBridge;

import com.google.gson.JsonObject;
import com.heytap.webview.extension.theme.H5ThemeHelper;
import com.nearme.play.card.impl.R;
import com.nearme.play.common.model.data.json.JsonGameResult;
import com.nearme.play.net.core.responsor.ResponseError;
import com.nearme.play.view.component.InteractiveWebView;
import com.nearme.play.view.component.jsInterface.IJsInterfaceDelegate;
import com.nearme.play.view.component.jsInterface.MarketWebInterface;
import com.nearme.play.view.component.jsInterface.common.ISCBridge;
import com.nearme.play.view.component.jsInterface.common.impl.DoLogin;
import com.nearme.play.view.component.webview.BaseWebFragment;
import com.nearme.play.view.component.webview.H5WebView;
import com.oplus.play.core.util.JsonUtils;
import com.oplus.play.core.util.LoginStateUtils;
import com.oplus.play.core.util.NetworkUtils;
import com.oplus.play.core.viewmodel.LoginState;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.feature.manager.ColorManager;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.net.HttpCallback;
import com.oplus.play.middleware.comp.common.net.HttpClient;
import com.oplus.play.middleware.comp.common.net.UrlConfig;
import com.oplus.play.middleware.comp.common.util.AccountLoginUtils;
import com.oplus.play.middleware.comp.common.util.Base64Utils;
import com.oplus.play.middleware.comp.common.util.CommonCompat;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;

import dialog.FullScreenDialog;

import event.GameErrorEvent;
import event.GameResultEvent;
import event.WebPageEvent;

import game.AssignmentEvent;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import kotlin.Unit;

import kotlinx.coroutines.Dispatchers;

import launcher.EngineHelper;
import launcher.GameLauncher;

import logging.Logger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import pagestat.StatPageInfo;

import request.RequestBody;

import com.oplus.play.core.util.ScreenUtils;

import app.instance.ServiceHolder;
import stat.AccountManager;

import utils.KeyboardHelper;
import utils.UrlUtils;

public class H5WebFragment extends BaseWebFragment implements IJsInterfaceDelegate {
  public View loadingView;
  protected FrameLayout rootLayout;
  protected FrameLayout mainLayout;
  protected String url;
  protected H5WebView webView;
  protected boolean pendingReload = false;
  /**
   * When true, handleBack returns false before any other check, so the host handles every back
   * press.
   */
  protected boolean notHandleKeycodeBack;
  private final String timestampKey = "timestamp";
  private ProgressBar progressBar;
  private InteractiveWebView interactiveWebView;
  private KeyboardHelper keyboardHelper;
  private LoadErrorViewHelper errorViewHelper;
  private final String logTag = "marketWeb";
  private final String errorPrefix = "error: ";
  private final String callbackKey = "callback";
  private boolean urlLoading;
  /**
   * These three are set together by parseCallbackParams; while hasCallback is true, each back
   * press is sent to the page function named by callbackName instead of navigating.
   */
  private boolean hasCallback;
  private String callbackName;
  private String callbackTimestamp;
  /**
   * Read from the "from_type" argument: 1 defers setup until the fragment becomes visible and uses
   * tabContainerTopMargin, 2 sets up immediately and finishes the activity when the URL is empty.
   */
  private int fromType;
  private int tabContainerTopMargin;
  private FullScreenDialog fullScreenDialog;
  /**
   * Guards initFirstTime so repeated visibility callbacks build and load the web view once.
   */
  private boolean viewInitialized = false;
  private boolean isOnlineService = false;
  /**
   * Tag under which the login observer is registered; onDestroy must remove the observer with this
   * same string.
   */
  private String loginLiveDataTag;

  /**
   * Order matters: initView creates webView and adds it to mainLayout before anything touches it,
   * applyTopMargin may rewrite url before setupWebView checks its host and loadUrl requests it,
   * and the flag is set only after all steps finish.
   */
  private void initFirstTime(View view) {
    if (viewInitialized) {
      return;
    }
    Logger.debug("h5_wb:", "First init");
    initView(view);
    initWebViewAndLoadData(url);
    applyTopMargin();
    setupWebView();
    loadUrl(url);
    viewInitialized = true;
  }

  /**
   * Returns early when the fragment is detached, because every size conversion needs resources
   * from the context.
   */
  private void applyTopMargin() {
    if (getContext() == null) {
      return;
    }
    int minMarginTop = ScreenUtils.dpToPx(getContext().getResources(), 52.0F);
    // With a translucent action bar nothing is moved; with fromType 1 the height is
    // dp(62)+dp(42)+status bar, e.g. at density 3 with a 72 px status bar 186+126+72 = 384 px, and
    // other fromType values send 0.
    if (mUiParams.actionbarTransulcentEnabled) {
      int navigationHeight = 0;
      if (fromType == 1) {
        navigationHeight = ScreenUtils.dpToPx(getContext().getResources(), 62.0F)
            + ScreenUtils.dpToPx(getContext().getResources(), 42.0F)
            + ScreenUtils.getStatusBarHeight(getContext());
      }
      // the page lays itself out below the translucent bar using this height
      Map<String, String> params = new HashMap<>();
      params.put("nh", String.valueOf(navigationHeight));
      url = UrlUtils.appendParams(url, params);
    } else {
      // Without translucency the content sits below the status bar plus 52 dp (72+156 = 228 px at
      // density 3), and the progress bar sits about 2.2 dp (about 6.6 px) lower; fromType 1
      // replaces both with the tab container margin.
      int marginTopFrameLayout = ScreenUtils.getStatusBarHeight(getContext()) + minMarginTop;
      int margin = minMarginTop + ScreenUtils.getStatusBarHeight(getContext())
          + ScreenUtils.dpToPx(getContext().getResources(), 2.2F);
      if (fromType == 1) {
        margin = tabContainerTopMargin;
        marginTopFrameLayout = margin;
      }
      ((ViewGroup.MarginLayoutParams) mainLayout.getLayoutParams()).topMargin = marginTopFrameLayout;
      ((ViewGroup.MarginLayoutParams) progressBar.getLayoutParams()).topMargin = margin;
    }
  }

  /**
   * Exposes MarketWebInterface to page scripts under the name "android"; the white-list check is
   * switched off only when url's host matches the configured white-list host, otherwise the web
   * view keeps its own setting.
   */
  private void setupWebView() {
    webView.setUp(getActivity());
    final MarketWebInterface webInterface = new MarketWebInterface(getContext(), webView);
    webView.addJavascriptInterface(webInterface, "android");
    if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(CommonConfigUtil.getWhiteListHost())
        && isUrlOnHost(url, CommonConfigUtil.getWhiteListHost())) {
      webView.setIsNeedCheckWhiteList(false);
    }
    H5ThemeHelper.initTheme(webView, false);
  }

  /**
   * Matches the exact host or any subdomain: host "sub.site" against " SITE " gives true after
   * trim and lower-casing, while "badsite" fails because the leading dot is required. URLs that
   * don't parse or have no host, such as a relative path, give false.
   */
  private static boolean isUrlOnHost(String targetUrl, String expectedHost) {
    String host;
    try {
      host = new URI(targetUrl).getHost();
    } catch (Exception e) {
      return false;
    }
    if (host == null) {
      return false;
    }
    host = host.toLowerCase(Locale.ROOT);
    String expected = expectedHost.trim().toLowerCase(Locale.ROOT);
    return host.equals(expected) || host.endsWith("." + expected);
  }

  /**
   * Offline taps do nothing, so the error view stays until a tap happens with a connection.
   */
  private void onRetryClick(View v) {
    boolean isNetConnected = NetworkUtils.isConnected(getContext());
    if (!isNetConnected) {
      return;
    }
    retryLoad();
  }

  /**
   * The error code, description and failing URL are ignored; the fragment only swaps the progress
   * indicators for the error view, null-checking each because the callback can arrive when views
   * are missing.
   */
  private void onWebViewError(int errorCode, String description, String failingUrl) {
    if (errorViewHelper != null) {
      errorViewHelper.showError();
    }
    if (progressBar != null) {
      progressBar.setVisibility(View.GONE);
    }
    if (loadingView != null) {
      loadingView.setVisibility(View.GONE);
    }
  }

  /**
   * A login pushes loginCallback({"success":true}) to the page and, when DoLogin asks for it,
   * reloads the current page; a logout pushes success false; other states are ignored. Returns
   * null to satisfy the Kotlin Unit-returning observer.
   */
  private Unit onLoginStateChanged(LoginState loginState) {
    if (loginState instanceof LoginState.LoggedInState) {
      Logger.debug("app_user", "登录成功后的回调2 user " + ServiceHolder
          .getInstance(UserSession.class).getUser().toString());
      notifyLoginCallback(true);
      if (DoLogin.getIsReloadWebView()) {
        H5WebView localWebView = webView;
        if (localWebView != null) {
          localWebView.doReload();
        }
      }
    } else if (loginState instanceof LoginState.LoggedOutState) {
      notifyLoginCallback(false);
    }
    return null;
  }

  /**
   * Relies on mainLayout and progressBar having been looked up in onSafeCreateView; the new web
   * view fills mainLayout, and dark mode overrides its background with black.
   */
  protected void initView(View view) {
    loadingView = view.findViewById(R.id.loading_view);
    rootLayout = view.findViewById(R.id.rootView);
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT);
    webView = new H5WebView(getContext());
    webView.setLayoutParams(params);
    webView.setBackgroundResource(2131102391);
    mainLayout.addView(webView);

    initProgressView(progressBar, loadingView);
    if (ScreenUtils.isDarkMode(getContext())) {
      webView.setBackgroundColor(Color.BLACK);
    }

    // The error view lives in rootLayout, and its retry button goes through onRetryClick's
    // connectivity check.
    errorViewHelper = new LoadErrorViewHelper(rootLayout, v -> onRetryClick(v));

    // Full-screen content from the page (for example video) is shown in a dialog; exit dismisses
    // the most recently created one.
    webView.setFullScreenBridge(new FullScreenBridge() {
      @Override
      public void onExitFullScreen() {
        if (fullScreenDialog != null) {
          fullScreenDialog.dismiss();
        }
      }

      @Override
      public void onEnterFullScreen(View customView) {
        fullScreenDialog = new FullScreenDialog(getContext(), customView);
        fullScreenDialog.show();
      }
    });
    webView
        .setWebViewErrorCallback((errorCode, description, failingUrl) -> onWebViewError(errorCode, description, failingUrl));
  }

  /**
   * Shows the loading state first; loadUrl will show the error view again if the device is still
   * offline.
   */
  private void retryLoad() {
    if (errorViewHelper != null) {
      errorViewHelper.showLoading();
    }
    urlLoading = true;
    loadUrl(url);
  }

  /**
   * Checks run in a fixed priority: the opt-out flag, then closing the overlay page, then the
   * page's registered back callback, then web history, and finally false so the host handles the
   * press.
   */
  public boolean handleBack() {
    if (webView == null) {
      return false;
    }
    String oldUrl = webView.copyBackForwardList().getCurrentItem() != null ?
        webView.copyBackForwardList().getCurrentItem().getOriginalUrl() : null;

    String firstRedirect = this.url;
    if (!TextUtils.isEmpty(webView.getFirstRedirect())) {
      firstRedirect = webView.getFirstRedirect();
    }
    if (notHandleKeycodeBack) {
      return false;
    } else if (interactiveWebView != null) {
      // Removing the overlay also resumes the main web view that showInteractiveWebView paused.
      rootLayout.removeView(interactiveWebView);
      webView.onResume();
      interactiveWebView.destroy();
      interactiveWebView = null;
      return true;
    } else if (hasCallback) {
      // The page receives {"timestamp": callbackTimestamp}; hasCallback is not cleared here, so
      // every later back press also goes to the page.
      JsonObject result = new JsonObject();
      result.addProperty("timestamp", callbackTimestamp);
      Logger.debug("MarketWebInterface", "handleBack");
      webView.callJSIfExist(callbackName + "(" + result + ")");
      return true;
    } else if (webView.canGoBack()
        && !TextUtils.equals(oldUrl, url)
        && !TextUtils.equals(oldUrl, firstRedirect)
    ) {
      webView.goBack();
      return true;
    } else {
      return false;
    }

  }

  /**
   * Both "callback" and "timestamp" must be present and non-empty, e.g.
   * {"callback":"onBack","timestamp":"17"} sets the state, while {"callback":""} clears it. An
   * exception leaves the previous values unchanged.
   */
  public void parseCallbackParams(String jsonString) {
    try {
      JSONObject param = JsonUtils.parse(jsonString);
      if (param == null
          || !param.has("callback")
          || TextUtils.isEmpty(param.getString("callback"))
          || !param.has("timestamp")
          || TextUtils.isEmpty(param.getString("timestamp"))) {
        hasCallback = false;
        callbackName = "";
        callbackTimestamp = "";
      } else {
        hasCallback = true;
        callbackName = param.getString("callback");
        callbackTimestamp = param.getString("timestamp");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Only one overlay exists at a time; further calls are ignored until handleBack or onDestroy
   * removes it. The main web view is paused while the overlay covers it.
   */
  public void showInteractiveWebView(String url) {
    if (interactiveWebView == null) {
      interactiveWebView = new InteractiveWebView(getContext());
      interactiveWebView.setLayoutParams(
          new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.MATCH_PARENT));
      interactiveWebView.setup(getContext(), "");
      interactiveWebView.loadUrl(url);
      rootLayout.addView(interactiveWebView);
      webView.onPause();
    }
  }

  /**
   * Needs "category", "name" and "data"; data is converted to a string map whose entries are added
   * to the event, and nothing is reported when that conversion yields null.
   */
  public void reportEvent(String jsonString) {
    try {
      JSONObject param = JsonUtils.parse(jsonString);
      if (param != null
          && param.has("category")
          && param.has("name")
          && param.has("data")) {
        Map<String, String> data = JsonUtils.toMap(param.getString("data"));

        if (data != null) {
          AccountManager.getInstance().event(param.getString("category"),
              param.getString("name"),
              AccountManager.currentPage(true)).putAll(data).report();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends loginCallback({"success":true}) or loginCallback({"success":false}); errors are only
   * logged.
   */
  public void notifyLoginCallback(boolean isLogin) {
    Logger.debug("app_user", "loginCallBack isLogin " + isLogin);
    if (webView != null) {
      try {
        JSONObject loginCallback = new JSONObject();
        loginCallback.put("success", isLogin);
        webView.callJSIfExist("loginCallback(" + loginCallback + ")");
      } catch (Exception e) {
        Logger.debug("BaseQgFragment", e.toString());
      }
    }
  }

  /**
   * Both extras are required; the launch uses the latest engine only when the intent's engine
   * package equals EngineHelper.getEnginePackage(false).
   */
  public void startGameFromIntent() { //启动游戏
    Intent intent = getIntent();
    String gamePkgName = intent.getStringExtra("gamePkg");
    String enginePkgName = intent.getStringExtra("enginePkg");
    if (TextUtils.isEmpty(gamePkgName) || TextUtils.isEmpty(enginePkgName)) {
      return;
    }
    boolean isLatestEngine = TextUtils.equals(EngineHelper.getEnginePackage(false),
        enginePkgName);
    GameLauncher.launchGame(ColorManager.getAppContext(), gamePkgName, isLatestEngine);
  }

  /**
   * The mode argument is ignored; the helper is attached to rootLayout once, later calls do
   * nothing, and onDestroy releases it.
   */
  @Override
  public void webCompKeyboard(int mode) {
    if (keyboardHelper == null) {
      keyboardHelper = new KeyboardHelper();
      keyboardHelper.attach(rootLayout);
    }
  }

  @Override
  public void loadUrl(String weedMallUrl) {
    // The offline check is skipped for bundled asset pages; isAssetUrl tests the fragment's url
    // field, not the argument.
    if (!isAssetUrl()) {
      boolean isNetConnected = NetworkUtils.isConnected(getContext());
      if (!isNetConnected) {
        if (errorViewHelper != null) {
          errorViewHelper.showError();
        }
        if (progressBar != null) {
          progressBar.setVisibility(View.GONE);
        }
        if (loadingView != null) {
          loadingView.setVisibility(View.GONE);
        }
        return;
      }
    }

    // An empty URL loads nothing; for fromType 2 the hosting activity is closed.
    if (!TextUtils.isEmpty(weedMallUrl)) {
      urlLoading = true;
      super.loadUrl(weedMallUrl);
    } else {
      Logger.error("APP_PLAY", "url is empty");

      if (getActivity() != null && fromType == 2) {
        getActivity().finish();
      }
    }
  }

  private boolean isAssetUrl() {
    return url != null && url.startsWith("file:///android_asset");
  }

  @Override
  public H5WebView getWebView() {
    return webView;
  }

  /**
   * Goes through loadUrl, so the offline check and error view apply, unlike the doReload used
   * after login.
   */
  public void reload() {
    loadUrl(url);
  }

  @Override
  public void onDestroy() {
    EventBusHelper.unregister(this);
    // Falls back to building the tag the same way onSafeCreateView does when it was never stored.
    LoginStateUtils.INSTANCE.removeObserver(loginLiveDataTag != null ? loginLiveDataTag : "BaseQgFragment" + url);
    if (interactiveWebView != null) {
      interactiveWebView.destroy();
      interactiveWebView = null;
    }
    ISCBridge.getInstance().unbind();
    super.onDestroy();
    if (keyboardHelper != null) {
      keyboardHelper.release();
    }
  }

  /**
   * Only tab-hosted pages (fromType 1) initialize here; a missing view means creation hasn't
   * happened yet, and viewInitialized makes later visibility calls no-ops.
   */
  @Override
  public void onFragmentVisible() {
    super.onFragmentVisible();
    if (fromType == 1) {
      View view = getView();
      if (view == null) {
        return;
      }
      initFirstTime(view);
    }
  }

  /**
   * Builds a result with code 1, the stored start-game parameters parsed from the web view and the
   * error code and message, sends it to onGameFinished and reports it. When the parameters can't
   * be parsed, the report uses empty package and activity ids.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onGameErrorEvent(GameErrorEvent event) {
    Logger.warn("APP_PLAY", "game error---errorCode:" + event.getErrorCode());
    if (webView == null) {
      return;
    }
    JsonGameResult errorResult = new JsonGameResult();
    errorResult.setCode(1);
    AssignmentEvent assignmentEvent = JsonUtils
        .fromJson(webView.getStartGameParams(), AssignmentEvent.class);
    errorResult.setStartingGameParams(assignmentEvent);
    errorResult.setErrCode(event.getErrorCode());
    errorResult.setErrMsg(event.getErrorMessage());
    String errorStr = JsonUtils.toJson(errorResult);
    webView.callJSIfExist("onGameFinished(" + errorStr + ")");
    Logger.debug("APP_PLAY", "H5WebActivity.onGameErrorEvent json=" + errorStr);
    reportGameError(event,
        assignmentEvent != null ? assignmentEvent.getPkgName() : "",
        assignmentEvent != null ? assignmentEvent.getActiveId() : "");
  }

  /**
   * Attaches the start-game parameters to the received result before forwarding it to the page's
   * onGameFinished on the main thread.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onGameResultEvent(GameResultEvent event) {
    Logger.warn("APP_PLAY", JsonUtils.toJson(event));
    if (webView == null) {
      return;
    }
    event.getResult().setStartingGameParams(
        JsonUtils.fromJson(webView.getStartGameParams(), AssignmentEvent.class));
    webView.callJSIfExist("onGameFinished(" + JsonUtils.toJson(event.getResult()) + ")");
  }

  /**
   * A missing user gives an empty userId; client_time is the device clock in milliseconds.
   */
  private void reportGameError(GameErrorEvent event, String pkgName, String activeId) {
    User user = ServiceHolder.getInstance(UserSession.class).getUser();
    String userId = user != null ? String.valueOf(user.getOid()) : "";
    AccountManager.getInstance().event("10007", "835", AccountManager.currentPage(true))
        .put("errCode", String.valueOf(event.getErrorCode()))
        .put("active_id", activeId)
        .put("userId", userId)
        .put("p_k", pkgName)
        .put("client_time", String.valueOf(System.currentTimeMillis()))
        .report();
  }

  /**
   * The page sends JSON with url, data (an object), timestamp, success, fail, method and optional
   * need_token. Replies go to the page's fail function with error "1" offline, "2" malformed or
   * unknown method, "3" null response, "4" transport or JSON failure with msg, or to success with
   * error "0".
   */
  public void handleHttpRequest(String str) {
    JSONObject args;
    try {
      args = new JSONObject(str);
    } catch (Exception e) {
      e.printStackTrace();
      args = null;
    }

    if (args == null) {
      Logger.debug(logTag, "error:  because str params can't cast to json object");
      return;
    }

    try {
      // Requests missing url or data are dropped without any callback.
      if (!args.has("url") || !args.has("data")) {
        return;
      }

      // The offline reply runs before full validation; when timestamp or fail is missing,
      // getString throws into the outer catch and no callback is sent.
      if (!NetworkUtils.isConnected(getContext())) {
        Logger.debug(logTag, errorPrefix + "1");
        JSONObject callback = new JSONObject();
        callback.put(timestampKey, args.getString(timestampKey));
        callback.put("error", "1");

        String callJS = args.getString("fail") + "(" + callback + ")";
        webView.callJSIfExist(callJS);
        return;
      }

      Map<String, String> header = new HashMap<>();
      header.put("Content-Type", "application/json");
      header.put("Accept", "application/json");
      JSONObject tempNode = null;

      // getJSONObject throws when data is not an object, for example a plain string, and the
      // request is then dropped silently.
      try {
        tempNode = args.getJSONObject("data");
      } catch (Exception e) {
        e.printStackTrace();
      }

      if (tempNode == null) {
        return;
      }
      final JSONObject finalTempNode = tempNode;
      final JSONObject finalArgs = args;

      if (!args.has("url")
          || !args.has("timestamp")
          || !args.has("success")
          || !args.has("fail")
          || !args.has("method")) { //格式非法
        // Error 2 needs a named fail function; optString turns a missing timestamp into "".
        if (args.has("fail")) {
          Logger.debug(logTag, errorPrefix + "2");
          JSONObject sendFail = new JSONObject();
          sendFail.put("timestamp", args.optString("timestamp"));
          sendFail.put("error", "2");

          String callJS = args.getString("fail")
              + "(" + sendFail + ")";
          webView.callJSIfExist(callJS);
        }
        return;
      }
      // need_token is compared by its string form; when the user is not logged in the request goes
      // out without a token.
      if (args.has("need_token") && "true".equals(args.getString("need_token"))) {
        Logger.debug("app_user", "login state :" + LoginHelper.isUserLoggedIn());
        if (AccountLoginUtils.INSTANCE.getAccountService().isLoggedIn()) {
          // The token is written into the request body object itself.
          finalTempNode.put("token", LoginHelper.getPlatformToken2());
        }
      }

      // Method names are case-sensitive, so "POST" falls through to the error 2 branch.
      if ("post".equals(args.getString("method"))) {
        try {
          RequestBody.Builder builder = new RequestBody.Builder();
          builder.setContent(finalTempNode.toString());
          // The page's url is a path appended to the configured base URL, e.g. "/a/b" becomes base
          // + "/a/b".
          HttpClient.post(UrlConfig.getBaseUrl()
              + args.getString("url"), builder.build(), JSONObject.class,
              new HttpCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject data) {
                  try {
                    if (data != null) {
                      Logger.debug(logTag, errorPrefix + "0");
                      // The response object itself carries timestamp, error "0" and trace id, and
                      // is passed to the success function as a JSON literal.
                      data.put(timestampKey, finalArgs.getString(timestampKey));
                      data.put("error", "0");
                      data.put("h5_trace_id", getResponseExtra().getTraceId());

                      String callJS = finalArgs.getString("success")
                          + "(" + data + ")";
                      webView.callJSIfExist(callJS);
                    } else {
                      sendFailCallback(finalArgs);
                    }
                  } catch (JSONException e) {
                    e.printStackTrace();
                    sendFailWithMsg(finalArgs, e.getMessage());
                  }
                }

                @Override
                public void onFailure(ResponseError error) {
                  sendFailWithMsg(finalArgs, error.msg);
                }
              }, 1);
        } catch (Exception e) {
          e.printStackTrace();
        }
      } else if ("get".equals(args.getString("method"))) {
        try {
          RequestBody.Builder builder = new RequestBody.Builder();
          builder.setContent(finalTempNode.toString());
          HttpClient.get(UrlConfig.getBaseUrl()
              + args.getString("url"), builder.build(), JSONObject.class,
              new HttpCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject data) {
                  try {
                    if (data != null) {
                      Logger.debug(logTag, errorPrefix + "0");
                      data.put(timestampKey, finalArgs.getString(timestampKey));
                      data.put("error", "0");
                      data.put("h5_trace_id", getResponseExtra().getTraceId());
                      String contents = data.toString();
                      // GET replies are UTF-8 bytes encoded as Base64 and quoted, so the success
                      // function receives a string it must decode twice, from Base64 and then from
                      // UTF-8.
                      byte[] buffer = contents.getBytes(StandardCharsets.UTF_8);
                      String base64Contents = Base64Utils.encode(buffer);
                      String callJS = finalArgs.getString("success")
                          + "(\"" + base64Contents + "\")";
                      webView.callJSIfExist(callJS);
                      // Requires contestId in the request data; getString throws otherwise, and
                      // the catch below then sends error 4 after the success call.
                      if (finalArgs.getString("url").contains("contest/doApply")) {
                        CommonCompat.recordContestApply(finalTempNode.getString("contestId"));
                      }
                    } else {
                      sendFailCallback(finalArgs);
                    }
                  } catch (JSONException e) {
                    e.printStackTrace();
                    sendFailWithMsg(finalArgs, e.getMessage());
                  }
                }

                @Override
                public void onFailure(ResponseError error) {
                  sendFailWithMsg(finalArgs, error.msg);
                }
              }, 1);
        } catch (Exception e) {
          e.printStackTrace();
        }
      } else {
        // Any method other than "post" or "get" gets error 2.
        Logger.debug(logTag, errorPrefix + "2");
        JSONObject callback = new JSONObject();
        callback.put(timestampKey, args.getString(timestampKey));
        callback.put("error", "2");

        String callJS = args.getString("fail") + "(" + callback + ")";
        webView.callJSIfExist(callJS);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Error 4 carries the failure message; it is used for both transport failures and JSON errors
   * while building the reply.
   */
  private void sendFailWithMsg(JSONObject args, String message) {
    try {
      Logger.debug(logTag, errorPrefix + "4");
      Logger.debug(logTag, "error msg " + message);
      JSONObject callback = new JSONObject();
      callback.put(timestampKey, args.getString(timestampKey));
      callback.put("error", "4");
      callback.put("msg", message);

      final String callJS = args.getString("fail") + "(" + callback + ")";
      webView.callJSIfExist(callJS);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Error 3 means the request finished but produced no response object.
   */
  private void sendFailCallback(JSONObject args) {
    try {
      Logger.debug(logTag, errorPrefix + "3");
      JSONObject callback = new JSONObject();
      callback.put(timestampKey, args.getString(timestampKey));
      callback.put("error", "3");

      String callJS = args.getString("fail") + "(" + callback + ")";
      webView.callJSIfExist(callJS);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override
  public View onSafeCreateView(LayoutInflater inflator, ViewGroup viewGroup, Bundle savedInstanceState) {
    // Arguments are read before anything else because fromType decides whether setup happens here
    // or later; the EventBus registration is paired with the unregister in onDestroy.
    View view = inflator.inflate(2131493328, viewGroup, false);
    EventBusHelper.register(this);
    Bundle arguments = getArguments();
    if (arguments != null) {
      url = arguments.getString("url");
      // The progress bar defaults to visible and back handling defaults to enabled.
      mProgressBarVisible = arguments.getBoolean("progressBar", true);
      notHandleKeycodeBack = arguments.getBoolean("not_handle_keycode_back", false);
      fromType = arguments.getInt("from_type", 0);
      isOnlineService = arguments.getBoolean("is_online_service", false);
      tabContainerTopMargin = arguments.getInt("tab_contianer_top_margin", 0);
    }

    Logger.info("h5_wb:", "Url:" + url);
    mainLayout = view.findViewById(R.id.main_layout);
    progressBar = view.findViewById(R.id.root_progress_bar);
    // Tab-hosted pages only offset the content, progress bar, disconnect warning and loading view
    // by the tab margin now, and build the web view on first visibility.
    if (fromType == 2) {
      initFirstTime(view);
    } else if (fromType == 1) {
      ((ViewGroup.MarginLayoutParams) mainLayout.getLayoutParams()).topMargin
          = tabContainerTopMargin;
      ((ViewGroup.MarginLayoutParams) progressBar.getLayoutParams()).topMargin
          = tabContainerTopMargin;
      if (view
          .findViewById(R.id.disconnect_warning_view) != null) {
        ((ViewGroup.MarginLayoutParams) view
            .findViewById(R.id.disconnect_warning_view)
            .getLayoutParams()).topMargin = tabContainerTopMargin;
      }
      if (view.findViewById(R.id.loading_view) != null) {
        ((ViewGroup.MarginLayoutParams) view.findViewById(R.id.loading_view)
            .getLayoutParams()).topMargin = tabContainerTopMargin;
      }
    }
    // Observation runs on the main dispatcher while the lifecycle is at least STARTED, with the
    // tag derived from the URL.
    loginLiveDataTag = "BaseQgFragment" + url;
    LoginStateUtils.INSTANCE.observe(this, (Application) BaseApp.getInstance().getApplicationContext(),
        loginLiveDataTag, Dispatchers.getMain(), Lifecycle.State.STARTED,
        loginState -> onLoginStateChanged(loginState));
    Logger.warn("INTERACTIVE_WEBVIEW", "load url:" + url);
    return view;
  }

  @Override
  public StatPageInfo onCreateStatPageInfo() {
    return new StatPageInfo("90", "907");
  }

  @Override
  public void onStop() {
    super.onStop();
    Logger.debug("H5WebActivity", "onStop");
    // Tells EventBus subscribers that the page stopped.
    EventBusHelper.post(new WebPageEvent(3));
  }

  @Override
  public void onResume() {
    super.onResume();
    try {
      // Called on every resume; webView is still null until initFirstTime has run, and the catch
      // absorbs the resulting exception.
      webView.callJSIfExist("onShow()");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    if (webView != null) {
      // Tells the page it is going to the background.
      webView.callJSIfExist("leave()");
    }
  }
}
