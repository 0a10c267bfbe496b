/*
 * Bridges JavaScript in a web page to native app features: each method annotated with
 * JavascriptInterface is callable from page script, and most read device, account or package data
 * or start native actions. Behaviour is chosen by testing the runtime type of two fields set at
 * construction. The context decides which host features are reachable, such as title, orientation,
 * toasts and pending URLs, while the reloadable decides which web view gets reloaded or receives
 * pushed script. Results go back either as return strings, often JSON, or, for asynchronous work
 * such as logins and downloads, as javascript: URLs sent through sendJS or as a page reload.
 * callNativeApi is a type-keyed dispatcher whose unhandled types fall through to
 * handleCallNativeApiSub for subclasses.
 */
package com.nearme.play.view.component.jsInterface;

import callback.ValueCallback;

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

import com.fenrenia.oaps.api.download.DownloadStatus;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.google.common.util.concurrent.FutureCallback;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.nearme.common.util.DeviceUtil;
import com.nearme.common.util.NetworkUtil;
import com.nearme.play.app.App;
import com.nearme.play.card.impl.R;
import com.nearme.play.common.model.data.json.webviewInteractive.JsonOpenUrl;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.module.main.external.MainExternal;
import com.nearme.play.module.others.web.H5WebActivity;
import com.nearme.play.module.others.web.H5WebFragment;
import com.nearme.play.view.component.IInteractiveWebView;
import com.nearme.play.view.component.Reloadable;
import com.nearme.play.view.component.webview.H5WebView;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.core.util.JsonUtils;
import com.oplus.play.core.util.NetworkUtils;
import com.oplus.play.core.util.PlatformUtils;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.base.activity.BaseMainActivity;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;
import com.oplus.play.middleware.comp.common.net.NetConfig;
import com.oplus.play.middleware.comp.common.util.DeviceInfoUtils;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import com.oplus.play.middleware.comp.common.util.IdentifierUtils;
import com.oplus.play.middleware.comp.common.util.PackageUtils;
import com.oplus.play.middleware.comp.common.util.ToastUtils;

import webcontainer.WebContainer;

import logging.Logger;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import appinfo.AppInfoUtils;

import oapsevent.RefreshOapsEvent;

import app.account.UserSession;
import account.AccountManager2;
import app.account.LoginHelper;

import actionbar.ActionBarStyleEvent;

import downloadstatus.DownloadStatus2;

import account.SignInCallback;

import org.json.JSONException;
import org.json.JSONObject;

import sysinfo.ColorUtils;
import sysinfo.RomInfo;
import sysinfo.StatusBarUtils;

import progress.ProgressHost;

import apppkg.JsonAppPkg;

import deviceid.DeviceInfoHolder;

import apputils.AppVersionUtils;
import apputils.ClipboardUtils;

import bean.DeviceInfoBean;

import quickapp.QuickAppLauncher;

import servicefinder.ServiceFinder;

import accountapi.AccountProvider;

import webhost.WebPageHost;

import gamedownload.DownloadStatusMapper;
import gamedownload.AppDownloadManager;
import gamedownload.PageNavigator;

import com.oplus.play.core.util.ScreenUtils;

import app.instance.ServiceHolder;
/**
 * Methods exposed to script run on a WebView background thread rather than the main thread, which
 * is why the UI changes below are posted to the UI thread first.
 */
public class BaseJsInterface implements IBaseJsInterface {
    public static final String TAG = "JsInterface";
    public static final String NAME = "android";
    /**
     * Host context whose runtime type (Activity, WebContainer, H5WebActivity, ProgressHost,
     * IJsInterfaceDelegate and others) selects what many methods can do; where a method's type
     * test fails, that method does nothing.
     */
    protected Context mContext;
    /**
     * Target of page reloads and of pushed script; an interactive web view is preferred over a
     * plain H5WebView wherever script is sent.
     */
    protected Reloadable mReloadable;

    // 记录App安装的下载进度
    protected HashMap<String, Float> mStartedPackages = new HashMap<>();

    /**
     * Use this form when the page must be reloadable and must receive pushed download and login
     * results.
     */
    public BaseJsInterface(Context context, Reloadable reloadable) {
        this.mContext = context;
        this.mReloadable = reloadable;
    }

