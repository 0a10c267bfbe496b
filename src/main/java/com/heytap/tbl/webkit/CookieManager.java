package com.heytap.tbl.webkit;

import android.annotation.SuppressLint;

/**
 * The cookie store the TBL web views share: the platform cookie manager, wrapped on first use.
 */
@SuppressLint("NewApi")
public abstract class CookieManager extends android.webkit.CookieManager {
    private static CookieManager instance;

    public static synchronized CookieManager getInstance() {
        if (instance == null) {
            instance = TypeConversionUtils.toTblCookieManager(android.webkit.CookieManager.getInstance());
        }
        return instance;
    }

    public abstract void setAcceptThirdPartyCookies(WebView webView, boolean accept);

    public abstract boolean acceptThirdPartyCookies(WebView webView);

    /** A platform web view: a TBL one goes to the TBL form, any other to the platform manager. */
    @Override
    public void setAcceptThirdPartyCookies(android.webkit.WebView webView, boolean accept) {
        if (webView instanceof WebView) {
            setAcceptThirdPartyCookies((WebView) webView, accept);
        } else {
            android.webkit.CookieManager.getInstance().setAcceptThirdPartyCookies(webView, accept);
        }
    }

    @Override
    public boolean acceptThirdPartyCookies(android.webkit.WebView webView) {
        if (webView instanceof WebView) {
            return acceptThirdPartyCookies((WebView) webView);
        }
        return android.webkit.CookieManager.getInstance().acceptThirdPartyCookies(webView);
    }
}
