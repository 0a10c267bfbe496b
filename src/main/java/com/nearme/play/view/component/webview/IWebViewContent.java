/*
 * Contract for a web view screen: it exposes its HybridWebView, switches between loading, content
 * and no-data states, and updates progress and title. The string constants are key names for a
 * bottom bar configuration, and the int constants are that bar's numeric options and the loading
 * display modes.
 */
package com.nearme.play.view.component.webview;

import com.oplus.play.middleware.comp.common.webplus.webview.HybridWebView;

import gp.RetryClickListener;

public interface IWebViewContent {
    String BOTTOM_BACKGROUND_COLOR = "backgroundColor";
    String BOTTOM_BOARD_URL = "boardUrl";
    String BOTTOM_BTN_COLOR = "btnColor";
    String BOTTOM_BTN_TEXT = "text";
    String BOTTOM_BTN_TEXT_COLOR = "btnTextColor";
    String BOTTOM_DOWNLOAD_APPID = "appId";
    int BOTTOM_DOWNLOAD_FULL = 2;
    int BOTTOM_DOWNLOAD_SIMPLE = 1;
    String BOTTOM_DOWNLOAD_TYPE = "downloadType";
    int BOTTOM_SIMPLE_BUTTON = 3;
    String BOTTOM_TYPE = "bottom";
    int SHOW_LOADING_VIEW = 1;
    int SHOW_NONE = 3;
    int SHOW_PROGRESSBAR = 2;
    int TYPE_REPLY = 2;

    HybridWebView getWebView();

    void initPageViewOnRetryClickListener(String exception, String retryString, RetryClickListener retryListener);

    void setLoadingProgress(int progress);

    void setTitleText(String title);

    void showContentView();

    void showLoading();

    void showNoData();
}