    /**
     * Leaves mReloadable null, so reloads, getGamePkgName and download-state pushes have no web
     * view to act on.
     */
    public BaseJsInterface(Context context) {
        this.mContext = context;
    }

    /**
     * Parses params as a JSON object into a string map and switches on its type entry. Returns the
     * empty string when parsing fails, when type is absent or null, or when the chosen action has
     * no return value (action bar events, opening URLs, relogin). For example
     * {"type":"isNightMode"} yields "true" or "false", while {"type":"foo"} is logged and handed
     * to handleCallNativeApiSub with the same map.
     */
    @Override
    @JavascriptInterface
    public String callNativeApi(String params) {
        Logger.debug(TAG, "callNativeApi " + params);
        String result = "";
        Map<String, String> map = JsonUtils.toMap(params);
        if (map == null) {
            return result;
        }
        if (!map.containsKey("type")) {
            return result;
        }
        String type = map.get("type");
        if (type == null) {
            Logger.info("INTERACTIVE_WEBVIEW", "callNativeApi type为空");
            return result;
        }
        // Holds the id entry for several cases below, whether that is a package name, a color
        // string or an alpha value.
        String versionCode;
        switch (type) {
            case "isNightMode":
                result = ScreenUtils.isDarkMode(mContext) ? "true" : "false";
                break;
            case "get_rom_version_code":
                result = RomInfo.Helper.getRomVersionCode() + "";
                break;
            case "getLocale":
                result = NetConfig.getLocale();
                break;
            case "get_apk_version_code":
                versionCode = map.get("id");
                // Version code of the installed package named by id, or 0 when it is not
                // installed.
                result = getVersionCode(BaseApp.getInstance(), versionCode) + "";
                break;
            case "set_actionbar_color":
                versionCode = map.get("id");
                // Type 0 marks a color event; listeners receive it through the event bus, so this
                // call returns without touching any view.
                ActionBarStyleEvent colorEvent = new ActionBarStyleEvent();
                colorEvent.setColor(ColorUtils.parseColor(versionCode));
                colorEvent.setType(0);
                EventBusHelper.post(colorEvent);
                break;
            case "set_statusbar_style":
                versionCode = map.get("id");
                ActionBarStyleEvent alphaEvent = new ActionBarStyleEvent();
                // id must parse as a float; type 1 marks the value as a status bar style rather
                // than a color.
                alphaEvent.setValue(Float.parseFloat(versionCode));
                alphaEvent.setType(1);
                EventBusHelper.post(alphaEvent);
                break;
            case "tool_get_version_and_platform":
                Map<String, Object> deviceMap = new HashMap<>();
                deviceMap.put("versioncode", AppVersionUtils.getVersionCode(mContext));
                deviceMap.put("platform", "gameHall");
                result = JsonUtils.toJson(deviceMap);
                break;
            case "locateIcon":
                result = MainExternal.Helper.locateIcon(map);
                break;
            case "get_statusbar_height":
                // Adds a fixed 44 dp bar, converted to pixels, to the status bar height; at
                // density 3.0 with a 72 px status bar this returns "204".
                result = String.valueOf(ScreenUtils.dpToPx(mContext.getResources(), 44.0f) + StatusBarUtils.getStatusBarHeight(mContext));
                break;
            case "open_url_new_win":
                String url = map.get("url");
                if (!TextUtils.isEmpty(url)) {
                    // Posted to the UI thread because web view and fragment calls must run there;
                    // the call itself returns the empty result at once.
                    ThreadUtils.runOnUiThread(() -> {
                        // A WebContainer host loads the URL in its own web view, an H5WebActivity
                        // hands it to its fragment, and any other host drops it.
                        if (mContext instanceof WebContainer) {
                            WebContainer activity = (WebContainer) mContext;
                            // A container whose web view is not created yet keeps the URL as
                            // pending instead of losing it.
                            if (activity.getWebView() == null) {
                                activity.setPendingUrl(url);
                            } else {
                                activity.getWebView().loadurl(url);
                            }
                        } else if (mContext instanceof H5WebActivity) {
                            H5WebActivity activity = (H5WebActivity) mContext;
                            H5WebFragment fragment = activity.getH5WebFragment();
                            if (fragment != null) {
                                fragment.showInteractiveWebView(url);
                            }
                        }
                    });
                } else {
                    Logger.warn("INTERACTIVE_WEBVIEW", "handleCallNativeApiSub url is empty");
                }
                break;
            case "getLaunchState":
                result = MainExternal.Helper.getLaunchState(map);
                break;
            case "reLoginAccount":
                // Asynchronous: the empty result returns at once, and the page is reloaded only
                // after a successful sign-in; failures are ignored.
                AccountManager2.reloginUCenter(new SignInCallback() {
                    @Override
                    public void onFailed(String errorMsg) {

                    }

                    @Override
                    public void onSuccess(SignInAccount account) {
                        handleLoginMsg(true, mReloadable);
                    }
                });
                break;
            default:
                Logger.error("INTERACTIVE_WEBVIEW", "未实现callNativeApi type:" + type + ", 交给子类去处理");
                // Returns directly so a subclass's answer is not replaced by the shared empty
                // result.
                return handleCallNativeApiSub(type, map);
        }
        return result;
    }

