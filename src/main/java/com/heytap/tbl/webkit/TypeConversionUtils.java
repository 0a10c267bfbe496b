/*
 * Converts objects between the android.webkit types and this package's subclasses of them, in both
 * directions. Most conversions to package types return null for null, cast and return an argument
 * that already is the package subclass, and wrap anything else in the matching wrapper class; a
 * few always wrap a non-null argument. Conversions to platform types mostly return the argument
 * unchanged, since the package types extend the platform ones. Each method opens with
 * TraceWeaver.i and closes with TraceWeaver.o using the same id, and each early return makes the
 * closing call first so the pair stays matched.
 */
package com.heytap.tbl.webkit;

import android.content.Intent;
import android.graphics.Picture;

import com.heytap.tbl.wrapper.CookieManagerWrapper;
import com.heytap.tbl.wrapper.CustomViewCallbackWrapper;
import com.heytap.tbl.wrapper.DownloadListenerWrapper;
import com.heytap.tbl.wrapper.JsPromptResultWrapper;
import com.heytap.tbl.wrapper.JsResultWrapper;
import com.heytap.tbl.wrapper.PermissionRequestWrapper;
import com.heytap.tbl.wrapper.PictureListenerWrapper;
import com.heytap.tbl.wrapper.ResultReceiverWrapper;
import com.heytap.tbl.wrapper.WebBackForwardListWrapper;
import com.heytap.tbl.wrapper.WebChromeClientWrapper;
import com.heytap.tbl.wrapper.WebIconDatabaseWrapper;
import com.heytap.tbl.wrapper.WebResourceResponseWrapper;
import com.heytap.tbl.wrapper.WebSettingsWrapper;
import com.heytap.tbl.wrapper.WebViewClientWrapper;
import com.dalreren.perftest.trace.TraceWeaver;

public class TypeConversionUtils {
    /**
     * A compile-time constant, so javac copies the value true into classes that read it; changing
     * it means rebuilding those classes.
     */
    public static final boolean isSdk = true;

    public TypeConversionUtils() {
        TraceWeaver.i(43635);
        TraceWeaver.o(43635);
    }

    /**
     * Returns the same object only when the platform WebView is this package's WebView; any other
     * view, and null, gives null rather than a wrapper.
     */
    public static WebView toTblWebView(android.webkit.WebView sysWebView) {
        TraceWeaver.i(43643);
        WebView tblWebView = null;
        if (sysWebView instanceof WebView) {
            tblWebView = (WebView) sysWebView;
        }
        TraceWeaver.o(43643);
        return tblWebView;
    }

    /**
     * A plain upcast: the package WebView extends the platform one, so the same reference, or
     * null, comes back.
     */
    public static android.webkit.WebView toSysWebView(WebView tblWebView) {
        TraceWeaver.i(43650);
        TraceWeaver.o(43650);
        return tblWebView;
    }

    /**
     * Unlike the other conversions to package types there is no null guard, so null fails the
     * instanceof test and is passed to the WebSettingsWrapper constructor.
     */
    public static WebSettings toTblWebSettings(android.webkit.WebSettings sysWebSettings) {
        TraceWeaver.i(43656);
        WebSettings tblWebSettings;
        if (sysWebSettings instanceof WebSettings) {
            tblWebSettings = (WebSettings) sysWebSettings;
        } else {
            tblWebSettings = new WebSettingsWrapper(sysWebSettings);
        }
        TraceWeaver.o(43656);
        return tblWebSettings;
    }

    /**
     * Adapts in the other direction: the returned platform listener forwards each onNewPicture to
     * the package listener and converts the view through toTblWebView, so a view that is not this
     * package's WebView arrives as null.
     */
    public static android.webkit.WebView.PictureListener toSysPictureListener(final WebView.PictureListener tblPictureListener) {
        TraceWeaver.i(43668);
        if (tblPictureListener == null) {
            TraceWeaver.o(43668);
            return null;
        }
        android.webkit.WebView.PictureListener PictureListener = new android.webkit.WebView.PictureListener() {
            {
                TraceWeaver.i(43613);
                TraceWeaver.o(43613);
            }

            @Override
            public void onNewPicture(android.webkit.WebView sysWebView, Picture picture) {
                TraceWeaver.i(43616);
                tblPictureListener.onNewPicture(toTblWebView(sysWebView), picture);
                TraceWeaver.o(43616);
            }
        };
        TraceWeaver.o(43668);
        return PictureListener;
    }

    /**
     * The instanceof test matches the parameter's own declared type, so it only filters out null:
     * a non-null argument comes back unchanged and null gives null.
     */
    public static android.webkit.WebView.PrivateAccess toTblPrivateAccess(android.webkit.WebView.PrivateAccess buddy) {
        TraceWeaver.i(43673);
        if (buddy instanceof android.webkit.WebView.PrivateAccess) {
            TraceWeaver.o(43673);
            return buddy;
        }
        TraceWeaver.o(43673);
        return null;
    }

