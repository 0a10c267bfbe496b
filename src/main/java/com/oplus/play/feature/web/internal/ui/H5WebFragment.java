/*
 * Hosts an H5 page in a fragment and bridges it to native code, in a standalone screen (fromType
 * 2), a tab (fromType 1) or the default mode. createContentView reads the arguments and checks the
 * URL against the white list. A standalone screen then builds the web view at once through
 * initIfNeeded, while a tab only sets its margins and builds the web view in onFragmentVisible.
 * Once the page loads, its scripts call back into the fragment to proxy network requests, report
 * statistics, register a back-key handler or open an overlay web view. Native events such as login
 * state, game errors and lifecycle changes are passed to the page by evaluating global script
 * functions on the shared webView field, which stays null for a URL that fails the check.
 */
package com.oplus.play.feature.web.internal.ui;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.lifecycle.Lifecycle;

import fullscreen.FullScreenDialog;

import media.capture.KeyboardHeightListener;

import app.stat2.StatContext;

import com.google.gson.JsonObject;
import com.heytap.webview.extension.theme.H5ThemeHelper;
import com.oplus.play.core.util.JsonHelper;
import com.oplus.play.core.util.LoginStateUtils;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.core.viewmodel.LoginState;
import com.oplus.play.feature.web.internal.component.InteractiveWebView;
import com.oplus.play.feature.web.internal.jsinterface.IJsInterfaceDelegate;
import com.oplus.play.feature.web.internal.jsinterface.MarketWebInterface;
import com.oplus.play.feature.web.internal.jsinterface.common.ISCBridge;
import com.oplus.play.feature.web.internal.jsinterface.common.impl.DoLogin;
import com.oplus.play.feature.web.internal.model.JsonGameResult;
import com.oplus.play.feature.web.internal.webview.BaseWebFragment;
import com.oplus.play.feature.web.internal.webview.H5WebView;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.feature.manager.FeatureManager;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.net.ApiUrls;
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil;
import com.oplus.play.middleware.comp.common.net.ResponseCallback;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.Base64Utils;
import com.oplus.play.middleware.comp.common.util.CommonCompat;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;
import com.oplus.play.middleware.comp.common.util.EventBus2;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;
import com.oplus.play.middleware.comp.common.util.UrlWhitelistUtil;

import app.net.response.ResponseError;
import app.util.url.UrlUtils;
import net.ralrero.UrlParams;
import app.instance.ServiceHolder;
import app.game.GameStartUtil;
import app.game.InstantUtils;
import app.account.LoginHelper;
import app.account.UserSession;
import app.battle.result.GameResult;
import gamestatus.GameStatus;
import gamestatus.RoomCode;
import game.launch2.GameLaunchParams;
import com.oplus.play.core.util.DarkModeUtils;
import dialog.StatusBarUtil;
import resid.BackgroundRes;
import resid.LayoutRes;
import resid.ViewIds;
import webbridge.FullScreenBridge;
import pagestat.PageStatInfo;
import logging.Logger2;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import kotlin.Unit;

import kotlinx.coroutines.Dispatchers;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Desc h5游戏和h5跳转
 */
public class H5WebFragment extends BaseWebFragment implements IJsInterfaceDelegate {

    /**
     * Taken from the "url" argument. adjustTopMargin may rewrite it with an appended "nh"
     * parameter before the first load, and handleBackPressed compares the current page against it.
     */
    protected String url;
    protected boolean loadFlag;
    protected FrameLayout webViewContainer;
    protected FrameLayout rootContainer;

    public View errorView;
    private InteractiveWebView interactiveWebView;
    private String callbackName;
    private String callbackTimestamp;
    /**
     * Set by parseCallbackParams. While true, the back key goes to the page's registered callback
     * instead of web history.
     */
    private boolean hasCallback;
    protected boolean notHandleKeycodeBack;

    /**
     * 2 builds the web view in createContentView and lets this fragment finish its activity. 1
     * defers the build to onFragmentVisible and uses tabContainerTopMargin. Any other value builds
     * nothing in createContentView.
     */
    private int fromType;
    private int tabContainerTopMargin;//h5游戏所在tab容器距顶部的距离

    /**
     * Created once, on the page's first keyboard request. onDestroy restores the layout it
     * changed.
     */
    private KeyboardHeightListener keyboardHelper;

    private final String KEY_TIMESTAMP = "timestamp";

    private final String TAG = "marketWeb";

