/*
 * WebView subclass that injects a bundled bridge script into pages, serves that script from app
 * assets, filters navigation through scheme and URL whitelists, and passes selected load errors on
 * to a listener. setUp registers the Java interface and binds the ISCBridge singleton;
 * attachBridge reads the script asset into memory and installs H5WebViewClient. That client
 * injects the script when each page starts and finishes, and records pageFinished and the first
 * http(s) URL it is asked to load. It also sends non-web links to the app router or to outside
 * activities. The checkWhiteList flag, which is also pushed to the superclass, switches the
 * whitelist checks on or off.
 */
package com.oplus.play.feature.web.internal.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.AttributeSet;

import com.heytap.tbl.webkit.SslErrorHandler;
import com.heytap.tbl.webkit.WebResourceRequest;
import com.heytap.tbl.webkit.WebResourceResponse;
import com.heytap.tbl.webkit.WebView;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.SdkVersion;
import com.oplus.play.feature.web.internal.jsinterface.H5WebViewJsInterface;
import com.oplus.play.feature.web.internal.jsinterface.common.ISCBridge;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;
import com.oplus.play.middleware.comp.common.util.SslErrorWrapper;
import com.oplus.play.middleware.comp.common.util.UrlWhitelistUtil;
import com.oplus.play.middleware.comp.common.webplus.webview.HybridWebView;

import io.HybridContext;
import webcache.ResourceCache;
import hybridnet.WebResourceProvider;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;

import logging.Logger2;
import webview.client.BaseWebViewClient;

import app.webview2.WebViewLifecycle;

/**
 * 支持扩展的webview
 */
public class H5WebView extends HybridWebView implements WebViewLifecycle {
    /**
     * JS - ANDROID 通信接口
     */
    private static final String SDK_INT_OVER_KITKAT = "android";


    /**
     * Public, and read back by getStartGameParams; this class never assigns it.
     */
    public String startGameParams;

    /**
     * 是否校验白名单
     */
    private boolean checkWhiteList =true;

    /**
     * JS接口 核心类
     */
    private String jsBridgeScript;
    /**
     * Asset name used both to read the bridge script and to match intercepted requests by their
     * last path segment.
     */
    private final String  bridgeScriptName = "__ISCbridge.js";
    private WebViewErrorListener errorListener;
    private Context appContext;

    /**
     * Set to true after the first onPageFinished; nothing in this class sets it back to false.
     */
    private boolean pageFinished = false;

    /**
     * Set once, to the first http or https URL that passes the whitelist check, and never cleared
     * in this class.
     */
    private String firstRedirect = null;


    public H5WebView(Context context) {
        super(context);
        TraceWeaver.i(87693);
        appContext = context;
        TraceWeaver.o(87693);
    }

