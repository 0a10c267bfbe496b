/*
 * Declares the full set of bridge operations a base JS interface offers to pages: login and
 * account state, device, network and app info, downloads and app launching, toasts, loading
 * progress, and title or orientation changes.
 */
package com.oplus.play.feature.web.internal.jsinterface;

import java.util.Map;

public interface IBaseJsInterface {
    String callNativeApi(String str);

    void copyText(String text);

    void doLogin();

    void doStartLogin(boolean enabled);

    void download(String json);

    String getAppInfo();

    int getAppVersion();

    String getDeviceId();

    String getDeviceInfo();

    String getGamePkgName();

    String getImei();

    String getLoginInfo();

    String getNetwork();

    String getNetworkType();

    String getOpenId();

    String getOtherAppInfo(String pkg);

    int getStatusBarHeight();

    String getToken();

    /**
     * Takes a type and its parameters already split into a map; InteractiveJsInterface overrides
     * it by handing both to its delegate.
     */
    String handleCallNativeApiSub(String type, Map<String, String> jsonMap);

    String isInstalled(String pkgName);

    String isLogin();

    void loadingComplete();

    void makeToast(String msg);

    void openApp(String pkgName);

    void openQuickApp(String json);

    void openUrl(Object json);

    void pauseDownload(String pkg);

    void queryDownloadState(String packageNames);

    void reLoginAccount();

    void reload();

    void resumeDownload(String json);

    void setLoadingProgress(int progress);

    void setTitleBarText(String titleBarText);

    void setWebViewOrientation(String webViewOrientation);

    void toast(String msg);

    /**
     * Same signature as IJsInterfaceDelegate.webCompKeyboard, so a class implementing both
     * interfaces satisfies them with one method.
     */
    void webCompKeyboard(int value);
}