    private final String ERROR_PREFIX = "error: ";

    private final String KEY_CALLBACK = "callback";

    /**
     * Created in initView, so it is null until the web view exists; every caller checks for null.
     */
    private LoadErrorViewHelper errorViewHelper;
    /**
     * Holds the dialog from the last enterFullScreen so that exitFullScreen can dismiss it.
     */
    private FullScreenDialog fullScreenDialog;
    private boolean needReload;
    protected H5WebView webView;
    private ProgressBar progressBar2;

    /**
     * Guards initIfNeeded, so that repeated onFragmentVisible calls on a tab build and load the
     * web view just once.
     */
    private boolean initialized3=false;
    private boolean isOnlineService=false;
    /**
     * Keyed by the URL, so that onDestroy can cancel the login observer started in
     * createContentView.
     */
    private String loginJobKey;

    /**
     * The order matters. initView creates webView and the error helper, adjustTopMargin may add
     * "nh" to url, and the later loadUrl then loads that rewritten url.
     */
    private void initIfNeeded(View view){
        if (!initialized3) {
            Logger2.debug("h5_wb:","First init");
            initView(view);
            initWebViewAndLoad(url);
            adjustTopMargin();
            setupWebView();
            loadUrl(url);
            initialized3=true;
        }
    }
    /**
     * Either passes the navigation height to the page as a URL parameter or moves the web
     * container and progress bar below the bar, depending on WebLayoutConfig.appendNavHeight.
     */
    private void adjustTopMargin(){
        if(getContext()==null){
            return;
        }
        int navMarginDp=52;

        int marginTop=ScreenUtils.resourcesDpToPx(getContext().getResources(),navMarginDp);//导航栏dp高度

        // For example, at density 3 with a 72px status bar, a tab gets navHeight = 186 + 126 + 72
        // = 384 and url gains nh=384. For any other fromType it gets nh=0.
        if(WebLayoutConfig.appendNavHeight){
            int navHeight=0;
            if(fromType==1){
                int searchHeightDp=62;
                int tabMarginTopNewDp=42;
                navHeight = ScreenUtils.resourcesDpToPx(getContext().getResources(),searchHeightDp) +  ScreenUtils.resourcesDpToPx(getContext().getResources(), tabMarginTopNewDp) + StatusBarUtil.getStatusBarHeight(getContext());//导航栏高度
            }
            Map<String, String> params = new HashMap<>();
            params.put("nh", String.valueOf(navHeight));
            // Rewrites the field, so later loads, reloads and the back-key comparison all use the
            // URL with "nh" appended.
            url=UrlUtils.appendParams(url, params);
        }else{
            // For example, at density 3 with a 72px status bar, the container sits 156 + 72 =
            // 228px down, and the progress bar sits a further 2.2dp below that.
            int webContainerMarginTop = marginTop + StatusBarUtil.getStatusBarHeight(getContext());
            int progressBarMarginTop = marginTop + StatusBarUtil.getStatusBarHeight(getContext()) + ScreenUtils.resourcesDpToPx(getContext().getResources(), 2.2f);
            // In a tab, the host's measured offset replaces the computed value, the same margin
            // createContentView already set.
            if(fromType == 1){
                webContainerMarginTop = tabContainerTopMargin;
                progressBarMarginTop = tabContainerTopMargin;
            }
            ViewGroup.MarginLayoutParams webContainerLayoutParams = (ViewGroup.MarginLayoutParams) webViewContainer.getLayoutParams();//webview容器
            webContainerLayoutParams.topMargin = webContainerMarginTop;
            ViewGroup.MarginLayoutParams progressBarLayoutParams = (ViewGroup.MarginLayoutParams) progressBar2.getLayoutParams();
            progressBarLayoutParams.topMargin = progressBarMarginTop;
        }
    }

