/*
 * Exposes native app functions to web pages under the JavaScript name "android": login and account
 * state, download control, app launching, URL routing, device and app information, and UI tweaks
 * on the host Activity. Each bridge method runs on the WebView's bridge thread, so anything that
 * touches views is posted to the UI thread. Results go back either as return values or as
 * "javascript:" calls pushed into the WebViewLifecycle, which is driven as an InteractiveWebView2
 * or an H5WebView. Account queries go straight to AccountFacade or LoginHelper in the main process
 * and through the OppoAccountService provider elsewhere. callNativeApi dispatches on a "type" key
 * and hands unknown types to handleCallNativeApiSub, which subclasses override.
 */
package com.oplus.play.feature.web.internal.jsinterface;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;

import app.web.WebPage;

import app.download.DownloadInfo;
import app.callback5.OneArgCallback;
import app.install.StoreDownloadUtils;
import app.game.InstantUtils;
import app.host.TransferUtil;
import app.platform.AppInfo2;
import app.account.AccountFacade;
import app.account.LoginHelper;
import app.account.UserSession;
import app.instance.ServiceHolder;
import app.service.InstanceCache;
import app.init.InitListener;
import app.webview2.InteractiveWebView2;
import app.webview2.WebViewLifecycle;
import logging.Logger2;
import gamestatus.MatchMetrics;
import game.launch2.GameLaunchParams;
import account.SignInCallback;
import dialog.RomVersionUtil;
import dialog.ColorParser;
import dialog.StatusBarUtil;
import appcontext.AppContextHolder;
import clipboard.ClipboardUtil;
import com.oplus.play.core.util.DarkModeUtils;
import res.StringRes;
import accountservice.OppoAccountService;
import launcher.MiniProgramLauncher;
import app.model3.RefreshPageEvent;
import page.GamePage;
import com.fenrenia.oaps.api.download.DownloadStatus;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.google.common.util.concurrent.FutureCallback;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.nearme.common.util.DeviceUtil;
import com.nearme.common.util.NetworkUtil;
import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.JsonHelper;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.core.util.ProcessNameHelper;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.feature.web.internal.ui.H5WebActivity;
import com.oplus.play.feature.web.internal.ui.H5WebFragment;
import com.oplus.play.feature.web.internal.webview.H5WebView;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.base.activity.BaseMainActivity;
import com.oplus.play.middleware.comp.common.feature.manager.FeatureManager;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;
import com.oplus.play.middleware.comp.common.module.data.json.JsonDeviceId;
import com.oplus.play.middleware.comp.common.module.data.json.webviewInteractive.JsonOpenUrl;
import com.oplus.play.middleware.comp.common.net.NetHeaderUtil;
import com.oplus.play.middleware.comp.common.util.EventBus2;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;
import com.oplus.play.middleware.comp.common.util.AppSessionInfo;
import com.oplus.play.middleware.comp.common.util.InstalledAppCache;
import com.oplus.play.middleware.comp.common.util.LaunchLocateManager;
import com.oplus.play.middleware.comp.common.util.DownloadStatusMapper;
import com.oplus.play.middleware.comp.common.util.DeviceInfo2;
import com.oplus.play.middleware.comp.common.util.ClientInfo;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseJsInterface implements IBaseJsInterface {
    public static final String NAME = "android";
    public static final String TAG = "JsInterface";
    /**
     * Maps a package name to the last recorded download percent, or to 100 once the start callback
     * has fired for it; startDownload reads and writes it, and entries are dropped when a download
     * ends as installed or failed.
     */
    protected HashMap<String, Float> mStartedPackages;
    /**
     * The hosting context; most methods branch on its runtime type (Activity, WebPage,
     * H5WebActivity, InitListener, IJsInterfaceDelegate) to decide what they can do.
     */
    protected Context mContext;
    /**
     * May be null when the one-argument constructor is used; script callbacks test it with
     * instanceof, which is false for null, so nothing is pushed in that case.
     */
    protected WebViewLifecycle mReloadable;

    /**
     * Leaves mReloadable null, so download callbacks cannot reach a page and handleLoginMsg's
     * onDestroy call fails inside its catch. Each method here pairs TraceWeaver.i with
     * TraceWeaver.o using the same id on every exit path, and any new early return must do the
     * same.
     */
    public BaseJsInterface(Context context) {
        TraceWeaver.i(84251);
        this.mStartedPackages = new HashMap<>();
        this.mContext = context;
        TraceWeaver.o(84251);
    }

    /**
     * Supplies the page lifecycle that login handlers destroy and that download and query
     * callbacks deliver script calls into.
     */
    public BaseJsInterface(Context context, WebViewLifecycle webViewLifecycle) {
        TraceWeaver.i(84245);
        this.mStartedPackages = new HashMap<>();
        this.mContext = context;
        this.mReloadable = webViewLifecycle;
        TraceWeaver.o(84245);
    }

    @Override
    @JavascriptInterface
    public void doStartLogin(final boolean refreshWebView) {
        TraceWeaver.i(84253);
        Logger2.i(TAG, "doStartLogin:refreshWebView" + refreshWebView);
        AccountFacade.removeListener(new SignInCallback() {

            {
                TraceWeaver.i(83915);
                TraceWeaver.o(83915);
            }

            @Override
            public void onSuccess(SignInAccount account) {
                TraceWeaver.i(83919);
                BaseJsInterface baseJsInterface = BaseJsInterface.this;
                baseJsInterface.handleLoginMsg(refreshWebView, baseJsInterface.mReloadable);
                TraceWeaver.o(83919);
            }

            @Override
            public void onFailed(String str) {
                TraceWeaver.i(83923);
                TraceWeaver.o(83923);
            }

        });
        TraceWeaver.o(84253);
    }

    @Override
    @JavascriptInterface
    public void doLogin() {
        TraceWeaver.i(84500);
        boolean isLoggedIn;
        // Login state comes from LoginHelper in the main process and from the OppoAccountService
        // provider otherwise. A provider failure is treated as logged out, which leads on to the
        // sign-in callback below.
        if (ProcessNameHelper.isMainProcessFlag()) {
            isLoggedIn = LoginHelper.isUserLoggedIn();
        } else {
            try {
                isLoggedIn = InstanceCache.getProvider(OppoAccountService.class).isLoggedIn();
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.e(TAG, "getOppoToken error:" + e.getMessage());
                isLoggedIn = false;
            }
        }
        // Nothing happens when the user is already logged in; otherwise a callback reports the
        // outcome through PreferenceHelper.saveString with a fixed Chinese message.
        if (!isLoggedIn) {
            AccountFacade.removeListener(new SignInCallback() {
                {
                    TraceWeaver.i(84190);
                    TraceWeaver.o(84190);
                }

                @Override
                public void onFailed(String str) {
                    TraceWeaver.i(84199);
                    Logger2.i(TAG, "login onFailed");
                    Context context = BaseJsInterface.this.mContext;
                    // The message is only posted when the host is an Activity, since runOnUiThread
                    // needs one; other hosts get no feedback.
                    if (context instanceof Activity) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            {
                                TraceWeaver.i(84172);
                                TraceWeaver.o(84172);
                            }

                            @Override
                            public void run() {
                                TraceWeaver.i(84176);
                                PreferenceHelper.saveString("登录失败");
                                TraceWeaver.o(84176);
                            }
                        });
                    }
                    TraceWeaver.o(84199);
                }

                @Override
                public void onSuccess(SignInAccount account) {
                    TraceWeaver.i(84193);
                    Logger2.i(TAG, "login onSuccess");
                    // Session state is checked on the callback's own thread before the message is
                    // posted to the UI thread.
                    ServiceHolder.getInstance(UserSession.class).checkSession();
                    Context context = BaseJsInterface.this.mContext;
                    if (context instanceof Activity) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            {
                                TraceWeaver.i(84164);
                                TraceWeaver.o(84164);
                            }

                            @Override
                            public void run() {
                                TraceWeaver.i(84166);
                                PreferenceHelper.saveString("登录成功");
                                TraceWeaver.o(84166);
                            }
                        });
                    }
                    TraceWeaver.o(84193);
                }
            });
        }
        TraceWeaver.o(84500);
    }

    /**
     * Both the true flag and a non-null reloadable are needed for onDestroy to be called. Any
     * exception from it is printed and swallowed, including the NullPointerException raised when
     * reloadable is null.
     */
    private void handleLoginMsg(boolean isRefreshPage, WebViewLifecycle reloadable) {
        TraceWeaver.i(84432);
        if (isRefreshPage) {
            try {
                reloadable.onDestroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        TraceWeaver.o(84432);
    }

    @Override
    @JavascriptInterface
    public String getToken() {
        String userId;
        TraceWeaver.i(84503);
        if (ProcessNameHelper.isMainProcessFlag()) {
            userId = AccountFacade.getUserId();
        } else {
            try {
                userId = InstanceCache.getProvider(OppoAccountService.class).getUserId();
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.e(TAG, "getOppoToken error:" + e.getMessage());
                userId = "";
            }
        }
        TraceWeaver.o(84503);
        return userId;
    }

    @Override
    @JavascriptInterface
    public String getLoginInfo() {
        // Builds a semicolon-separated string whose tail is Build.MODEL. For H5WebActivity or
        // BaseMainActivity hosts it is just "token;model". Every other host gets
        // "token::package::userName::versionCode;model". For example, token "T", package "P", no
        // user name, version 500 and model "M" give "T::P::::500;M".
        TraceWeaver.i(84273);
        boolean isMainProcess = ProcessNameHelper.isMainProcessFlag();
        String userName = "";
        String token;
        if (isMainProcess) {
            token = AccountFacade.getUserId();
        } else {
            try {
                token = InstanceCache.getProvider(OppoAccountService.class).getUserId();
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.e(TAG, "getOppoToken error:" + e.getMessage());
                token = "";
            }
        }
        // userName starts as "" and stays that way unless a user name lookup succeeds for a
        // qualifying host.
        Context context = this.mContext;
        if (!(context instanceof H5WebActivity) && !(context instanceof BaseMainActivity)) {
            // Other hosts also receive the package name, account name and app version
            if (context instanceof WebPage || context instanceof GamePage) {
                if (ProcessNameHelper.isMainProcessFlag()) {
                    userName = AccountFacade.getUserName();
                } else {
                    try {
                        userName = InstanceCache.getProvider(OppoAccountService.class).getUserName();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger2.e(TAG, "getOppoToken error:" + e.getMessage());
                    }
                }
            }
            // The four fields are joined with "::" whether or not userName was filled in, so the
            // page always sees four fields before the ";".
            String loginInfo = token + "::" + BaseApp.getInstance().getPackageName() + "::" + userName + "::" + AppContextHolder.getVersionCode(this.mContext);
            String model = Build.MODEL;
            Logger2.i(TAG, "getLoginInfo:" + model);
            String result = loginInfo + ";" + model;
            TraceWeaver.o(84273);
            return result;
        }
        String model = Build.MODEL;
        Logger2.i(TAG, "getLoginInfo:" + model);
        String result = token + ";" + model;
        TraceWeaver.o(84273);
        return result;
    }

    @Override
    @JavascriptInterface
    public String isLogin() {
        TraceWeaver.i(84258);
        boolean isLoggedIn;
        if (ProcessNameHelper.isMainProcessFlag()) {
            isLoggedIn = LoginHelper.isUserLoggedIn();
        } else {
            try {
                isLoggedIn = InstanceCache.getProvider(OppoAccountService.class).isLoggedIn();
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.e(TAG, "getOppoToken error:" + e.getMessage());
                isLoggedIn = false;
            }
        }
        Logger2.i(TAG, "isLogin:" + (isLoggedIn ? "true" : "false"));
        String result = !isLoggedIn ? "false" : "true";
        TraceWeaver.o(84258);
        return result;
    }

    @Override
    @JavascriptInterface
    public String getGamePkgName() {
        TraceWeaver.i(84419);
        // Only an InteractiveWebView2 lifecycle carries a package name; every other lifecycle,
        // including null, yields "".
        WebViewLifecycle reloadable = this.mReloadable;
        if (reloadable instanceof InteractiveWebView2) {
            String pkgName = ((InteractiveWebView2) reloadable).getPkgName();
            TraceWeaver.o(84419);
            return pkgName;
        }
        TraceWeaver.o(84419);
        return "";
    }

    @Override
    @JavascriptInterface
    public String getOpenId() {
        TraceWeaver.i(84342);
        // The page's "openId" is the channel value held in AppSessionInfo.
        String openId = AppSessionInfo.INSTANCE.getChannel();
        TraceWeaver.o(84342);
        return openId;
    }

    @Override
    @JavascriptInterface
    public String getDeviceInfo() {
        TraceWeaver.i(84347);
        String deviceInfo = ClientInfo.buildDeviceJson();
        TraceWeaver.o(84347);
        return deviceInfo;
    }

    @Override
    @JavascriptInterface
    public int getAppVersion() {
        TraceWeaver.i(84350);
        int versionCode = AppInfo2.getVersionCode();
        TraceWeaver.o(84350);
        return versionCode;
    }

    @Override
    @JavascriptInterface
    public void reload() {
        TraceWeaver.i(84516);
        ThreadUtils.runOnUiThread(new Runnable() {
            {
                TraceWeaver.i(83969);
                TraceWeaver.o(83969);
            }

            @Override
            public void run() {
                TraceWeaver.i(83970);
                BaseJsInterface baseJsInterface = BaseJsInterface.this;
                baseJsInterface.handleLoginMsg(true, baseJsInterface.mReloadable);
                TraceWeaver.o(83970);
            }
        });
        TraceWeaver.o(84516);
    }

    @Override
    @JavascriptInterface
    public void download(String json) {
        TraceWeaver.i(84363);
        // Parse failures return null and end the call silently, so no dialog or download happens
        // for malformed JSON.
        final GameLaunchParams jsonAppPkg = JsonHelper.fromJsonDefault(json, GameLaunchParams.class);
        if (jsonAppPkg == null) {
            TraceWeaver.o(84363);
            return;
        }
        // On wifi the download starts at once. Otherwise a cancelable dialog is shown on the UI
        // thread; Cancel or back dismisses it without downloading.
        if (NetworkUtil.isWifiNetwork(this.mContext)) {
            startDownload(jsonAppPkg);
        } else {
            // Ask before downloading outside of wifi
            ThreadUtils.runOnUiThread(() -> new COUIAlertDialogBuilder(this.mContext).setMessage(StringRes.networkDownloadTip).setCancelable(true)
                    .setNegativeButton(StringRes.cancel, (dialogInterface, which) -> dialogInterface.dismiss())
                    .setPositiveButton(StringRes.continueDownload, (dialogInterface, which) -> {
                        // The dialog is dismissed before startDownload so the progress callbacks
                        // it triggers are not delayed by the dialog.
                        dialogInterface.dismiss();
                        startDownload(jsonAppPkg);
                    }).create().show());
        }
        TraceWeaver.o(84363);
    }

    @Override
    @JavascriptInterface
    public void resumeDownload(String json) {
        TraceWeaver.i(84383);
        // Same wifi gate as download, but resuming goes to StoreDownloadUtils.resumeDownload and
        // registers no progress callback, so the page gets no onDownloadState calls from this
        // path.
        final GameLaunchParams jsonAppPkg = JsonHelper.fromJsonDefault(json, GameLaunchParams.class);
        if (jsonAppPkg == null) {
            TraceWeaver.o(84383);
            return;
        }
        if (NetworkUtil.isWifiNetwork(this.mContext)) {
            StoreDownloadUtils.getInstance().resumeDownload(jsonAppPkg.getPkg(), jsonAppPkg.getTraceId(), jsonAppPkg.getChannelId(), jsonAppPkg.getTkCon(), jsonAppPkg.getTkRef());
        } else {
            ThreadUtils.runOnUiThread(() -> new COUIAlertDialogBuilder(this.mContext).setMessage(StringRes.networkDownloadTip).setCancelable(true)
                    .setNegativeButton(StringRes.cancel, (dialogInterface, which) -> dialogInterface.dismiss())
                    .setPositiveButton(StringRes.continueDownload, new DialogInterface.OnClickListener() {
                {
                    TraceWeaver.i(84099);
                    TraceWeaver.o(84099);
                }

                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    TraceWeaver.i(84104);
                    dialogInterface.dismiss();
                    StoreDownloadUtils.getInstance().resumeDownload(jsonAppPkg.getPkg(), jsonAppPkg.getTraceId(), jsonAppPkg.getChannelId(), jsonAppPkg.getTkCon(), jsonAppPkg.getTkRef());
                    TraceWeaver.o(84104);
                }
            }).create().show());
        }
        TraceWeaver.o(84383);
    }

    @Override
    @JavascriptInterface
    public void pauseDownload(String pkg) {
        TraceWeaver.i(84379);
        // The package string is passed through unchecked.
        StoreDownloadUtils.getInstance().pauseDownload(pkg);
        TraceWeaver.o(84379);
    }

    @Override
    @JavascriptInterface
    public void queryDownloadState(String packageNames) {
        TraceWeaver.i(84374);
        // An empty or null packageNames string is ignored; otherwise the result arrives
        // asynchronously as a script call instead of a return value.
        if (!TextUtils.isEmpty(packageNames)) {
            StoreDownloadUtils.getInstance().queryDownloadState(packageNames, new FutureCallback<DownloadInfo>() {
                {
                    TraceWeaver.i(84058);
                    TraceWeaver.o(84058);
                }

                @Override
                public void onFailure(@NonNull Throwable t) {
                    TraceWeaver.i(84074);
                    Logger2.w("INTERACTIVE_WEBVIEW", t.getMessage());
                    // Failures reach the page as queryDownloadStateFailed with code "-1" and the
                    // throwable's message, for example {"code":"-1","msg":"timeout"}.
                    String format = String.format(Locale.getDefault(), "javascript:queryDownloadStateFailed({\"code\":\"%s\",\"msg\":\"%s\"})", "-1", t.getMessage());
                    WebViewLifecycle reloadable = BaseJsInterface.this.mReloadable;
                    // InteractiveWebView2 receives the script through loadUrl2 and H5WebView
                    // through evaluateScript; any other lifecycle type gets nothing.
                    if (reloadable instanceof InteractiveWebView2) {
                        ((InteractiveWebView2) reloadable).loadUrl2(format);
                    } else if (reloadable instanceof H5WebView) {
                        ((H5WebView) reloadable).evaluateScript(format);
                    }
                    TraceWeaver.o(84074);
                }

                @Override
                public void onSuccess(@NonNull DownloadInfo downloadInfo) {
                    TraceWeaver.i(84060);
                    // Status is mapped through DownloadStatusMapper. Status and progress are sent
                    // as quoted strings, with progress to one decimal place, e.g.
                    // {"pkgName":"P","status":"2","progress":"37.5"}.
                    String url = "javascript:onDownloadState(" + String.format(Locale.getDefault(), "{\"pkgName\":\"%s\",\"status\":\"%d\",\"progress\":\"%.1f\"}", downloadInfo.getPkgName(), Integer.valueOf(DownloadStatusMapper.convertStatus(downloadInfo.getStatus())), Float.valueOf(downloadInfo.getPercent())) + ")";
                    WebViewLifecycle reloadable = BaseJsInterface.this.mReloadable;
                    if (reloadable instanceof InteractiveWebView2) {
                        ((InteractiveWebView2) reloadable).loadUrl2(url);
                    } else if (reloadable instanceof H5WebView) {
                        ((H5WebView) reloadable).evaluateScript(url);
                    }
                    TraceWeaver.o(84060);
                }

            });
        }
        TraceWeaver.o(84374);
    }

    @Override
    @JavascriptInterface
    public void openApp(String pkgName) {
        TraceWeaver.i(84408);
        // A null launch intent, meaning the package cannot be launched from a launcher, is only
        // logged; nothing is thrown back to the page.
        Intent launchIntentForPackage = this.mContext.getPackageManager().getLaunchIntentForPackage(pkgName);
        if (launchIntentForPackage != null) {
            this.mContext.startActivity(launchIntentForPackage);
        } else {
            Logger2.w("INTERACTIVE_WEBVIEW", "app open failed");
        }
        TraceWeaver.o(84408);
    }

    @Override
    @JavascriptInterface
    public void reLoginAccount() {
        // Unlike doStartLogin, this passes the callback to AccountFacade.setListener and always
        // destroys the lifecycle on success.
        TraceWeaver.i(84310);
        Logger2.i(TAG, "reLoginAccount");
        AccountFacade.setListener(new SignInCallback() {
            {
                TraceWeaver.i(83984);
                TraceWeaver.o(83984);
            }

            @Override
            public void onSuccess(SignInAccount signInAccount) {
                TraceWeaver.i(83988);
                BaseJsInterface baseJsInterface = BaseJsInterface.this;
                baseJsInterface.handleLoginMsg(true, baseJsInterface.mReloadable);
                TraceWeaver.o(83988);
            }

            @Override
            public void onFailed(String str) {
                TraceWeaver.i(83991);
                TraceWeaver.o(83991);
            }

        });
        TraceWeaver.o(84310);
    }

    /**
     * Returns the app's game engine, which may be null; each caller checks for null before
     * starting a web page.
     */
    protected TransferUtil getTransferUtilCore() {
        TraceWeaver.i(84537);
        TransferUtil gameEngine = BaseApp.getInstance().getGameEngine();
        TraceWeaver.o(84537);
        return gameEngine;
    }

    @Override
    @JavascriptInterface
    public void openQuickApp(String json) {
        TraceWeaver.i(84396);
        // Only the url fields of the parsed GameLaunchParams are used here.
        GameLaunchParams jsonAppUrl = JsonHelper.fromJsonDefault(json, GameLaunchParams.class);
        if (jsonAppUrl == null) {
            Logger2.i("INTERACTIVE_WEBVIEW", "GsonParserException");
            TraceWeaver.o(84396);
            return;
        }
        // With the instant platform installed, the game starts from a GameInfo that has play type
        // 2, the parsed url and this page's package name, which is "" unless the lifecycle is an
        // InteractiveWebView2. Otherwise the default url opens in an H5 page titled "详情".
        if (InstantUtils.isInstantPlatformInstalled()) {
            GameInfo gameInfo = new GameInfo();
            gameInfo.setGameUrl(jsonAppUrl.getUrl());
            gameInfo.setPlayType(2);
            gameInfo.setPkgName(getGamePkgName());
            InstantUtils.startGameWithParams(BaseApp.getInstance(), gameInfo, "", "");
        } else {
            TransferUtil transferUtilCore = getTransferUtilCore();
            if (transferUtilCore != null) {
                transferUtilCore.startH5Web(this.mContext, jsonAppUrl.getDefaultUrl(), "详情");
            }
        }
        TraceWeaver.o(84396);
    }

    @Override
    @JavascriptInterface
    public void setTitleBarText(final String title) {
        TraceWeaver.i(84507);
        // Non-Activity hosts ignore the title; the setTitle call is posted because the bridge
        // thread cannot touch the Activity's views.
        if (this.mContext instanceof Activity) {
            ThreadUtils.runOnUiThread(new Runnable() {
                {
                    TraceWeaver.i(84215);
                    TraceWeaver.o(84215);
                }

                @Override
                public void run() {
                    TraceWeaver.i(84219);
                    ((Activity) BaseJsInterface.this.mContext).setTitle(title);
                    TraceWeaver.o(84219);
                }

            });
        }
        TraceWeaver.o(84507);
    }

    @Override
    @JavascriptInterface
    public void setWebViewOrientation(String orientation) {
        TraceWeaver.i(84295);
        Logger2.i(TAG, "setWebViewOrientation:" + orientation);
        Context context = this.mContext;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // Only the exact strings "landscape" and "portrait" change the requested orientation;
            // any other value leaves it as it is.
            if (orientation.equals("landscape")) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (orientation.equals("portrait")) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        TraceWeaver.o(84295);
    }

    @Override
    @JavascriptInterface
    public void webCompKeyboard(int keyboardState) {
        TraceWeaver.i(84464);
        Context context = this.mContext;
        // Keyboard state is forwarded only when the host implements IJsInterfaceDelegate; the int
        // is passed unchanged.
        if (context instanceof IJsInterfaceDelegate) {
            ((IJsInterfaceDelegate) context).webCompKeyboard(keyboardState);
        }
        TraceWeaver.o(84464);
    }

    @Override
    @JavascriptInterface
    public void toast(final String msg) {
        // Passes the message to PreferenceHelper.saveString on the UI thread, only when the host
        // is an Activity; makeToast does the same.
        TraceWeaver.i(84511);
        Context context = this.mContext;
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new Runnable() {
                {
                    TraceWeaver.i(83943);
                    TraceWeaver.o(83943);
                }

                @Override
                public void run() {
                    TraceWeaver.i(83949);
                    PreferenceHelper.saveString(msg);
                    TraceWeaver.o(83949);
                }

            });
        }
        TraceWeaver.o(84511);
    }

    @Override
    @JavascriptInterface
    public void openUrl(Object json) {
        TraceWeaver.i(84490);
        // Any exception, such as unparsable JSON giving a null object, a url without a scheme
        // separator or a hap url without "//", is printed and swallowed.
        try {
            Logger2.i(TAG, "json " + json.toString());
            JsonOpenUrl jsonOpenUrl = JsonHelper.fromJsonDefault(json.toString(), JsonOpenUrl.class);
            String url = jsonOpenUrl.getUrl();
            String title = jsonOpenUrl.getTitle();
            Logger2.i(TAG, url + " " + title);
            // Routing uses the text before the first ':' as the scheme. http and https open in an
            // H5 page with the title, oap and oaps go to JumpRouter with an empty trace id, and
            // all other schemes go to JumpRouter with a null trace id.
            String[] split = url.split(":");
            if (!"http".equals(split[0]) && !"https".equals(split[0])) {
                if (!"oap".equals(split[0]) && !"oaps".equals(split[0])) {
                    if ("hap".equals(split[0])) {
                        if ("game".equals(url.split("//")[1].split("/")[0])) {
                            InstantUtils.requestGameEngine(url);
                        } else {
                            JumpRouter.jumpWithTraceId(this.mContext, url, null);
                        }
                    } else {
                        JumpRouter.jumpWithTraceId(this.mContext, url, null);
                    }
                } else {
                    JumpRouter.jumpWithTraceId(this.mContext, url, "");
                }
            } else {
                TransferUtil transferUtilCore = getTransferUtilCore();
                if (transferUtilCore != null) {
                    transferUtilCore.startH5Web(this.mContext, url, title);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        TraceWeaver.o(84490);
    }

    @JavascriptInterface
    public void refreshPageByOaps(String oaps) {
        TraceWeaver.i(84520);
        // Null or empty input posts nothing; otherwise the raw string is broadcast on EventBus2
        // for whichever page subscribes to RefreshPageEvent.
        if (TextUtils.isEmpty(oaps)) {
            TraceWeaver.o(84520);
            return;
        }
        EventBus2.post(new RefreshPageEvent(oaps));
        TraceWeaver.o(84520);
    }

    @JavascriptInterface
    public void openWechatMiniProgram(String data) {
        TraceWeaver.i(84542);
        Logger2.i(TAG, "openWechatMiniProgram params=" + data);
        try {
            // Expects a top-level "params" object. A missing object or invalid JSON is logged and
            // nothing opens, while missing appid or path fields default to "".
            JSONObject params = new JSONObject(data).getJSONObject("params");
            String appId = params.optString("appid", "");
            String path = params.optString("path", "");
            Logger2.i(TAG, "openWechatMiniProgram appId=" + appId + " path=" + path);
            // The launch runs on the UI thread with FeatureManager's top Activity at that moment,
            // not necessarily mContext.
            ThreadUtils.runOnUiThread(() -> {
                Activity activity = FeatureManager.getTopActivity();
                MiniProgramLauncher.INSTANCE.openMiniProgram(activity, appId, path);
            });
        } catch (JSONException e) {
            Logger2.e(TAG, "openWechatMiniProgram parse error: " + e.getMessage());
        }
        TraceWeaver.o(84542);
    }

    @Override
    @JavascriptInterface
    public void copyText(String text) {
        TraceWeaver.i(84505);
        ClipboardUtil.copyText(text);
        TraceWeaver.o(84505);
    }

    @Override
    @JavascriptInterface
    public String getDeviceId() {
        TraceWeaver.i(84474);
        // Serializes six identifiers from DeviceUtil and DeviceInfo2 into one JSON object using
        // JsonHelper mode 2.
        String json = JsonHelper.toJsonWithMode(new JsonDeviceId(DeviceUtil.g(this.mContext), DeviceInfo2.getInstance().getSerialNumber(),
                DeviceInfo2.getInstance().getAndroidId(), DeviceInfo2.getInstance().getVersionName(), DeviceInfo2.getInstance().getChannel(),
                DeviceInfo2.getInstance().getDeviceId()), 2);
        TraceWeaver.o(84474);
        return json;
    }

    @Override
    @JavascriptInterface
    public String getOtherAppInfo(String pkg) {
        TraceWeaver.i(84484);
        Map<String, String> jsonMap = new HashMap<>();
        PackageInfo packageInfo = null;
        try {
            // A package that is not installed leaves packageInfo null, and both fields then come
            // back as empty strings, e.g. {"versionCode":"","versionName":""}.
            packageInfo = this.mContext.getPackageManager().getPackageInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            jsonMap.put("versionCode", "");
            jsonMap.put("versionName", "");
        } else {
            jsonMap.put("versionCode", String.valueOf(packageInfo.versionCode));
            jsonMap.put("versionName", packageInfo.versionName);
        }
        String json = JsonHelper.toJsonDefault(jsonMap);
        TraceWeaver.o(84484);
        return json;
    }

    @JavascriptInterface
    public String getScreen() {
        TraceWeaver.i(84443);
        try {
            // Dimensions come from the application context's current display metrics in pixels,
            // e.g. {"width":1080,"height":2400}; a JSONException yields "".
            DisplayMetrics displayMetrics = this.mContext.getApplicationContext().getResources().getDisplayMetrics();
            int screenWidth = displayMetrics.widthPixels;
            int screenHeight = displayMetrics.heightPixels;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("width", screenWidth);
            jsonObject.put("height", screenHeight);
            Logger2.i("marketWeb", "getScreen " + screenWidth + "," + screenHeight);
            String string = jsonObject.toString();
            TraceWeaver.o(84443);
            return string;
        } catch (JSONException e) {
            e.printStackTrace();
            Logger2.i("marketWeb", "getScreen fail");
            TraceWeaver.o(84443);
            return "";
        }
    }

    @Override
    @JavascriptInterface
    public int getStatusBarHeight() {
        TraceWeaver.i(84439);
        // Any exception from the lookup is reported as 0 instead of reaching the page.
        try {
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(this.mContext);
            TraceWeaver.o(84439);
            return statusBarHeight;
        } catch (Exception unused) {
            TraceWeaver.o(84439);
            return 0;
        }
    }

    @Override
    @JavascriptInterface
    public String getNetworkType() {
        TraceWeaver.i(84313);
        // Returns NetworkStateManager's type name as it is, including "unavailable"; getNetwork
        // handles that value differently.
        String netTypeName = NetworkStateManager.getNetTypeName();
        Logger2.i(TAG, "getNetworkType:" + netTypeName);
        TraceWeaver.o(84313);
        return netTypeName;
    }

    @Override
    @JavascriptInterface
    public String isInstalled(String pkgName) {
        TraceWeaver.i(84304);
        Logger2.i(TAG, "isInstalled: " + pkgName);
        // Installed state comes from InstalledAppCache and is returned as the string "true" or
        // "false".
        String valueOf = String.valueOf(InstalledAppCache.isPackageInstalled(this.mContext, pkgName));
        TraceWeaver.o(84304);
        return valueOf;
    }

    @Override
    @JavascriptInterface
    public String getImei() {
        TraceWeaver.i(84300);
        // Returns and logs ClientInfo's user agent string.
        String userAgent = ClientInfo.getUserAgent();
        Logger2.i(TAG, "getImei:" + userAgent);
        TraceWeaver.o(84300);
        return userAgent;
    }

    @JavascriptInterface
    public String getInstPlatCode() {
        TraceWeaver.i(84269);
        // The value from NetHeaderUtil is logged and returned unchanged.
        String instPlatCode = NetHeaderUtil.getInstPlatCode();
        Logger2.i(TAG, "getInstPlatCode:" + instPlatCode);
        TraceWeaver.o(84269);
        return instPlatCode;
    }

    @Override
    @JavascriptInterface
    public void loadingComplete() {
        // The host must implement InitListener; any other context type makes the cast throw
        // ClassCastException back into the bridge. setLoadingProgress has the same requirement and
        // passes the progress int through unchanged.
        TraceWeaver.i(84429);
        ((InitListener) this.mContext).onFinished();
        TraceWeaver.o(84429);
    }

    @Override
    @JavascriptInterface
    public void setLoadingProgress(int progress) {
        TraceWeaver.i(84425);
        ((InitListener) this.mContext).onStatus(progress);
        TraceWeaver.o(84425);
    }

    @Override
    @JavascriptInterface
    public void makeToast(final String msg) {
        TraceWeaver.i(84356);
        Context context = this.mContext;
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new Runnable() {
                {
                    TraceWeaver.i(84036);
                    TraceWeaver.o(84036);
                }

                @Override
                public void run() {
                    TraceWeaver.i(84038);
                    PreferenceHelper.saveString(msg);
                    TraceWeaver.o(84038);
                }
            });
        }
        TraceWeaver.o(84356);
    }

    @Override
    @JavascriptInterface
    public String getAppInfo() {
        TraceWeaver.i(84479);
        // Describes this app, not the page's game: the package name plus AppInfo2's version code
        // and name, all as strings.
        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("pkg", BaseApp.getInstance().getPackageName());
        jsonMap.put("versionCode", String.valueOf(AppInfo2.getVersionCode()));
        jsonMap.put("versionName", AppInfo2.getVersionName());
        String json = JsonHelper.toJsonDefault(jsonMap);
        TraceWeaver.o(84479);
        return json;
    }

    @Override
    @JavascriptInterface
    public String getNetwork() {
        TraceWeaver.i(84470);
        Map<String, String> jsonMap = new HashMap<>();
        String netTypeName = NetworkStateManager.getNetTypeName();
        // The "unavailable" name is stored as null so that, unlike getNetworkType, this method
        // never reports that word as the network value.
        if ("unavailable".equals(netTypeName)) {
            netTypeName = null;
        }
        jsonMap.put("network", netTypeName);
        String json = JsonHelper.toJsonWithMode(jsonMap, 2);
        TraceWeaver.o(84470);
        return json;
    }

    /**
     * Starts the store download and turns each progress callback into page scripts. startCallback
     * fires at most once per recorded package, and onDownloadState fires on every non-null update.
     */
    private void startDownload(final GameLaunchParams jsonAppPkg) {
        TraceWeaver.i(84459);
        StoreDownloadUtils.getInstance().startDownload(jsonAppPkg.getPkg(), jsonAppPkg.getTraceId(), jsonAppPkg.getChannelId(), jsonAppPkg.getTkCon(), jsonAppPkg.getTkRef(), new OneArgCallback<DownloadInfo>() {
            {
                TraceWeaver.i(84121);
                TraceWeaver.o(84121);
            }

            @Override
            public void invoke(DownloadInfo downloadInfo) {
                TraceWeaver.i(84126);
                if (downloadInfo != null) {
                    // A package is recorded only if its first update reports exactly 0 percent. If
                    // the first update is already past 0, no entry is made and startCallback never
                    // fires for that download.
                    if (!BaseJsInterface.this.mStartedPackages.containsKey(downloadInfo.getPkgName())) {
                        if (downloadInfo.getPercent() == 0.0f) {
                            // Example: an update at 0 stores 0; a later update at 12.5 exceeds 0,
                            // so startCallback fires and the entry becomes 100; an update at 40 is
                            // not above 100, so startCallback does not fire again.
                            BaseJsInterface.this.mStartedPackages.put(downloadInfo.getPkgName(), Float.valueOf(0.0f));
                        }
                    } else if (downloadInfo.getPercent() > BaseJsInterface.this.mStartedPackages.get(downloadInfo.getPkgName()).floatValue()) {
                        // Report the start of the download only once
                        BaseJsInterface.this.mStartedPackages.put(downloadInfo.getPkgName(), Float.valueOf(100.0f));
                        String format = "javascript:startCallback('" + downloadInfo.getPkgName() + "','" + DownloadStatusMapper.convertStatus(downloadInfo.getStatus()) + "')";
                        WebViewLifecycle reloadable = BaseJsInterface.this.mReloadable;
                        if (reloadable instanceof InteractiveWebView2) {
                            ((InteractiveWebView2) reloadable).loadUrl2(format);
                        } else if (reloadable instanceof H5WebView) {
                            ((H5WebView) reloadable).evaluateScript(format);
                        }
                    }
                    // Every non-null update, including the first, sends onDownloadState in the
                    // same quoted-string format that queryDownloadState uses.
                    String format2 = "javascript:onDownloadState(" + String.format(Locale.getDefault(), "{\"pkgName\":\"%s\",\"status\":\"%d\",\"progress\":\"%.1f\"}", downloadInfo.getPkgName(), Integer.valueOf(DownloadStatusMapper.convertStatus(downloadInfo.getStatus())), Float.valueOf(downloadInfo.getPercent())) + ")";
                    WebViewLifecycle reloadable2 = BaseJsInterface.this.mReloadable;
                    if (reloadable2 instanceof InteractiveWebView2) {
                        ((InteractiveWebView2) reloadable2).loadUrl2(format2);
                    } else if (reloadable2 instanceof H5WebView) {
                        ((H5WebView) reloadable2).evaluateScript(format2);
                    }
                    // INSTALLED or FAILED ends tracking in both StoreDownloadUtils and
                    // mStartedPackages, so a later download of the same package reports its start
                    // again.
                    if (downloadInfo.getStatus() == DownloadStatus.INSTALLED.index() || downloadInfo.getStatus() == DownloadStatus.FAILED.index()) {
                        StoreDownloadUtils.getInstance().removeStartedPackage(jsonAppPkg.getPkg());
                        BaseJsInterface.this.mStartedPackages.remove(jsonAppPkg.getPkg());
                    }
                }
                TraceWeaver.o(84126);
            }
        });
        TraceWeaver.o(84459);
    }

    /**
     * Returns 0 when the package is not installed; the boxed value is unboxed by the only caller.
     */
    private Integer getVersionCode(Context context, String packageName) {
        TraceWeaver.i(84527);
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException unused) {
        }
        Integer valueOf = Integer.valueOf(versionCode);
        TraceWeaver.o(84527);
        return valueOf;
    }

    @Override
    @JavascriptInterface
    public String callNativeApi(String s) {
        TraceWeaver.i(84317);
        Logger2.i(TAG, "callNativeApi " + s);
        Map<String, String> paramsMap = JsonHelper.toSimpleStringMap(s);
        if (paramsMap != null && paramsMap.containsKey("type")) {
            String type = paramsMap.get("type");
            if (type == null) {
                Logger2.w("INTERACTIVE_WEBVIEW", "callNativeApi type为空");
            } else {
                switch (type) {
                    case "isNightMode":
                        // Returns "true" or "false" according to DarkModeUtils for the host
                        // context.
                        if (DarkModeUtils.isDarkMode(this.mContext)) {
                            TraceWeaver.o(84317);
                            return "true";
                        }
                        TraceWeaver.o(84317);
                        return "false";
                    case "tool_get_version_and_platform":
                        // Returns a JSON object holding this app's version code and the fixed
                        // platform "gameHall".
                        Map<String, Object> toolGetVersionData = new HashMap<>();
                        toolGetVersionData.put("versioncode", AppContextHolder.getVersionCode(this.mContext));
                        toolGetVersionData.put("platform", "gameHall");
                        String versionAndPlatform = JsonHelper.toJsonDefault(toolGetVersionData);
                        TraceWeaver.o(84317);
                        return versionAndPlatform;
                    case "set_actionbar_color":
                        // The "id" colour string is parsed and carried in MatchMetrics' duration
                        // field with rank 0; set_statusbar_style uses rank 1, which is how
                        // receivers of the shared event type can tell the two apart.
                        MatchMetrics matchMetrics2 = new MatchMetrics();
                        matchMetrics2.setDuration(ColorParser.parseColor(paramsMap.get("id")));
                        matchMetrics2.setRank(0);
                        EventBus2.post(matchMetrics2);
                        break;
                    case "get_statusbar_height":
                        // Adds a 44dp bar converted to pixels to the status bar height. For
                        // example, at density 3 with a 72px status bar, the result is 132 + 72 =
                        // "204".
                        String statusBarHeight = String.valueOf(ScreenUtils.resourcesDpToPx(this.mContext.getResources(), 44.0f) + StatusBarUtil.getStatusBarHeight(this.mContext));
                        TraceWeaver.o(84317);
                        return statusBarHeight;
                    case "getLaunchState":
                        // The whole parameter map is handed to LaunchLocateManager, which decides
                        // which keys it reads.
                        String launchState = LaunchLocateManager.INSTANCE.getGameLaunchState(paramsMap);
                        TraceWeaver.o(84317);
                        return launchState;
                    case "set_statusbar_style":
                        MatchMetrics matchMetrics = new MatchMetrics();
                        // "id" must be a float string. A missing or non-numeric value makes
                        // Float.parseFloat throw, and that exception is not caught in this method.
                        matchMetrics.setScore(Float.parseFloat(paramsMap.get("id")));
                        matchMetrics.setRank(1);
                        EventBus2.post(matchMetrics);
                        break;
                    case "open_url_new_win":
                        final String url = paramsMap.get("url");
                        // The new window opens on the UI thread. A WebPage host uses its
                        // new-window handler when it has one and opens the window itself
                        // otherwise; an H5WebActivity host shows the url in its fragment if the
                        // fragment exists. Other hosts do nothing.
                        if (!TextUtils.isEmpty(url)) {
                            ThreadUtils.runOnUiThread(() -> {
                                Context context = this.mContext;
                                if (context instanceof WebPage) {
                                    WebPage webPage = (WebPage) context;
                                    if (webPage.getNewWindowHandler() == null) {
                                        webPage.openNewWindow(url);
                                    } else {
                                        webPage.getNewWindowHandler().openNewWindow(url);
                                    }
                                } else if (context instanceof H5WebActivity) {
                                    H5WebFragment fragment = ((H5WebActivity) context).getH5Fragment();
                                    if (fragment != null) {
                                        fragment.showInteractiveWebView(url);
                                    }
                                }
                            });
                            break;
                        }
                        Logger2.d("INTERACTIVE_WEBVIEW", "handleCallNativeApiSub url is empty");
                        break;
                    case "get_apk_version_code":
                        // The package name to look up comes from "id"; a package that is not
                        // installed gives "0".
                        String apkVersionCode = "" + getVersionCode(BaseApp.getInstance(), paramsMap.get("id")).intValue();
                        TraceWeaver.o(84317);
                        return apkVersionCode;
                    case "getLocale":
                        String locale = NetHeaderUtil.getLocale2();
                        TraceWeaver.o(84317);
                        return locale;
                    case "locateIcon":
                        String iconLocation = LaunchLocateManager.INSTANCE.getDeskTopLaunchResult(paramsMap);
                        TraceWeaver.o(84317);
                        return iconLocation;
                    case "reLoginAccount":
                        // Behaves like the reLoginAccount bridge method: after a successful
                        // sign-in the page lifecycle is destroyed, and failure is ignored.
                        AccountFacade.setListener(new SignInCallback() {
                            {
                                TraceWeaver.i(84013);
                                TraceWeaver.o(84013);
                            }

                            @Override
                            public void onSuccess(SignInAccount signInAccount) {
                                TraceWeaver.i(84019);
                                BaseJsInterface baseJsInterface = BaseJsInterface.this;
                                baseJsInterface.handleLoginMsg(true, baseJsInterface.mReloadable);
                                TraceWeaver.o(84019);
                            }

                            @Override
                            public void onFailed(String str) {
                                TraceWeaver.i(84024);
                                TraceWeaver.o(84024);
                            }

                        });
                        break;
                    case "get_rom_version_code":
                        // The OS version code from RomVersionUtil is returned as a decimal string.
                        String romVersionCode = "" + RomVersionUtil.INSTANCE.getOsVersionCode();
                        TraceWeaver.o(84317);
                        return romVersionCode;
                    default:
                        Logger2.e("INTERACTIVE_WEBVIEW", "未实现 callNativeApi type:" + type + "，交给子类处理");
                        // Types not listed above fall through to handleCallNativeApiSub, whose
                        // return value becomes the bridge result.
                        String result = handleCallNativeApiSub(type, paramsMap);
                        TraceWeaver.o(84317);
                        return result;
                }
            }
        }
        TraceWeaver.o(84317);
        return "";
    }

    @Override
    public String handleCallNativeApiSub(String type, Map<String, String> paramsMap) {
        TraceWeaver.i(84352);
        TraceWeaver.o(84352);
        return "";
    }
}