    public static class GlueApiHelperForN {
        public GlueApiHelperForN() {
            TraceWeaver.i(43593);
            TraceWeaver.o(43593);
        }

        /**
         * Throws a RuntimeException on every call; no path in this method starts an activity.
         */
        public static void super_startActivityForResult(android.webkit.WebView.PrivateAccess webView, Intent intent, int resultCode) {
            TraceWeaver.i(43600);
            RuntimeException runtimeException = new RuntimeException("No Reach");
            TraceWeaver.o(43600);
            throw runtimeException;
        }
    }

    /**
     * The pattern most conversions share: null stays null, a client that already is the package
     * WebViewClient is reused by a cast, and any other client is wrapped, so each call on a plain
     * platform client builds a new wrapper.
     */
    public static WebViewClient toTblWebViewClient(android.webkit.WebViewClient sysWebViewClient) {
        TraceWeaver.i(43682);
        if (sysWebViewClient == null) {
            TraceWeaver.o(43682);
            return null;
        }
        WebViewClient tblWebViewClient;
        if (sysWebViewClient instanceof WebViewClient) {
            tblWebViewClient = (WebViewClient) sysWebViewClient;
        } else {
            tblWebViewClient = new WebViewClientWrapper(sysWebViewClient);
        }
        TraceWeaver.o(43682);
        return tblWebViewClient;
    }

    /**
     * Upcast only; the same reference, or null, is returned.
     */
    public static android.webkit.WebViewClient toSysWebViewClient(WebViewClient tblWebViewClient) {
        TraceWeaver.i(43689);
        TraceWeaver.o(43689);
        return tblWebViewClient;
    }

    /**
     * Same null, cast or wrap steps as toTblWebViewClient; a plain platform list gets a new
     * WebBackForwardListWrapper on each call.
     */
    public static WebBackForwardList toTblWebBackForwardList(android.webkit.WebBackForwardList sysWebBackForwardList) {
        TraceWeaver.i(43701);
        if (sysWebBackForwardList == null) {
            TraceWeaver.o(43701);
            return null;
        }
        WebBackForwardList tblWebBackForwardList;
        if (sysWebBackForwardList instanceof WebBackForwardList) {
            tblWebBackForwardList = (WebBackForwardList) sysWebBackForwardList;
        } else {
            tblWebBackForwardList = new WebBackForwardListWrapper(sysWebBackForwardList);
        }
        TraceWeaver.o(43701);
        return tblWebBackForwardList;
    }

    /**
     * Wraps every non-null listener without an instanceof check, so repeated calls with one
     * listener yield distinct wrappers.
     */
    public static WebView.PictureListener toTblPictureListener(android.webkit.WebView.PictureListener sysPictureListener) {
        TraceWeaver.i(43696);
        if (sysPictureListener == null) {
            TraceWeaver.o(43696);
            return null;
        }
        WebView.PictureListener pictureListener = new PictureListenerWrapper(sysPictureListener);
        TraceWeaver.o(43696);
        return pictureListener;
    }

    public static WebChromeClient toTblWebChromeClient(android.webkit.WebChromeClient sysWebChromeClient) {
        TraceWeaver.i(43708);
        if (sysWebChromeClient == null) {
            TraceWeaver.o(43708);
            return null;
        }
        WebChromeClient tblWebChromeClient;
        if (sysWebChromeClient instanceof WebChromeClient) {
            tblWebChromeClient = (WebChromeClient) sysWebChromeClient;
        } else {
            tblWebChromeClient = new WebChromeClientWrapper(sysWebChromeClient);
        }
        TraceWeaver.o(43708);
        return tblWebChromeClient;
    }

    /**
     * Always a fresh CustomViewCallbackWrapper for a non-null callback, so results of separate
     * calls are never the same object.
     */
    public static WebChromeClient.CustomViewCallback toTblCustomViewCallback(android.webkit.WebChromeClient.CustomViewCallback sysCustomViewCallback) {
        TraceWeaver.i(43715);
        if (sysCustomViewCallback == null) {
            TraceWeaver.o(43715);
            return null;
        }
        WebChromeClient.CustomViewCallback customViewCallback = new CustomViewCallbackWrapper(sysCustomViewCallback);
        TraceWeaver.o(43715);
        return customViewCallback;
    }

    /**
     * Like toTblCustomViewCallback, each non-null request gets its own new
     * PermissionRequestWrapper, with no type check first.
     */
    public static PermissionRequest toTblPermissionRequest(android.webkit.PermissionRequest sysPermissionRequest) {
        TraceWeaver.i(43721);
        if (sysPermissionRequest == null) {
            TraceWeaver.o(43721);
            return null;
        }
        PermissionRequest permissionRequest = new PermissionRequestWrapper(sysPermissionRequest);
        TraceWeaver.o(43721);
        return permissionRequest;
    }

