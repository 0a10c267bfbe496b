package com.oplus.play.feature.web.internal.jsinterface;

import java.util.Map;

public interface IBaseJsInterface {
    String callNativeApi(String str);

    void copyText(String str);

    void doLogin();

    void doStartLogin(boolean enabled);

    void download(String str);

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

    String getOtherAppInfo(String str);

    int getStatusBarHeight();

    String getToken();

    String handleCallNativeApiSub(String str, Map<String, String> map);

    String isInstalled(String str);

    String isLogin();

    void loadingComplete();

    void makeToast(String str);

    void openApp(String str);

    void openQuickApp(String str);

    void openUrl(Object obj);

    void pauseDownload(String str);

    void queryDownloadState(String str);

    void reLoginAccount();

    void reload();

    void resumeDownload(String str);

    void setLoadingProgress(int progress);

    void setTitleBarText(String titleBarText);

    void setWebViewOrientation(String webViewOrientation);

    void toast(String str);

    void webCompKeyboard(int value);
}
