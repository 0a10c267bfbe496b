/*
 * Declares the page-callable operations H5WebViewJsInterface implements: navigation, closing the
 * page, clipboard, device and user info, and game start.
 */
package com.oplus.play.feature.web.internal.jsinterface;

public interface IH5WebViewJsInterface {
    void clipboardText(String text);

    boolean closePage();

    String getBattleResult(String str);

    String getChannelId();

    String getClipboardText();

    String getPhoneBrand();

    String getUserInfo();

    String getUserRegion();

    void openActivity(String url);

    void openVideoPlayer(String str, String url);

    void openWebView(String title, String url, String str3);

    void startGame(String startGameParams);
}
