/*
 * Extends the platform WebView and, when the class is first loaded, chooses between the package's
 * kernel and the system WebView, recording the choice through TBLSdk. Getters for settings,
 * clients and back-forward lists run the superclass method and wrap its result with
 * TypeConversionUtils. Window attach and configuration changes go to super on the system path and
 * to the provider's view delegate otherwise. Kernel-only features such as preconnect, statistics,
 * force dark and fling friction first check that choice or the provider type, and on the system
 * path they only log.
 */
package com.heytap.tbl.webkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Picture;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;

import com.dalreren.perftest.trace.TraceWeaver;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class WebView extends android.webkit.WebView {
    public static final int PRERESOLVE = 0;
    public static final int PRECONNECT = 1;
    public static final int PREFETCH = 2;
    public static final int OTHER = 3;


    static {
        // Runs before any constructor or static method of this class, so the kernel choice is
        // settled before the first WebView is built.
        TraceWeaver.i(44415);
        initSdk();
        TraceWeaver.o(44415);
    }

    /**
     * When CoreVerifier.verify(false) returns true, this stamps the init start time and marks SDK
     * init finished. Otherwise it forces the system WebView, and every later isUsingSystemWebView
     * check in this class follows that choice.
     */
    private static void initSdk() {
        TraceWeaver.i(44394);
        if (CoreVerifier.verify(false)) {
            WebPerformanceClient.onWebViewInit();
            TBLSdk.sdkInitFinish();
        } else {
            TBLSdk.useSystemWebView(true);
        }
        TraceWeaver.o(44394);
    }

    /**
     * 构造函数
     *
     * @param context 见父类
     */
    public WebView(Context context) {
        // Java requires super to come first, so the trace opens only after the platform
        // constructor has run.
        super(context);
        TraceWeaver.i(44375);
        TraceWeaver.o(44375);
    }

    /**
     * 构造函数
     *
     * @param context 同系统
     * @param attrs   同系统
     */
    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(44381);
        TraceWeaver.o(44381);
    }

    /**
     * 构造函数
     *
     * @param context      同系统
     * @param attrs        同系统
     * @param defStyleAttr 同系统
     */
    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(44384);
        TraceWeaver.o(44384);
    }

    /**
     * @param context 同系统
     * @param attrs   同系统
     */
    @SuppressLint("NewApi")
    public WebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        TraceWeaver.i(44388);
        TraceWeaver.o(44388);
    }

    /**
     * preconnect initialization
     */
    public static void startPreconnectPredictorInitialization() {
        // Two gates apply. On the system WebView it logs a warning; on the kernel it calls through
        // only if TBLFeatureUtil reports the method as supported, and otherwise returns silently.
        TraceWeaver.i(44403);
        if (!TBLSdk.isUsingSystemWebView()) {
            if (TBLFeatureUtil.isMethodSupportted("startPreconnectPredictorInitialization")) {
                WebViewFactory.startPreconnectPredictorInitialization();
            }
        } else {
            Log.w("TBLSdk.WebView", "startPreconnectPredictorInitialization not support in sys webview");
        }
        TraceWeaver.o(44403);
    }

    /**
     * preconnect predict
     *
     * @param urls  urls
     * @param index
     */
    public static void predictWithUrls(String[] urls, int index) {
        // Same gating as above; urls and index go to WebViewFactory unchanged.
        TraceWeaver.i(44410);
        if (!TBLSdk.isUsingSystemWebView()) {
            if (TBLFeatureUtil.isMethodSupportted("predictWithUrls")) {
                WebViewFactory.predictWithUrls(urls, index);
            }
        } else {
            Log.w("TBLSdk.WebView", "predictWithUrls not support in sys webview");
        }
        TraceWeaver.o(44410);
    }

    /**
     * 性能埋点
     *
     * @param webPerformanceClient WebPerformanceClient实现
     */
    public static void setWebPerformanceClient(WebPerformanceClient webPerformanceClient) {
        // Static and ungated: the client is handed to WebViewFactory for all WebViews, even when
        // the system WebView is in use.
        TraceWeaver.i(44399);
        WebViewFactory.setWebPerformanceClient(webPerformanceClient);
        TraceWeaver.o(44399);
    }

    @Override
    public String toString() {
        TraceWeaver.i(44422);
        // The "tbl " prefix lets logs tell this subclass apart from a plain platform WebView,
        // whose default description follows it.
        String result = ("tbl " + super.toString());
        TraceWeaver.o(44422);
        return result;
    }

    /**
     * @return 同系统
     */
    @Override
    public WebSettings getSettings() {
        TraceWeaver.i(44436);
        // Each getter in this group calls super and converts the platform object with
        // TypeConversionUtils, so callers receive package types.
        WebSettings webSettings = TypeConversionUtils.toTblWebSettings(super.getSettings());
        TraceWeaver.o(44436);
        return webSettings;
    }

    /**
     * @return 同系统
     */
    @Override
    public WebBackForwardList copyBackForwardList() {
        TraceWeaver.i(44440);
        WebBackForwardList backForwardList =
                TypeConversionUtils.toTblWebBackForwardList(super.copyBackForwardList());
        TraceWeaver.o(44440);
        return backForwardList;
    }

    /**
     * @return 同系统
     */
    @Override
    public WebViewClient getWebViewClient() {
        TraceWeaver.i(44445);
        WebViewClient client = TypeConversionUtils.toTblWebViewClient(super.getWebViewClient());
        TraceWeaver.o(44445);
        return client;
    }

    /**
     * 已废弃
     *
     * @param listener 同系统
     */
    @SuppressWarnings("deprecation")
    @Deprecated
    public void setPictureListener(PictureListener listener) {
        TraceWeaver.i(44428);
        super.setPictureListener(TypeConversionUtils.toSysPictureListener(listener));
        TraceWeaver.o(44428);
    }

    @Override
    public WebChromeClient getWebChromeClient() {
        TraceWeaver.i(44453);
        WebChromeClient client = TypeConversionUtils.toTblWebChromeClient(super.getWebChromeClient());
        TraceWeaver.o(44453);
        return client;
    }

    /**
     * @param outState 同系统
     * @return 同系统
     */
    @Override
    public WebBackForwardList saveState(Bundle outState) {
        // State save and restore convert the returned list the same way; outState and inState pass
        // to super unchanged.
        TraceWeaver.i(44459);
        WebBackForwardList backForwardList = TypeConversionUtils.toTblWebBackForwardList(super.saveState(outState));
        TraceWeaver.o(44459);
        return backForwardList;
    }

    /**
     * @param inState 同系统
     * @return 同系统
     */
    @Override
    public WebBackForwardList restoreState(Bundle inState) {
        TraceWeaver.i(44466);
        WebBackForwardList backForwardList =
                TypeConversionUtils.toTblWebBackForwardList(super.restoreState(inState));
        TraceWeaver.o(44466);
        return backForwardList;
    }

    @Override
    protected void onAttachedToWindow() {
        TraceWeaver.i(44471);
        // On the kernel path super.onAttachedToWindow is not called; the provider's view delegate
        // handles the attach instead, and configuration changes below split the same way.
        if (TBLSdk.isUsingSystemWebView()) {
            super.onAttachedToWindow();
        } else {
            getWebViewProvider().getViewDelegate().onAttachedToWindow();
        }
        TraceWeaver.o(44471);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        TraceWeaver.i(44479);
        if (TBLSdk.isUsingSystemWebView()) {
            super.onConfigurationChanged(newConfig);
        } else {
            getWebViewProvider().getViewDelegate().onConfigurationChanged(newConfig);
        }
        TraceWeaver.o(44479);
    }

    /**
     * 是否使用TBL提供的WebView
     *
     * @return true: 使用
     */
    public boolean isUsingTBLWebView() {
        // Reads the process-wide flag, so every instance gives the same answer.
        TraceWeaver.i(44484);
        boolean isUsingTBLWebView = !TBLSdk.isUsingSystemWebView();
        TraceWeaver.o(44484);
        return isUsingTBLWebView;
    }

    /**
     * Source retention: the annotation is dropped at compile time, and it has no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ORIGIN {
    }

    /**
     * 已废弃
     */
    @Deprecated
    public interface PictureListener {
        /**
         * Package form of the deprecated listener; setPictureListener converts it with
         * toSysPictureListener before handing it to super.
         */
        @Deprecated
        void onNewPicture(WebView view, Picture picture);
    }

    /**
     * @param client 统计回调
     */
    public void setStatisticClient(StatisticClient client) {
        // On the kernel path the provider is cast to the package WebViewProvider. Any exception,
        // including a failed cast, is caught and logged, so this block does not throw.
        TraceWeaver.i(44492);
        if (!TBLSdk.isUsingSystemWebView()) {
            try {
                WebViewProvider p = (WebViewProvider) getWebViewProvider();
                p.setStatisticClient(client);
            } catch (Exception e) {
                Log.e("TBLSdk.WebView", "Invoke setStatisticClient exception: "
                        + e);
            }
        } else {
            Log.w("TBLSdk.WebView", "StatisticClient not support in sys webview");
        }
        TraceWeaver.o(44492);
    }

    /**
     * Sets the {@link WebView} forceDark config.
     *
     * @param allow Whether or not to allow {@link WebView} forceDark config.
     */
    @Override
    public void setForceDarkAllowed(boolean allow) {
        // super runs first on both paths. The kernel branch is chosen by the provider's runtime
        // type, not by the TBLSdk flag, and it is skipped silently if the feature is unsupported.
        TraceWeaver.i(44500);
        super.setForceDarkAllowed(allow);
        android.webkit.WebViewProvider webViewProvider = getWebViewProvider();
        if (webViewProvider instanceof WebViewProvider) {
            if (TBLFeatureUtil.isMethodSupportted("setForceDarkAllowed")) {
                ((WebViewProvider)webViewProvider).updateForceDarkAllowed();
            }
        } else { //System WebView
            Log.d("TBLSdk.WebView", "Use system webview for setForceDarkAllowed");
        }
        TraceWeaver.o(44500);
    }

    /**
     * 设置滚动动能的摩擦系数
     * @param value 摩擦系数
     */
    public void setFlingFriction(float value) {
        // The cast here is unchecked, so it requires that whenever the TBLSdk flag says kernel,
        // the provider is the package WebViewProvider; value is passed through unchanged.
        TraceWeaver.i(44506);
        if (!TBLSdk.isUsingSystemWebView()) {
            if (TBLFeatureUtil.isMethodSupportted("setFlingFriction")) {
                ((WebViewProvider)getWebViewProvider()).setFlingFriction(value);
            }
        } else {
            Log.w("TBLSdk.WebView", "setFlingFriction not support in sys webview");
        }
        TraceWeaver.o(44506);
    }

}
