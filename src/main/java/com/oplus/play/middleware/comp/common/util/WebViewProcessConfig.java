package com.oplus.play.middleware.comp.common.util;

/**
 * How the app runs its web games: in the one web-view sub process (the V2 game pages, with the
 * sub process woken by SubProcessService) or in the page's own process, and whether the pages use
 * the X5 web engine instead of the system WebView. Both are off unless set.
 */
public class WebViewProcessConfig {

    public static volatile boolean useSingleWebViewProcess = false;

    public static volatile boolean x5Setting = false;

    private WebViewProcessConfig() {
    }
}