    /**
     * Reuses a listener that already is the package DownloadListener and wraps any other non-null
     * one.
     */
    public static DownloadListener toTblDownloadListener(android.webkit.DownloadListener sysDownloadListener) {
        TraceWeaver.i(43726);
        if (sysDownloadListener == null) {
            TraceWeaver.o(43726);
            return null;
        }
        DownloadListener tblDownloadListener;
        if (sysDownloadListener instanceof DownloadListener) {
            tblDownloadListener = (DownloadListener) sysDownloadListener;
        } else {
            tblDownloadListener = new DownloadListenerWrapper(sysDownloadListener);
        }
        TraceWeaver.o(43726);
        return tblDownloadListener;
    }

    public static WebIconDatabase toTblWebIconDatabase(android.webkit.WebIconDatabase sysWebIconDatabase) {
        TraceWeaver.i(43736);
        if (sysWebIconDatabase == null) {
            TraceWeaver.o(43736);
            return null;
        }
        WebIconDatabase tblWebIconDatabase;
        if (sysWebIconDatabase instanceof WebIconDatabase) {
            tblWebIconDatabase = (WebIconDatabase) sysWebIconDatabase;
        } else {
            tblWebIconDatabase = new WebIconDatabaseWrapper(sysWebIconDatabase);
        }
        TraceWeaver.o(43736);
        return tblWebIconDatabase;
    }

    /**
     * The wrapper is built with three null arguments and only gets its content from init, so init
     * has to run before the wrapper is returned or used.
     */
    public static WebResourceResponse toTblWebResourceResponse(android.webkit.WebResourceResponse sysWebResourceResponse) {
        TraceWeaver.i(43744);
        if (sysWebResourceResponse == null) {
            TraceWeaver.o(43744);
            return null;
        }
        WebResourceResponse tblWebResourceResponse;
        if (sysWebResourceResponse instanceof WebResourceResponse) {
            tblWebResourceResponse = (WebResourceResponse) sysWebResourceResponse;
        } else {
            WebResourceResponseWrapper wrapper = new WebResourceResponseWrapper(null, null, null);
            wrapper.init(sysWebResourceResponse);
            tblWebResourceResponse = wrapper;
        }
        TraceWeaver.o(43744);
        return tblWebResourceResponse;
    }

    /**
     * Upcast only, as in toSysWebView.
     */
    public static android.webkit.WebResourceRequest toSysWebResourceRequest(WebResourceRequest tblWebResourceRequest) {
        TraceWeaver.i(43748);
        TraceWeaver.o(43748);
        return tblWebResourceRequest;
    }

    /**
     * Wraps without an instanceof check, creating a new JsResultWrapper on each call with a
     * non-null result.
     */
    public static JsResult toTblJsResult(android.webkit.JsResult sysJsResult) {
        TraceWeaver.i(43750);
        if (sysJsResult == null) {
            TraceWeaver.o(43750);
            return null;
        }
        JsResult jsResult = new JsResultWrapper(sysJsResult);
        TraceWeaver.o(43750);
        return jsResult;
    }

    public static JsPromptResult toTblJsPromptResult(android.webkit.JsPromptResult sysJsPromptResult) {
        TraceWeaver.i(43755);
        if (sysJsPromptResult == null) {
            TraceWeaver.o(43755);
            return null;
        }
        JsPromptResult jsPromptResult = new JsPromptResultWrapper(sysJsPromptResult);
        TraceWeaver.o(43755);
        return jsPromptResult;
    }

    /**
     * Only a package JsPromptResult is converted; a plain JsResult or null gives null. The new
     * platform result gets a ResultReceiverWrapper around the package result as its receiver and
     * is then handed back to that result through setSysJsPromptResult, so each call links a newly
     * built platform object to it.
     */
    public static android.webkit.JsPromptResult toSysJsPromptResult(JsResult tblJsResult) {
        TraceWeaver.i(43763);
        if (tblJsResult instanceof JsPromptResult) {
            android.webkit.JsPromptResult jsPromptResult = new android.webkit.JsPromptResult(new ResultReceiverWrapper((JsPromptResult) tblJsResult));
            tblJsResult.setSysJsPromptResult(jsPromptResult);
            TraceWeaver.o(43763);
            return jsPromptResult;
        }
        TraceWeaver.o(43763);
        return null;
    }

    /**
     * Same null, cast or wrap steps as toTblWebViewClient, applied to the cookie manager.
     */
    public static CookieManager toTblCookieManager(android.webkit.CookieManager buddy) {
        TraceWeaver.i(43770);
        if (buddy == null) {
            TraceWeaver.o(43770);
            return null;
        }
        CookieManager tblCookieManager;
        if (buddy instanceof CookieManager) {
            tblCookieManager = (CookieManager) buddy;
        } else {
            tblCookieManager = new CookieManagerWrapper(buddy);
        }
        TraceWeaver.o(43770);
        return tblCookieManager;
    }
}