    @Override
    public String handleCallNativeApiSub(String type, Map<String, String> map) {
        return "";
    }

    @JavascriptInterface
    public void refreshPageByOaps(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }

        EventBusHelper.post(new RefreshOapsEvent(json));
    }

    @Override
    @JavascriptInterface
    public String getImei() {
        String imei = DeviceInfoUtils.getImei();
        Logger.debug(TAG, "getImei:" + imei);
        return imei;
    }

    @Override
    @JavascriptInterface
    public String getDeviceInfo() {
        return DeviceInfoUtils.getDeviceInfo();
    }

    @Override
    @JavascriptInterface
    public String getDeviceId() {
        // Serializes the device id together with five identifiers from DeviceInfoHolder into one
        // JSON object.
        return JsonUtils.toJsonWithOption(new DeviceInfoBean(DeviceUtil.getDeviceId(mContext),
                DeviceInfoHolder.getInstance().getOuid(), DeviceInfoHolder.getInstance().getDuid(),
                DeviceInfoHolder.getInstance().getGuid(), DeviceInfoHolder.getInstance().getApid(),
                DeviceInfoHolder.getInstance().getAuid()), 2);
    }

    @Override
    @JavascriptInterface
    public String getOpenId() {
        return IdentifierUtils.Helper.getOpenId();
    }

    @JavascriptInterface
    public String getInstPlatCode() {
        String code = NetConfig.getInstPlatCode();
        Logger.debug(TAG, "getInstPlatCode:" + code);
        return code;
    }

    @Override
    @JavascriptInterface
    public String getGamePkgName() {
        String pkgName = "";
        // Only an interactive web view knows its game package; any other reloadable, or none,
        // gives the empty string.
        if (mReloadable instanceof IInteractiveWebView) {
            pkgName = ((IInteractiveWebView) mReloadable).getPkgName();
        }
        return pkgName;
    }

    @Override
    @JavascriptInterface
    public void doLogin() {
        // Reads the login state through the account manager or, on platforms without it, through
        // the AccountProvider service, treating any lookup failure as logged out.
        boolean result;
        if (PlatformUtils.useAccountManager()) {
            result = LoginHelper.isUserLoggedIn();
        } else {
            try {
                result = ServiceFinder.find(AccountProvider.class).isLogin();
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error(TAG, "getOppoToken error:" + e.getMessage());
                result = false;
            }
        }
        // Starts sign-in only when not logged in, so a logged-in user sees no prompt and no toast.
        if (!result) {
            AccountManager2.loginUCenter(new SignInCallback() {
                @Override
                public void onFailed(String errorMsg) {
                    Logger.debug(TAG, "login onFailed");
                    // Posting to the activity's UI thread keeps the "Login failed" toast on the
                    // main thread whatever thread runs the callback; non-activity hosts show
                    // nothing.
                    if (mContext instanceof Activity) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show("登录失败");
                            }
                        });

                    }
                }

                @Override
                public void onSuccess(SignInAccount account) {
                    Logger.debug(TAG, "login onSuccess");
                    // Marks the shared session as logged in before the "Login succeeded" toast is
                    // shown.
                    ServiceHolder.getInstance(UserSession.class).setLoggedIn(true);
                    if (mContext instanceof Activity) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show("登录成功");
                            }
                        });

                    }
                }
            });
        }
    }

    @Override
    @JavascriptInterface
    public void doStartLogin(final boolean refreshWebView) {
        Logger.debug(TAG, "doStartLogin:refreshWebView" + refreshWebView);
        // Unlike doLogin, always opens sign-in without checking the current state; on success the
        // page reloads only when refreshWebView is true, and failures are ignored.
        AccountManager2.loginUCenter(new SignInCallback() {
            @Override
            public void onFailed(String errorMsg) {
            }

            @Override
            public void onSuccess(SignInAccount account) {
                handleLoginMsg(refreshWebView, mReloadable);
            }
        });
    }

    /**
     * Reloads only when asked; any exception from doReload, including the one raised when
     * mReloadable is null, is caught and printed so the bridge call does not fail.
     */
    private void handleLoginMsg(final boolean refreshWebView, Reloadable reloadable) {
        if (refreshWebView) {
            try {
                reloadable.doReload();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    @JavascriptInterface
    public String getLoginInfo() {
        // Token comes from the same two-source lookup as getToken and is empty when the provider
        // lookup throws.
        String account;
        String user_id;
        if (PlatformUtils.useAccountManager()) {
            account = AccountManager2.getToken();
        } else {
            try {
                account = ServiceFinder.find(AccountProvider.class).getToken();
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error(TAG, "getOppoToken error:" + e.getMessage());
                account = "";
            }
        }
        // These activity hosts get the short form token;model, e.g. "t123;X1" for token t123 on
        // model X1.
        if (mContext instanceof H5WebActivity || mContext instanceof BaseMainActivity) {
            String model = android.os.Build.MODEL;
            Logger.debug(TAG, "getLoginInfo;" + model);
            return account + ";" + model;
        }

        // user_id stays empty unless the host is a WebContainer or WebPageHost, and a provider
        // failure also leaves it empty.
        user_id = "";
        if (mContext instanceof WebContainer || mContext instanceof WebPageHost) {
            if (PlatformUtils.useAccountManager()) {
                user_id = AccountManager2.getDeviceId();
            } else {
                try {
                    user_id = ServiceFinder.find(AccountProvider.class).getUserId();
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.error(TAG, "getOppoToken error:" + e.getMessage());
                }
            }
        }
        // Long form is token::package::user id::version code followed by ;model, e.g.
        // "t123::com.example.app::u9::120;X1".
        String info = account + "::" + App.getInstance().getPackageName() + "::"
                + user_id + "::" + AppVersionUtils.getVersionCode(mContext);
        String model = Build.MODEL;
        Logger.debug(TAG, "getLoginInfo;" + model);
        return info + ";" + model;
    }

    @Override
    @JavascriptInterface
    public String getToken() {
        // Returns the empty string when the provider lookup throws.
        if (PlatformUtils.useAccountManager()) {
            return AccountManager2.getToken();
        } else {
            try {
                return ServiceFinder.find(AccountProvider.class).getToken();
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error(TAG, "getOppoToken error:" + e.getMessage());
                return "";
            }
        }
    }

    @Override
    @JavascriptInterface
    public String isLogin() {
        boolean isLogin;
        if (PlatformUtils.useAccountManager()) {
            isLogin = LoginHelper.isUserLoggedIn();
        } else {
            try {
                isLogin = ServiceFinder.find(AccountProvider.class).isLogin();
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error(TAG, "getOppoToken error:" + e.getMessage());
                isLogin = false;
            }
        }
        Logger.debug(TAG, "isLogin:" + (isLogin ? "true" : "false"));
        // Answers with the strings "true" or "false" rather than a boolean.
        return !isLogin ? "false" : "true";
    }

    @Override
    @JavascriptInterface
    public void makeToast(final String msg) {
        // Non-activity hosts show nothing; for activities the toast is posted to the UI thread.
        if (mContext instanceof Activity) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show(msg);
                }
            });

        }
    }

    @Override
    @JavascriptInterface
    public void reLoginAccount() {
        Logger.debug(TAG, "reLoginAccount");
        // Same flow as the reLoginAccount type of callNativeApi: the page always reloads after a
        // successful relogin, and failure is ignored.
        AccountManager2.reloginUCenter(new SignInCallback() {
            @Override
            public void onFailed(String errorMsg) {
            }

            @Override
            public void onSuccess(SignInAccount account) {
                handleLoginMsg(true, mReloadable);
            }
        });
    }

    @Override
    @JavascriptInterface
    public String getNetwork() {
        Map<String, String> map = new HashMap<>();
        String network = NetworkUtils.getNetworkType();
        // A missing connection reaches the page as a null network value instead of the string
        // "unavailable".
        if ("unavailable".equals(network)) {
            network = null;
        }
        map.put("network", network);
        return JsonUtils.toJsonWithOption(map, 2);
    }

    @Override
    @JavascriptInterface
    public int getAppVersion() {
        return AppInfoUtils.getVersionCode();
    }

    @Override
    @JavascriptInterface
    public String getOtherAppInfo(String appPkg) {
        // An unknown package yields {"versionCode":"","versionName":""}; an installed one yields
        // its version code as a string and its version name.
        Map<String, String> result = new HashMap<>();
        PackageManager packageManager = mContext.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(appPkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageInfo = null;
        }
        if (packageInfo == null) {
            result.put("versionCode", "");
            result.put("versionName", "");
        } else {
            result.put("versionCode", String.valueOf(packageInfo.versionCode));
            result.put("versionName", packageInfo.versionName);
        }
        return JsonUtils.toJson(result);
    }

    @Override
    @JavascriptInterface
    public String getAppInfo() {
        // Describes this app itself: its package name plus the version code and name from
        // AppInfoUtils.
        Map<String, String> result = new HashMap<>();
        result.put("pkg", App.getInstance().getPackageName());
        result.put("versionCode", String.valueOf(AppInfoUtils.getVersionCode()));
        result.put("versionName", AppInfoUtils.getVersionName());
        return JsonUtils.toJson(result);
    }

    @Override
    @JavascriptInterface
    public String getNetworkType() {
        String network = NetworkUtils.getNetworkType();
        Logger.debug(TAG, "getNetworkType:" + network);
        return network;
    }

    /**
     * Returns 0 for a package that is not installed, so callers see the same value as for a
     * version code of 0.
     */
    private Integer getVersionCode(Context context, String packageName) {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
        return versionCode;
    }

    @Override
    @JavascriptInterface
    public void download(String json) {
        // Malformed or empty JSON parses to null and the request is dropped.
        JsonAppPkg appPkg = JsonUtils.fromJson(json, JsonAppPkg.class);
        if (appPkg == null) {
            return;
        }
        // On Wi-Fi the download starts at once; otherwise a cancelable dialog on the UI thread
        // asks first, and only its positive button starts it.
        if (NetworkUtil.isWifiNetwork(mContext)) {
            startDownload(appPkg);
        } else {
            ThreadUtils.runOnUiThread(() -> new COUIAlertDialogBuilder(mContext)
                    .setMessage(R.string.game_download_hint_no_wifi)
                    .setCancelable(true)
                    .setNegativeButton(R.string.common_text_cancel, (dialogInterface, i) -> dialogInterface.dismiss())
                    .setPositiveButton(R.string.game_download_tips_keep_install, (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                        startDownload(appPkg);
                    }).create().show());
        }
    }

    /**
     * Starts the download with a status callback that both maintains mStartedPackages and pushes
     * script to the page. A package is tracked only when a report with progress 0 arrives; the
     * first later report with higher progress sets its entry to 100 and sends startCallback(pkg,
     * code), so later reports up to 100 never send it again. Example: progress 0 stores 0, 2.5
     * stores 100 and sends startCallback, 40 sends nothing extra.
     */
    private void startDownload(JsonAppPkg appPkg) {
        AppDownloadManager.getInstance().startDownload(appPkg.getPkgName(), appPkg.getAppId(),
                appPkg.getVersionCode(), appPkg.getFileSize(), appPkg.getMd5(),
                new ValueCallback<DownloadStatus2>() {
                    @Override
                    public void invoke(DownloadStatus2 downloadStatus) {
                        // Null reports are skipped entirely, with no page update.
                        if (downloadStatus == null) {
                            return;
                        }
                        if (mStartedPackages.containsKey(downloadStatus.getPkgName())) {
                            float oldProgress = mStartedPackages.get(downloadStatus.getPkgName());
                            if (downloadStatus.getProgress() > oldProgress) {
                                mStartedPackages.put(downloadStatus.getPkgName(), 100f);
                                String formatString = "javascript:startCallback('"
                                        + downloadStatus.getPkgName() + "','"
                                        + DownloadStatusMapper.toCode(downloadStatus.getStatus()) + "')";
                                if (mReloadable instanceof IInteractiveWebView) {
                                    IInteractiveWebView webView = (IInteractiveWebView) mReloadable;
                                    webView.sendJS(formatString);
                                } else if (mReloadable instanceof H5WebView) {
                                    ((H5WebView) mReloadable).sendJS(formatString);
                                }
                            }
                        } else if (downloadStatus.getProgress() == 0) {
                            // A package whose first report is already above 0 is never tracked, so
                            // it gets no startCallback.
                            mStartedPackages.put(downloadStatus.getPkgName(), 0f);
                        }

                        // Every non-null report is pushed as onDownloadState with status code and
                        // one-decimal progress, all as strings; the decimal separator follows the
                        // device locale, e.g. progress 12.34 becomes "12.3" in English locales.
                        String jsString = String.format(Locale.getDefault(),
                                "javascript:onDownloadState(%s)",
                                String.format(Locale.getDefault(),
                                        "{\"pkgName\":\"%s\",\"status\":\"%d\",\"progress\":\"%.1f\"}",
                                        downloadStatus.getPkgName(),
                                        DownloadStatusMapper.toCode(downloadStatus.getStatus()),
                                        downloadStatus.getProgress())
                        );

                        // An interactive web view takes precedence over a plain H5WebView; with
                        // neither, nothing is sent.
                        if (mReloadable instanceof IInteractiveWebView) {
                            IInteractiveWebView webView = (IInteractiveWebView) mReloadable;
                            webView.sendJS(jsString);
                        } else if (mReloadable instanceof H5WebView) {
                            ((H5WebView) mReloadable).sendJS(jsString);
                        }

                        // Installed or failed ends the cycle: the callback is unregistered and the
                        // tracking entry removed, both keyed by the requested package name rather
                        // than the reported one.
                        if (downloadStatus.getStatus() == DownloadStatus.INSTALLED.index()
                                || downloadStatus.getStatus() == DownloadStatus.FAILED.index()
                        ) {
                            AppDownloadManager.getInstance().removeCallback(appPkg.getPkgName());
                            mStartedPackages.remove(appPkg.getPkgName());
                        }
                    }

                });
    }

    @Override
    @JavascriptInterface
    public void webCompKeyboard(int status) {
        // Forwarded only when the host implements IJsInterfaceDelegate; otherwise the status is
        // ignored.
        if (mContext instanceof IJsInterfaceDelegate) {
            ((IJsInterfaceDelegate) mContext).webCompKeyboard(status);
        }
    }

    @Override
    @JavascriptInterface
    public void setWebViewOrientation(String orientation) {
        Logger.debug(TAG, "setWebViewOrientation:" + orientation);
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            // orientation must be non-null; values other than landscape and portrait leave the
            // orientation unchanged, as do non-activity hosts.
            if (orientation.equals("landscape")) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (orientation.equals("portrait")) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    @Override
    @JavascriptInterface
    public void openApp(String pkgName) {
        // Uses the package's launcher intent; a package without one, or one not installed, is only
        // logged.
        Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(pkgName);
        if (intent != null) {
            mContext.startActivity(intent);
        } else {
            Logger.info("INTERACTIVE_WEBVIEW", "app open failed");
        }
    }

    @Override
    @JavascriptInterface
    public void toast(String msg) {
        // Behaves like makeToast: shown on the UI thread for activity hosts only.
        if (mContext instanceof Activity) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show(msg);
                }
            });
        }

    }

    @Override
    @JavascriptInterface
    public void openUrl(Object json) {
        // Any exception, such as null input, unparseable JSON, a missing url or a hap URL without
        // "//", is caught and printed, and nothing opens.
        try {
            Logger.debug(TAG, "json " + json.toString());
            JsonOpenUrl result = JsonUtils.fromJson(json.toString(), JsonOpenUrl.class);
            String jsonUrl = result.getUrl();
            String title = result.getTitle();
            Logger.debug(TAG, jsonUrl + " " + title);
            String[] urlSplits = jsonUrl.split(":");
            if ("http".equals(urlSplits[0]) || "https".equals(urlSplits[0])) {
                PageNavigator.openWebPage(mContext, jsonUrl, title);
            } else if ("oap".equals(urlSplits[0]) || "oaps".equals(urlSplits[0])) {
                // oap and oaps links go through the router with an empty trace id, while the other
                // router calls below pass null.
                JumpRouter.jumpWithTraceId(mContext, jsonUrl, "");
            } else if ("hap".equals(urlSplits[0])) {
                String quickAppUrl = jsonUrl.split("//")[1];
                String[] quickAppType = quickAppUrl.split("/");
                if ("game".equals(quickAppType[0])) {
                    QuickAppLauncher.openHapUrl(jsonUrl);
                } else {
                    JumpRouter.jumpWithTraceId(mContext, jsonUrl, null);
                }
            } else {
                JumpRouter.jumpWithTraceId(mContext, jsonUrl, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * mContext must implement ProgressHost; any other host makes the cast throw back into the
     * script call.
     */
    @Override
    @JavascriptInterface
    public void setLoadingProgress(int progress) {
        ((ProgressHost) mContext).setLoadingProgress(progress);
    }

    /**
     * Same ProgressHost requirement as setLoadingProgress.
     */
    @Override
    @JavascriptInterface
    public void loadingComplete() {
        ((ProgressHost) mContext).loadingComplete();
    }

    @Override
    @JavascriptInterface
    public void setTitleBarText(final String text) {
        // Title changes are posted to the UI thread; non-activity hosts ignore them.
        if (mContext instanceof Activity) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((Activity) mContext).setTitle(text);
                }
            });

        }
    }

    @Override
    @JavascriptInterface
    public void copyText(String text) {
        ClipboardUtils.copy(text);
    }

    @JavascriptInterface
    public String getScreen() {
        try {
            DisplayMetrics dm = mContext.getApplicationContext().getResources().getDisplayMetrics();
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            JSONObject jo = new JSONObject();
            jo.put("width", width);
            jo.put("height", height);
            Logger.debug("marketWeb", "getScreen " + width + "," + height);
            return jo.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.debug("marketWeb", "getScreen fail");
        }
        return "";
    }

    @Override
    @JavascriptInterface
    public int getStatusBarHeight() {
        try {
            // Any failure while measuring yields 0.
            return StatusBarUtils.getStatusBarHeight(mContext);
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    @JavascriptInterface
    public void openQuickApp(String json) {
        // A null parse result is logged and the request dropped.
        JsonAppPkg appPkg = JsonUtils.fromJson(json, JsonAppPkg.class);
        if (appPkg == null) {
            Logger.debug("INTERACTIVE_WEBVIEW", "GsonParserException");
            return;
        }
        // When quick apps are supported, a GameInfo with play type 2 is launched from the
        // application context, using the package name of the hosting interactive view rather than
        // one from the JSON; otherwise the detail URL opens in a web page titled "Details".
        if (QuickAppLauncher.isPlatformSupported()) {
            GameInfo gameInfo = new GameInfo();
            gameInfo.setGameUrl(appPkg.getGameUrl());
            gameInfo.setPlayType(2);
            gameInfo.setPkgName(getGamePkgName());
            QuickAppLauncher.launchGame(App.getInstance(), gameInfo, "", "");
        } else {
            PageNavigator.openWebPage(mContext, appPkg.getDetailUrl(), "详情");
        }
    }

    @Override
    @JavascriptInterface
    public void reload() {
        // Runs on the UI thread because web view reloads must happen there; a null mReloadable is
        // absorbed by handleLoginMsg.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handleLoginMsg(true, mReloadable);
            }
        });
    }

    @Override
    @JavascriptInterface
    public void queryDownloadState(String pkgName) {
        // Empty names are ignored with no reply to the page; otherwise the answer arrives later
        // through a callback, not through a return value.
        if (!TextUtils.isEmpty(pkgName)) {
            AppDownloadManager.getInstance().queryDownloadState(pkgName, new FutureCallback<DownloadStatus2>() {
                @Override
                public void onSuccess(@NonNull DownloadStatus2 downloadStatus) {
                    // Same onDownloadState payload that startDownload pushes, so the page can
                    // handle both alike.
                    String formatString = String.format(Locale.getDefault(),
                            "javascript:onDownloadState(%s)",
                            String.format(Locale.getDefault(),
                                    "{\"pkgName\":\"%s\",\"status\":\"%d\",\"progress\":\"%.1f\"}",
                                    downloadStatus.getPkgName(),
                                    DownloadStatusMapper.toCode(downloadStatus.getStatus()),
                                    downloadStatus.getProgress())
                    );

                    if (mReloadable instanceof IInteractiveWebView) {
                        IInteractiveWebView webView = (IInteractiveWebView) mReloadable;
                        webView.sendJS(formatString);
                    } else if (mReloadable instanceof H5WebView) {
                        ((H5WebView) mReloadable).sendJS(formatString);
                    }
                }

                @Override
                public void onFailure(@NonNull Throwable t) {
                    Logger.info("INTERACTIVE_WEBVIEW", t.getMessage());
                    // Failure reaches the page as queryDownloadStateFailed with code "-1" and the
                    // throwable's message inserted as is.
                    String errorMsg = String.format(Locale.getDefault(),
                            "javascript:queryDownloadStateFailed({\"code\":\"%s\",\"msg\":\"%s\"})",
                            "-1", t.getMessage()
                    );

                    if (mReloadable instanceof IInteractiveWebView) {
                        IInteractiveWebView webView = (IInteractiveWebView) mReloadable;
                        webView.sendJS(errorMsg);
                    } else if (mReloadable instanceof H5WebView) {
                        ((H5WebView) mReloadable).sendJS(errorMsg);
                    }
                }
            });
        }
    }

    @Override
    @JavascriptInterface
    public void pauseDownload(String pkgName) {
        // Takes only the package name and pushes no reply to the page.
        AppDownloadManager.getInstance().pauseDownload(pkgName);
    }

    @Override
    @JavascriptInterface
    public void resumeDownload(String json) {
        // Same Wi-Fi rule as download: resumes at once on Wi-Fi, else only after the dialog's
        // positive button; unlike download it registers no status callback.
        JsonAppPkg appPkg = JsonUtils.fromJson(json, JsonAppPkg.class);
        if (appPkg == null) {
            return;
        }
        if (NetworkUtil.isWifiNetwork(mContext)) {
            AppDownloadManager.getInstance().resumeDownload(appPkg.getPkgName(), appPkg.getAppId(),
                    appPkg.getVersionCode(), appPkg.getFileSize(), appPkg.getMd5());
        } else {
            ThreadUtils.runOnUiThread(() -> new COUIAlertDialogBuilder(mContext)
                    .setMessage(R.string.game_download_hint_no_wifi)
                    .setCancelable(true)
                    .setNegativeButton(R.string.common_text_cancel, (dialogInterface, i) -> dialogInterface.dismiss())
                    .setPositiveButton(R.string.game_download_tips_keep_install, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            AppDownloadManager.getInstance().resumeDownload(appPkg.getPkgName(), appPkg.getAppId(),
                                    appPkg.getVersionCode(), appPkg.getFileSize(), appPkg.getMd5());
                        }
                    }).create().show());
        }
    }

    @Override
    @JavascriptInterface
    public String isInstalled(String pkgName) {
        Logger.debug(TAG, "isInstalled: " + pkgName);
        // Answers "true" or "false" as a string.
        return String.valueOf(PackageUtils.isInstalled(mContext, pkgName));
    }

}