    /**
     * Registers the "android" script interface that the page calls into. White-list checks on
     * navigation are turned off only when the starting URL is on the configured trusted host.
     */
    private void setupWebView(){
        webView.setUp(getActivity());
        webView.addJavascriptInterface(new MarketWebInterface(getContext(), webView), "android");
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(CommonConfigUtil.getTrustedHost()) && isUrlOnHost(url, CommonConfigUtil.getTrustedHost())) {
            webView.setIsNeedCheckWhiteList(false);
        }
        H5ThemeHelper.initTheme(webView,false);
    }

    private static boolean isUrlOnHost(String targetUrl, String expectedHost) {
        String host = Uri.parse(targetUrl).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        String expected = expectedHost.trim().toLowerCase(Locale.ROOT);
        return host.equals(expected) || host.endsWith("." + expected);
    }
    /**
     * With no network, the click is ignored and the error view stays shown. Otherwise loading
     * starts again.
     */
    private void onRetryClick(View v) {
        if (!NetworkStateManager.isNetworkAvailable(getContext())) {
            return;
        }
        retryLoad();
    }

    /**
     * The code, description and url from the web view are not used. Every load error shows the
     * same request-error state.
     */
    private void onWebViewError(int code, String description, String url) {
        if (errorViewHelper != null)
            errorViewHelper.showRequestError();
        if (progressBar2 != null)
            progressBar2.setVisibility(View.GONE);
        if (errorView != null)
            errorView.setVisibility(View.GONE);
    }

    /**
     * A Pending state is passed to the page as a success. The page reloads only when DoLogin asked
     * for it. Any other state besides Failed is ignored.
     */
    private Unit onLoginStateChanged(LoginState loginState) {
        if (loginState instanceof LoginState.Pending) {
            Logger2.debug("app_user", "登录成功后的回调2 user " + ServiceHolder.getInstance(UserSession.class).getUser().toString());
            notifyLoginResult(true);
            boolean needReload = DoLogin.getIsReloadWebView();
            if (needReload) {
                if (webView != null) {
                    webView.reload();
                }
            }

        } else if (loginState instanceof LoginState.Failed) {
            notifyLoginResult(false);
        }
        return null;
    }

    public H5WebFragment() {
    }

    /**
     * 发送错误状态回调
     */
    private void sendErrorCallback(JSONObject json, String msg) {
        // Tells the page that a proxied request failed. The error is "4" with the message, sent to
        // the function named in the request's "fail" field and tagged with its timestamp.
        try {
            Logger2.debug(TAG, ERROR_PREFIX + 4);
            Logger2.debug(TAG, "error msg " + msg);
            JSONObject errorJson = new JSONObject();
            errorJson.put(KEY_TIMESTAMP, json.getString(KEY_TIMESTAMP));
            errorJson.put("error", "4");
            errorJson.put("msg", msg);
            webView.evaluateScript(json.getString("fail") + "(" + errorJson + ")");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送响应为空的错误状态回调
     */
    private void sendEmptyResultError(JSONObject json) {
         // The same reply as sendErrorCallback, but with error "3" and no message, for a reply
         // body that came back empty.
         try {
            Logger2.debug(TAG, ERROR_PREFIX + 3);
            JSONObject errorJson = new JSONObject();
            errorJson.put(KEY_TIMESTAMP, json.getString(KEY_TIMESTAMP));
            errorJson.put("error", "3");
            webView.evaluateScript(json.getString("fail") + "(" + errorJson + ")");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the loading state and then loads the stored url, which may already carry the "nh"
     * parameter.
     */
    private void retryLoad() {
        if(errorViewHelper != null) {
            errorViewHelper.showLoading();
        }
        needReload = true;
        loadUrl(url);
    }

    /**
     * userId is empty when no user is signed in. pkg and activityId come from the last launch
     * parameters and are empty when there are none.
     */
    private void reportGameError(GameStatus status, String pkg, String activityId) {
        User user = ServiceHolder.getInstance(UserSession.class).getUser();
        String userId = (null == user) ? "" : String.valueOf(user.getOid());
        StatContext.getInstance()
                .createEvent("10007", "835", StatContext.getDefaultType(true))
                .add("errCode", String.valueOf(status.getCode()))
                .add("active_id", activityId)
                .add("userId", userId)
                .add("p_k", pkg)
                .add("client_time", String.valueOf(System.currentTimeMillis()))
                .send();
    }

    /**
     * 外部调用H5返回键事件
     */
    public boolean handleBackPressed() {
        // There is no web view when the URL failed the white-list check, so the back key is left
        // to the host.
        if(webView == null) {
            return false;
        }
        String curUrl = null;
        if (webView.copyBackForwardList().getCurrentItem() != null) {
            curUrl = webView.copyBackForwardList().getCurrentItem().getOriginalUrl();
        }

        // The starting URL, or the first redirect target when one was recorded. Going back to
        // either would leave the page or redirect again.
        String url1 = url;//设定为外部传入的url
        if (!TextUtils.isEmpty(webView.getFirstRedirect())) //获取webview首次重定向的url
            url1 = webView.getFirstRedirect();

        // When the host asked this fragment not to handle back, nothing here runs, not even
        // closing the overlay.
        if (notHandleKeycodeBack) {//外部设置了拦截返回事件
            return false;
        }

        // An open overlay closes first. It is removed and destroyed, and the main web view that
        // showInteractiveWebView paused is resumed.
        if (interactiveWebView != null) {
            rootContainer.removeView(interactiveWebView);
            webView.onResume();

            interactiveWebView.destroy();
            interactiveWebView = null;
            return true;
        }

        // The page registered its own back handler, so it is called with the stored timestamp and
        // the page decides what back does.
        if (hasCallback) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("timestamp", callbackTimestamp);
            Logger2.debug("MarketWebInterface", "handleBack");
            webView.evaluateScript(callbackName + "(" + jsonObject + ")");//h5拦截返回键
            return true;
        } else if (webView.canGoBack() && !TextUtils.equals(curUrl, this.url) && !TextUtils.equals(curUrl, url1)) {
            webView.goBack();
            return true;
        }
        return false;
    }


    /**
     * The user pressed back on this page: a keyboard open over the page is closed first.
     */
    public void onBackAction() {
        // Only hides the soft keyboard from the web view's window; it does not go back.
        if (webView != null && getContext() != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(webView.getWindowToken(), 0);
            }
        }
    }

    /**
     * Expects {"callback":"fn","timestamp":"t"}. Both values must be non-empty to enable the
     * handler, and any other valid object clears it. On a parse exception the previous handler
     * stays.
     */
    public void parseCallbackParams(String jsonString) {
        try {
            JSONObject jsonObject = JsonHelper.newJsonObject(jsonString);
            if (jsonObject != null && jsonObject.has(KEY_CALLBACK) && !TextUtils.isEmpty(jsonObject.getString
                    (KEY_CALLBACK)) && jsonObject.has(KEY_TIMESTAMP) && !TextUtils.isEmpty(jsonObject.getString
                    (KEY_TIMESTAMP))) {
                hasCallback = true;
                callbackName = jsonObject.getString(KEY_CALLBACK);
                callbackTimestamp = jsonObject.getString(KEY_TIMESTAMP);
            } else {
                hasCallback = false;
                callbackName = "";
                callbackTimestamp = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * At most one overlay exists. A second call while one is open does nothing, and the URL passed
     * with it is not loaded.
     */
    public void showInteractiveWebView(String url) {
        if (interactiveWebView == null) {
            interactiveWebView = new InteractiveWebView(getContext());
            interactiveWebView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            interactiveWebView.init(getContext(), "");
            interactiveWebView.loadUrl(url);
            rootContainer.addView(interactiveWebView);
            // The main page is paused while the overlay covers it; handleBackPressed resumes it.
            webView.onPause();
        }
    }

    /**
     * 通知前端登录结果
     *
     * @param login 是否登录
     */
    public void notifyLoginResult(boolean login) {
        // Calls the page's global loginCallback with {"success":true} or {"success":false}.
        // Nothing is sent before the web view exists.
        Logger2.debug("app_user", "loginCallBack isLogin " + login);
        if (webView != null) {
            try {
                JSONObject json = new JSONObject();
                json.put("success", login);
                webView.evaluateScript("loginCallback(" + json + ")");
            } catch (Exception e) {
                Logger2.debug("BaseQgFragment", e.toString());
            }
        }
    }

    /**
     * 根据intent参数启动游戏
     */
    public void checkGameLaunch() {
        // Starts a game only when both gamePkg and enginePkg extras are non-empty. installEngine
        // is true when enginePkg equals InstantUtils.getPlatformPackageFor(false).
        Intent intent = getHostIntent();
        String gamePkg = intent.getStringExtra("gamePkg");
        String enginePkg = intent.getStringExtra("enginePkg");
        if (!TextUtils.isEmpty(gamePkg) && !TextUtils.isEmpty(enginePkg)) {
            boolean installEngine = TextUtils.equals(InstantUtils.getPlatformPackageFor(false), enginePkg);
            GameStartUtil.startGameFromActivity(FeatureManager.getCurrentActivity(), gamePkg, installEngine);
        }
    }

    /**
     * fromType为1时，在页面可见时才初始化webview
     */
    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        // Only tabs build their web view here; other modes do it, or skip it, in
        // createContentView.
        if (fromType == 1) {
            View view = getView();
            // a page not on the white list gets no web view; one made before the client config brought the list
            // (a tab's page on the app's first start) is checked again as it shows
            if (view == null || webViewContainer == null && !UrlWhitelistUtil.isUrlInWhiteList(url)) {
                return;
            }
            // The views are looked up again because createContentView leaves them unset when the
            // URL failed the check at that time.
            webViewContainer = view.findViewById(ViewIds.webContainer);
            progressBar2 = view.findViewById(ViewIds.progressBar);
            initIfNeeded(view);
        }
    }

    /**
     * 接收H5传过来的请求,然后原生进行请求接口，返回响应数据
     */
    public void handleJsRequest(String jsonString) {
        // Expects {"url","data","timestamp","success","fail","method"} and an optional
        // "need_token". The reply goes to the function named by "success" or "fail", with "error"
        // set to 0 (ok), 1 (no network), 2 (bad request), 3 (empty reply) or 4 (failure).
        JSONObject json = null;
        try {
            json = new JSONObject(jsonString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Input that cannot be parsed gets no reply, because no fail function name can be known.
        if (json == null) {
            Logger2.debug(TAG, ERROR_PREFIX + " because str params can't cast to json object");
            return;
        }
        try {
            // Without both "url" and "data", nothing is sent back to the page.
            if (json.has("url") && json.has("data")) {
                //判断网络
                if (!NetworkStateManager.isNetworkAvailable(getContext())) {
                    Logger2.debug(TAG, ERROR_PREFIX + 1);
                    JSONObject errorJson = new JSONObject();
                    errorJson.put(KEY_TIMESTAMP, json.getString(KEY_TIMESTAMP));
                    errorJson.put("error", "1");
                    webView.evaluateScript(json.getString("fail") + "(" + errorJson + ")");
                    return;
                }
                final JSONObject jsonObject;
                final JSONObject original = json;
                // These headers are built but never handed to the request below.
                final Map<String, String> headerMap = new HashMap<>();
                headerMap.put("Content-Type", "application/json");
                headerMap.put("Accept", "application/json");
                JSONObject tempJson = null;
                try {
                    tempJson = json.getJSONObject("data");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                jsonObject = tempJson;
                if (jsonObject != null) {
                    // Every field is needed to send the request. If only "fail" is present, the
                    // page gets error "2" from the branch further down.
                    if (json.has("url") && json.has(KEY_TIMESTAMP) && json.has("success") && json.has("fail") && json.has("method")) {
                        // The token is added to the request data only when need_token is the
                        // string "true" and the data store reports a signed-in user. Otherwise the
                        // data goes out unchanged.
                        if (json.has("need_token") && "true".equals(json.getString("need_token"))) {
                            Logger2.debug("app_user", "login state :" + LoginHelper.isUserLoggedIn());
                            if (AppBusinessProxy.INSTANCE.getDataStore().isLogin())
                                jsonObject.put("token", LoginHelper.getPlatformToken2());
                        }
                        // The method must be "post" or "get" in lower case. "POST" gets error "2".
                        if ("post".equals(json.getString("method"))) {
                            try {
                                UrlParams.Builder builder = new UrlParams.Builder();
                                builder.setTag(jsonObject.toString());
                                // The path in "url" is appended to ApiUrls.getBaseUrl(), and the
                                // data object, as a string, goes in as the tag of the request
                                // params. The reply runs the callbacks below.
                                NetworkClientUtil.sendPostRequest(ApiUrls.getBaseUrl() + json.getString("url"), builder.build(), JSONObject.class, new ResponseCallback<JSONObject>() {
                                    @Override
                                    public void onFailure(ResponseError error) {
                                        sendErrorCallback(original, error.message);
                                    }

                                    @Override
                                    public void onSuccess(JSONObject response) {
                                        try {
                                            if (response != null) {
                                                Logger2.debug(TAG, ERROR_PREFIX + 0);
                                                response.put(KEY_TIMESTAMP, original.getString(KEY_TIMESTAMP));
                                                response.put("error", "0");
                                                response.put("h5_trace_id", this.getResponseExtra().getValue());
                                                // A POST reply is Base64 of the UTF-8 JSON, passed
                                                // as a quoted string. For example, success "ok" gets
                                                // ok("eyJ...") and the page must decode it. A GET
                                                // reply passes the object itself.
                                                String responseJson = Base64Utils.encodeBase64(response.toString().getBytes(StandardCharsets.UTF_8));
                                                webView.evaluateScript(original.getString("success") + "(\"" + responseJson + "\")");
                                                // After a successful apply request, the contest id
                                                // from the sent data is recorded as applied.
                                                if (original.getString("url").contains("contest/doApply")) {
                                                    JSONObject object = original.getJSONObject("data");
                                                    String contestId = object.getString("contestId");
                                                    CommonCompat.markContestApplied(contestId);
                                                }
                                            } else {
                                                sendEmptyResultError(original);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            sendErrorCallback(original, e.getMessage());
                                        }
                                    }
                                }, 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if ("get".equals(json.getString("method"))) {
                            try {
                                UrlParams.Builder builder = new UrlParams.Builder();
                                builder.setTag(jsonObject.toString());
                                NetworkClientUtil.sendGetRequest(ApiUrls.getBaseUrl() + json.getString("url"), builder.build(), JSONObject.class, new ResponseCallback<JSONObject>() {
                                    @Override
                                    public void onFailure(ResponseError error) {
                                        sendErrorCallback(original, error.message);
                                    }

                                    @Override
                                    public void onSuccess(JSONObject response) {
                                        try {
                                            if (response != null) {
                                                Logger2.debug(TAG, ERROR_PREFIX + 0);
                                                response.put(KEY_TIMESTAMP, original.getString(KEY_TIMESTAMP));
                                                response.put("error", "0");
                                                response.put("h5_trace_id", this.getResponseExtra().getValue());
                                                // The JSON object is inlined as a script literal, so
                                                // the page receives an object and not a string.
                                                webView.evaluateScript(original.getString("success") + "(" + response + ")");
                                            } else {
                                                sendEmptyResultError(original);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            sendErrorCallback(original, e.getMessage());
                                        }
                                    }
                                }, 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // The method was neither "post" nor "get", so error "2" is returned.
                            Logger2.debug(TAG, ERROR_PREFIX + 2);
                            JSONObject errorJson = new JSONObject();
                            errorJson.put(KEY_TIMESTAMP, json.getString(KEY_TIMESTAMP));
                            errorJson.put("error", "2");
                            webView.evaluateScript(json.getString("fail") + "(" + errorJson + ")");
                        }
                    } else if (json.has("fail")) {
                        // optString is used because the timestamp may be the missing field that
                        // sent the request down this path.
                        Logger2.debug(TAG, ERROR_PREFIX + 2);
                        JSONObject errorJson = new JSONObject();
                        errorJson.put(KEY_TIMESTAMP, json.optString(KEY_TIMESTAMP));
                        errorJson.put("error", "2");
                        webView.evaluateScript(json.getString("fail") + "(" + errorJson + ")");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * js调用统计
     */
    public void reportStatistics(String jsonString) {
        // Expects {"category","name","data"}, where "data" holds a string that JsonHelper turns
        // into a map of event params. When it does not, no event is sent.
        try {
            JSONObject jsonObject = JsonHelper.newJsonObject(jsonString);
            if (jsonObject != null && jsonObject.has("category") && jsonObject.has("name") && jsonObject.has("data")) {
                Map<String, String> map = JsonHelper.toStringMap(jsonObject.getString("data"));
                if (map != null) {
                    StatContext.getInstance()
                            .createEvent(jsonObject.getString("category"), jsonObject.getString("name"), StatContext.getDefaultType(true))
                            .addAllParams(map)
                            .send();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the stored url, which may include the "nh" parameter, and repeats the network and
     * empty checks in loadUrl.
     */
    public void reload() {
        loadUrl(url);
    }

    /**
     * The arguments are read before the URL check, because that check and the login job key both
     * need the url.
     */
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.secondLayout, container, false);
        // Registered for every view created, even when the URL then fails the check. onDestroy
        // unregisters it.
        EventBus2.register(this);
        Bundle arguments = getArguments();
        if (null != arguments) {
            url = arguments.getString("url");
            progressBarVisible = arguments.getBoolean("progressBar", true);
            notHandleKeycodeBack = arguments.getBoolean("not_handle_keycode_back", false);
            fromType = arguments.getInt("from_type", 0);
            isOnlineService=arguments.getBoolean("is_online_service", false);
            tabContainerTopMargin = arguments.getInt("tab_contianer_top_margin", 0);
        }
        // The key includes the url. With a null url it ends in "null", which still matches what
        // onDestroy cancels.
        loginJobKey = "BaseQgFragment" + url;
        // Asset URLs skip the white list. Any other URL must pass it, or no web view is ever
        // created.
        if (isAssetUrl() || UrlWhitelistUtil.isUrlInWhiteList(url)) {
            Logger2.info("h5_wb:", "Url:" + url);
            webViewContainer = view.findViewById(ViewIds.webContainer);
            progressBar2 = view.findViewById(ViewIds.progressBar);
            // A standalone screen builds and loads at once. A tab only shifts its views below the
            // tab bar and waits for onFragmentVisible.
            if(fromType==2){
                initIfNeeded(view);
            }else if (fromType == 1) {
                // The header and error views are offset by the same amount, so that nothing sits
                // under the tab bar.
                ViewGroup.MarginLayoutParams webContainerLayoutParams = (ViewGroup.MarginLayoutParams) webViewContainer.getLayoutParams();
                webContainerLayoutParams.topMargin = tabContainerTopMargin;
                ViewGroup.MarginLayoutParams progressBarLayoutParams = (ViewGroup.MarginLayoutParams) progressBar2.getLayoutParams();
                progressBarLayoutParams.topMargin = tabContainerTopMargin;
                if(view.findViewById(ViewIds.headerView)!=null){
                    ViewGroup.MarginLayoutParams layoutParams=(ViewGroup.MarginLayoutParams) view.findViewById(ViewIds.headerView).getLayoutParams();
                    layoutParams.topMargin = tabContainerTopMargin;
                }
                if(view.findViewById(ViewIds.errorView)!=null){
                    ViewGroup.MarginLayoutParams layoutParams2=(ViewGroup.MarginLayoutParams) view.findViewById(ViewIds.errorView).getLayoutParams();
                    layoutParams2.topMargin = tabContainerTopMargin;
                }
            }
            // The observer runs on the main dispatcher while the fragment is at least STARTED, and
            // passes each state to onLoginStateChanged.
            LoginStateUtils.INSTANCE.observeLoginStateWithLifecycle(this, (Application) BaseApp.getSharedBaseApp().getApplicationContext(), loginJobKey, Dispatchers.getMain(), Lifecycle.State.STARTED,
                    this::onLoginStateChanged
            );
            Logger2.verbose("INTERACTIVE_WEBVIEW", "load url:" + url);
            return view;
        }
        Logger2.info("h5_wb:", "Url:" + url + " is not in whitelist,fnish activity");
        // Only a standalone screen closes its activity. A tab just shows its empty layout.
        if (getActivity() != null && fromType==2) {
            getActivity().finish();
        }
        return view;
    }

    /**
     * Needs webViewContainer and progressBar2 set first, which both callers of initIfNeeded do. It
     * creates the web view here instead of inflating it.
     */
    protected void initView(View view) {
        errorView = view.findViewById(ViewIds.errorView);
        rootContainer = view.findViewById(ViewIds.rootContainer);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        webView = new H5WebView(getContext());
        webView.setLayoutParams(layoutParams);
        webView.setBackgroundResource(BackgroundRes.webBackground);
        webViewContainer.addView(webView);

        bindLoadingViews(progressBar2, errorView);

        // In dark mode, a black background replaces the background resource set above, so the page
        // does not flash light before it draws.
        if (DarkModeUtils.isDarkMode(getContext())) {
            webView.setBackgroundColor(Color.BLACK);
        }
        // The helper shows its loading and error states inside rootContainer, and its retry button
        // goes to onRetryClick.
        errorViewHelper = new LoadErrorViewHelper(rootContainer, this::onRetryClick);
        // Video or other full-screen content from the page is shown in its own dialog. A new one
        // replaces the reference without dismissing an older one.
        webView.setFullScreenBridge(new FullScreenBridge() {
            @Override
            public void exitFullScreen() {
                if (fullScreenDialog != null) fullScreenDialog.dismiss();
            }

            @Override
            public void enterFullScreen(View customView) {
                fullScreenDialog = new FullScreenDialog(getContext(), customView);
                fullScreenDialog.show();
            }
        });
        webView.setWebViewErrorCallback((code, description, url) -> {
            onWebViewError(code, description, url);
        });
    }

    /**
     * Stops the login observer and the event bus first, so that no late callback reaches a
     * destroyed page. The keyboard layout is restored after super.onDestroy.
     */
    @Override
    public void onDestroy() {
        EventBus2.unregister(this);
        if (loginJobKey != null) {
            LoginStateUtils.INSTANCE.cancelJob(loginJobKey);
        }
        if (interactiveWebView != null) {
            interactiveWebView.destroy();
            interactiveWebView = null;
        }
        ISCBridge.getInstance().unbind();
        super.onDestroy();
        if (keyboardHelper != null) keyboardHelper.restoreLayout();
    }


    /**
     * 游戏崩溃等信息
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameErrorEvent(GameStatus status) {
        // Runs on the main thread through the event bus and does nothing before the web view
        // exists.
        Logger2.verbose("APP_PLAY", "game error---errorCode:" + status.getCode());
        if (webView == null) {
            return;
        }
        JsonGameResult jsonGameResult = new JsonGameResult();
        jsonGameResult.setCode(1);
        // Rebuilds the launch parameters from the JSON the web view kept, so the page can tell
        // which game failed.
        GameLaunchParams startGameParams = JsonHelper.fromJsonDefault(webView.getStartGameParams(), GameLaunchParams.class);
        jsonGameResult.setStartingGameParams(startGameParams);
        jsonGameResult.setErrCode(status.getCode());
        jsonGameResult.setErrMsg(status.toMessage());
        String json = JsonHelper.toJsonDefault(jsonGameResult);
        webView.evaluateScript("onGameFinished(" + json + ")");
        Logger2.debug("APP_PLAY", "H5WebActivity.onGameErrorEvent json=" + json);
        // Null-safe fallbacks, so the error report is still sent when no launch parameters were
        // stored.
        String pkg = startGameParams != null ? startGameParams.getPkg() : "";
        String activityId = startGameParams != null ? startGameParams.getActivityId() : "";
        reportGameError(status, pkg, activityId);
    }

    /**
     * Only logs the result; nothing is forwarded to the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameResultEvent(GameResult event) {
        Logger2.verbose("APP_PLAY", JsonHelper.toJsonDefault(event));

    }


    /**
     * The page's global leave() is called on each pause, matched by onShow() in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(webView!=null){
            webView.evaluateScript("leave()");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // no web view when the page's host is not on the white list (the screen finishes)
            if (webView != null) {
                // Each resume calls the page's global onShow(). A script error here is caught so
                // that resume goes on.
                webView.evaluateScript("onShow()");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger2.debug("H5WebActivity", "onStop");
        // RoomCode(3) is posted to the bus on every stop, whether or not a web view exists.
        EventBus2.post(new RoomCode(3));
    }

    @Override
    public void loadUrl(String url) {
        // Asset pages load offline. For network pages with no connection, the error view is shown
        // and nothing loads.
        if (isAssetUrl() || NetworkStateManager.isNetworkAvailable(getContext())){
            // needReload is set before every real load.
            if (!TextUtils.isEmpty(url)){
                needReload = true;
                super.loadUrl(url);
            }else{
                Logger2.warn("APP_PLAY", "url is empty");
                // An empty URL closes only a standalone screen. A tab stays on its empty layout.
                if (getActivity() != null && fromType == 2) {
                    getActivity().finish();
                }
            }
        } else {
            // These are the same steps as onWebViewError, for a load that never started.
            if (errorViewHelper != null)
                errorViewHelper.showRequestError();
            if (progressBar2 != null)
                progressBar2.setVisibility(View.GONE);
            if (errorView != null)
                errorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void webCompKeyboard(int flag) {
        // The flag is not read. The listener is attached to rootContainer on the first call, and
        // later calls do nothing.
        if (keyboardHelper == null) {
            keyboardHelper = new KeyboardHeightListener();
            keyboardHelper.attachTo(rootContainer);
        }
    }

    /**
     * Checks the raw url field, so a URL with "nh" appended still counts as an asset when it began
     * with the asset prefix.
     */
    private boolean isAssetUrl() {
        return url != null && url.startsWith("file:///android_asset");
    }

    /**
     * Returns null until the web view is built, and always for a URL that failed the white-list
     * check.
     */
    @Override
    public H5WebView getWebView() {
        return webView;
    }

    /**
     * Returns a new tracking object with fixed category and page ids on each call.
     */
    @Override
    public PageStatInfo getTracker() {
        return new PageStatInfo("90", "907");
    }
}
