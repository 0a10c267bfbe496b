/*
 * Adapts a platform CookieManager to the library's CookieManager type. Each cookie operation goes
 * to the held platform instance with the same arguments, and its result comes back unchanged.
 * Every forwarded method is wrapped in a TraceWeaver.i/TraceWeaver.o pair that shares one id. The
 * two file-scheme Impl methods are the exception: they make no platform call and throw
 * AbstractMethodError.
 */
package com.heytap.tbl.wrapper;

import android.annotation.SuppressLint;
import android.webkit.ValueCallback;

import com.heytap.tbl.webkit.CookieManager;
import com.heytap.tbl.webkit.WebView;
import com.dalreren.perftest.trace.TraceWeaver;

public class CookieManagerWrapper extends CookieManager {

    /**
     * The single platform manager that all forwarded calls reach; assigned only in the
     * constructor.
     */
    private android.webkit.CookieManager platformManager;

    public CookieManagerWrapper(android.webkit.CookieManager cookieManager) {
        TraceWeaver.i(45451);
        platformManager = cookieManager;
        TraceWeaver.o(45451);
    }

    @Override
    public void setAcceptCookie(boolean accept) {
        TraceWeaver.i(45458);
        platformManager.setAcceptCookie(accept);
        TraceWeaver.o(45458);
    }

    @Override
    public boolean acceptCookie() {
        TraceWeaver.i(45465);
        boolean acceptCookie = platformManager.acceptCookie();
        TraceWeaver.o(45465);
        return acceptCookie;
    }

    /**
     * The library WebView goes straight to the platform method, so for this to compile it must be
     * assignable to android.webkit.WebView. NewApi is suppressed here and on the other newer-API
     * methods with no API-level check in this class.
     */
    @Override
    @SuppressLint("NewApi")
    public void setAcceptThirdPartyCookies(WebView webView, boolean accept) {
        TraceWeaver.i(45467);
        platformManager.setAcceptThirdPartyCookies(webView, accept);
        TraceWeaver.o(45467);
    }

    /**
     * As with the setter, the WebView reaches the platform unchanged, so the answer is the
     * platform's per-WebView third-party setting.
     */
    @Override
    @SuppressLint("NewApi")
    public boolean acceptThirdPartyCookies(WebView webView) {
        TraceWeaver.i(45472);
        boolean acceptThirdPartyCookies = platformManager.acceptThirdPartyCookies(webView);
        TraceWeaver.o(45472);
        return acceptThirdPartyCookies;
    }

    @Override
    public void setCookie(String url, String value) {
        TraceWeaver.i(45479);
        platformManager.setCookie(url, value);
        TraceWeaver.o(45479);
    }

    /**
     * The ValueCallback goes straight to the platform, so the platform invokes it with the Boolean
     * outcome; this wrapper never calls it.
     */
    @Override
    @SuppressLint("NewApi")
    public void setCookie(String url, String value, ValueCallback<Boolean> callback) {
        TraceWeaver.i(45487);
        platformManager.setCookie(url, value, callback);
        TraceWeaver.o(45487);
    }

    @Override
    public String getCookie(String url) {
        TraceWeaver.i(45496);
        String cookie = platformManager.getCookie(url);
        TraceWeaver.o(45496);
        return cookie;
    }

    /**
     * The privateBrowsing flag reaches the platform as given; the wrapper adds no handling for
     * either value.
     */
    @Override
    public String getCookie(String url, boolean privateBrowsing) {
        TraceWeaver.i(45549);
        String cookie = platformManager.getCookie(url, privateBrowsing);
        TraceWeaver.o(45549);
        return cookie;
    }

    /**
     * Deprecated variant with no completion report; removeSessionCookies below takes a callback
     * instead.
     */
    @Override
    @Deprecated
    public void removeSessionCookie() {
        TraceWeaver.i(45505);
        platformManager.removeSessionCookie();
        TraceWeaver.o(45505);
    }

    @Override
    @SuppressLint("NewApi")
    public void removeSessionCookies(ValueCallback<Boolean> callback) {
        TraceWeaver.i(45512);
        platformManager.removeSessionCookies(callback);
        TraceWeaver.o(45512);
    }

    /**
     * Deprecated variant with no completion report; removeAllCookies below takes a callback
     * instead.
     */
    @Override
    @Deprecated
    public void removeAllCookie() {
        TraceWeaver.i(45517);
        platformManager.removeAllCookie();
        TraceWeaver.o(45517);
    }

    @Override
    @SuppressLint("NewApi")
    public void removeAllCookies(ValueCallback<Boolean> callback) {
        TraceWeaver.i(45523);
        platformManager.removeAllCookies(callback);
        TraceWeaver.o(45523);
    }

    @Override
    public boolean hasCookies() {
        TraceWeaver.i(45528);
        boolean hasCookies = platformManager.hasCookies();
        TraceWeaver.o(45528);
        return hasCookies;
    }

    /**
     * Like the getCookie overload, the privateBrowsing flag is forwarded without change.
     */
    @Override
    public boolean hasCookies(boolean privateBrowsing) {
        TraceWeaver.i(45544);
        boolean hasCookies = platformManager.hasCookies(privateBrowsing);
        TraceWeaver.o(45544);
        return hasCookies;
    }

    @Override
    @Deprecated
    public void removeExpiredCookie() {
        TraceWeaver.i(45534);
        platformManager.removeExpiredCookie();
        TraceWeaver.o(45534);
    }

    /**
     * Throws AbstractMethodError on every call and never consults the platform manager, so any
     * caller that reaches it fails at runtime.
     */
    protected boolean allowFileSchemeCookiesImpl() {
        throw new AbstractMethodError();
    }

    /**
     * Like allowFileSchemeCookiesImpl, the accept flag is never passed on and the call always
     * throws.
     */
    protected void setAcceptFileSchemeCookiesImpl(boolean accept) {
        throw new AbstractMethodError();
    }

    /**
     * Forwards flush with no arguments; the wrapper holds no cookie state of its own that would
     * need writing.
     */
    @Override
    @SuppressLint("NewApi")
    public void flush() {
        TraceWeaver.i(45539);
        platformManager.flush();
        TraceWeaver.o(45539);
    }
}
