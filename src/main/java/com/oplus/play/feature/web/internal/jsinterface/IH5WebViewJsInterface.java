package com.oplus.play.feature.web.internal.jsinterface;

public interface IH5WebViewJsInterface {
    void clipboardText(String str);

    boolean closePage();

    String getBattleResult(String str);

    String getChannelId();

    String getClipboardText();

    String getPhoneBrand();

    String getUserInfo();

    String getUserRegion();

    void openActivity(String str);

    void openVideoPlayer(String str, String str2);

    void openWebView(String str, String str2, String str3);

    void startGame(String str);
}