    public H5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(87699);
        TraceWeaver.o(87699);
    }

    public H5WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(87703);
        TraceWeaver.o(87703);
    }


    /**
     * 加载 __ISCbridge.js
     */
    private void loadLocalJsFile(){
        TraceWeaver.i(87723);
        try{
            // Reads the asset in 1024-byte chunks until read returns 0 or -1, then decodes the
            // bytes with the platform default charset; on IOException the field keeps its earlier
            // value, which is null before the first successful read.
            InputStream is= getContext().getAssets().open(bridgeScriptName);
            // We prepare a buffer for storing data temporarily
            byte[] buff = new byte[1024];
            int size;
            // The following stream contains data read from the file
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            while ((size = is.read(buff)) > 0){
                out.write(buff,0 , size);
            }
            jsBridgeScript = out.toString();
            Logger2.debug("COMMON_JS_INTERFACE","loadLocalJSFile "+jsBridgeScript);
            is.close();
            out.close();
        }catch (IOException  e){
            e.printStackTrace();
        }
        TraceWeaver.o(87723);
    }

    @Override
    public void onDestroy() {
        TraceWeaver.i(87744);
        reload();
        TraceWeaver.o(87744);
    }

    /**
     * 解析网页中的链接为可由浏览器启动的 Intent
     */
    private static Intent parseBrowsableIntent(String url) throws URISyntaxException {
        // URI_INTENT_SCHEME lets intent: links carry a full Intent; clearing the component and the
        // selector stops the link from naming a target class, so it resolves only to activities
        // whose filters accept the browsable category.
        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        return intent;
    }

    /**
     * 执行js方法
     */
    public void evaluateScript(String jsCode){
        TraceWeaver.i(87749);
        // When the check passes, the script runs through evaluateJavascript and its result is
        // discarded; otherwise the code string is handed to loadUrl unchanged.
        if (SdkVersion.isNetworkSupported()){
            evaluateJavascript(jsCode,null);
        }else{
            loadUrl(jsCode);
        }
        TraceWeaver.o(87749);
    }

    class H5WebViewClient extends BaseWebViewClient {
        public H5WebViewClient(HybridContext hybridContext, ResourceCache webConfig, WebResourceProvider callback) {
            super(hybridContext, webConfig, callback);
            TraceWeaver.i(87604);
            TraceWeaver.o(87604);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            TraceWeaver.i(87609);
            Logger2.debug("COMMON_JS_INTERFACE","shouldInterceptRequest :"+request.getUrl().toString());
            String[] urlP = request.getUrl().toString().split("/");
            Logger2.debug("COMMON_JS_INTERFACE","shouldInterceptRequest :"+ urlP[urlP.length-1]);
            if(urlP.length>0&& urlP[urlP.length-1].equals(bridgeScriptName)){
                WebResourceResponse responseA;
                try{
                    // The response carries the custom status and reason phrase set below; if
                    // opening the asset fails, the request falls back to the superclass.
                    responseA = new WebResourceResponse("text/javascript","utf-8",getContext().getAssets().open(bridgeScriptName));
                    responseA.setStatusCodeAndReasonPhrase(280,"Native Response");
                }catch (IOException e){
                    e.printStackTrace();
                    responseA = super.shouldInterceptRequest(view,request);
                    TraceWeaver.o(87609);
                    return responseA;
                }
                TraceWeaver.o(87609);
                return responseA;
            }
            WebResourceResponse response2 = super.shouldInterceptRequest(view,request);
            TraceWeaver.o(87609);
            return response2;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            TraceWeaver.i(87619);
            super.onLoadResource(view, url);
            Logger2.debug("COMMON_JS_INTERFACE","onLoadResource :"+url);
            TraceWeaver.o(87619);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            TraceWeaver.i(87625);
            super.onPageFinished(view, url);
            // The in-memory script is injected again as a javascript: URL once the page finishes,
            // after the injection at page start.
            loadUrl("javascript:" + jsBridgeScript);
            pageFinished = true;
            Logger2.debug("COMMON_JS_INTERFACE","onPageFinished :"+url);
            TraceWeaver.o(87625);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            TraceWeaver.i(87622);
            super.onPageStarted(view, url, favicon);
            Logger2.debug("COMMON_JS_INTERFACE","onPageStarted :"+url);
            // Injection at page start relies on attachBridge having loaded the text before this
            // client was installed.
            loadUrl("javascript:"+ jsBridgeScript);
            TraceWeaver.o(87622);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            TraceWeaver.i(87651);
            Logger2.debug("COMMON_JS_INTERFACE","onReceivedError : errorCode ="+errorCode+"---description = "+description);
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Only error codes -6 and -2 reach the listener; all others are just logged and passed
            // to the superclass.
            if (errorCode==-6||errorCode==-2){
                if(errorListener != null){
                    errorListener.onWebViewError(errorCode,description,failingUrl);
                }
            }
            TraceWeaver.o(87651);
        }

        @Override
        public void onReceivedSslError(final WebView webview, final SslErrorHandler handler, final SslError error) {
            TraceWeaver.i(87649);
            SslErrorWrapper sslHolder = new SslErrorWrapper(handler, error);
            // The superclass is not called, so the handling of this error rests with
            // UrlWhitelistUtil, which gets the handler, the error and the view's original URL.
            UrlWhitelistUtil.handleSslError(webview.getContext(), sslHolder, webview.getOriginalUrl());
            TraceWeaver.o(87649);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            TraceWeaver.i(87632);
            Logger2.debug("COMMON_JS_INTERFACE","shouldOverrideUrlLoading :"+url);
            // 点击超链接的时候
            if(!url.startsWith("http://") && !url.startsWith("https://")&& !url.startsWith("file://")){
                if(checkWhiteList && !UrlWhitelistUtil.isInSchemeWhiteList(url)){
                    TraceWeaver.o(87632);
                    return true;
                }

                if (url.startsWith("oaps://qg")){
                    // 尝试解析是否是内部交换的Uri
                    JumpRouter.jumpWithTraceId(webView.getContext(), url, "");
                    TraceWeaver.o(87632);
                    return true;
                }

                try{
                    Intent intent = parseBrowsableIntent(url);
                    // FLAG_ACTIVITY_NEW_TASK is needed because the view's context need not be an
                    // Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    webView.getContext().startActivity(intent);
                    TraceWeaver.o(87632);
                    return true;
                }catch(Exception e){
                    // 无法解析或启动时交由调用方处理
                }

                // Parsing or launching failed, so false lets the WebView try the URL itself.
                TraceWeaver.o(87632);
                return false;
            }
            if(url.startsWith("http://") || url.startsWith("https://")){
                // 如果开启白名单检测，且不在白名单内，直接用系统浏览器打开
                if(checkWhiteList && !UrlWhitelistUtil.isUrlInWhiteList(url)){
                    try{
                        Intent intent = parseBrowsableIntent(url);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getContext().startActivity(intent);
                    }catch (Exception e ){
                        e.printStackTrace();
                    }
                    // True is returned even when the outside launch fails, so an unlisted page
                    // never loads in this view.
                    TraceWeaver.o(87632);
                    return true;
                }

                // 如果没有发生过重定向,那么记录url为 firstRedirect
                if( firstRedirect==null ){
                    firstRedirect = url;
                }
            }

            boolean ret = super.shouldOverrideUrlLoading(webView, url);
            TraceWeaver.o(87632);
            return ret;
        }
    }

    @Override
    public void onPause() {
        TraceWeaver.i(87759);

        super.onPause();

        TraceWeaver.o(87759);
    }

    /**
     * 是否需要校验白名单
     */
    public void setIsNeedCheckWhiteList(boolean isNeedCheckWhiteList){
        TraceWeaver.i(87733);
        // Kept in step with the superclass flag, so this client's checks and the superclass's use
        // the same setting.
        checkWhiteList= isNeedCheckWhiteList;
        setNeedCheckWhiteList(isNeedCheckWhiteList);
        TraceWeaver.o(87733);
    }

    @SuppressLint("AddJavascriptInterface")
    public void setUp(Context context){
        TraceWeaver.i(87709);
        // Page scripts reach H5WebViewJsInterface through the global object named by
        // SDK_INT_OVER_KITKAT, that is window.android.
        addJavascriptInterface(new H5WebViewJsInterface(context,this),SDK_INT_OVER_KITKAT);
        // ISCbridge 绑定实现相关
        ISCBridge.getInstance().bindWebView(this,context);
        TraceWeaver.o(87709);
    }

    /**
     * 绑定回调，加载本地 js 文件并设置 WebViewClient
     */
    @Override
    public void attachBridge(HybridContext hybridContext, ResourceCache webConfig, WebResourceProvider callback) {
        TraceWeaver.i(87715);
        super.attachBridge(hybridContext, webConfig, callback);
        // The script is read before this client is installed, so the first onPageStarted already
        // has the text to inject; the new client is also stored in the inherited webViewClient
        // field.
        loadLocalJsFile();
        setWebViewClient(webViewClient = new H5WebViewClient(hybridContext, webConfig, callback));
        TraceWeaver.o(87715);
    }

    /**
     * webview 错误回调
     */
    public interface WebViewErrorListener{
        /**
         * webview 错误回调
         */
        void onWebViewError(int errorCode,String description,String failingUrl);
    }

    /**
     * 设置错误回调监听
     */
    public void setWebViewErrorCallback(WebViewErrorListener errorListener){
        TraceWeaver.i(87762);
        // Without a listener, the errors filtered in onReceivedError are only logged.
        this.errorListener = errorListener;
        TraceWeaver.o(87762);
    }

    /**
     * 页面是否加载完成
     */
    public boolean isPageFinished(){
        TraceWeaver.i(87756);
        boolean ret = pageFinished;
        TraceWeaver.o(87756);
        return ret;
    }

    /**
     * 拿到第一次重定向
     */
    public String getFirstRedirect(){
        TraceWeaver.i(87753);
        String ret = firstRedirect;
        TraceWeaver.o(87753);
        return ret;
    }

    public String getStartGameParams() {
        TraceWeaver.i(87738);
        String ret = startGameParams;
        TraceWeaver.o(87738);
        return ret;
    }

}
