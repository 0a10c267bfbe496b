/*
 * Extends the plus web view with per-page options read from URL query parameters and with
 * caller-supplied request and replace interceptors. init must run first, because prepareUrl
 * returns null until init has stored the app object. prepareUrl parses the query, may rewrite the
 * URL to a locally cached base HTML path, and switches the cache and native-request flags held by
 * this view. It returns the remaining options as a JSON object for the caller to apply. The
 * getters override superclass accessors and return these fields.
 */
package com.nearme.webplus.webview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import aq.HybridConfig;
import aq.UrlParamParser;
import cq.ReplaceInterceptor;
import cq.RequestInterceptor;
import sp.HybridApp;
import tp.WebViewClientHandler;
import up.WebChromeClientHandler;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HybridWebView extends PlusWebView {
    /**
     * Query-parameter names read by prepareUrl. Apart from comp_keyboard, which also serves as its
     * own JSON key, each maps to a differently named JSON key or flag.
     */
    private static final String VERSION_KEY = "v";
    private static final String HYBRID_KEY = "hb";
    private static final String CACHE_KEY = "c";
    private static final String REQUEST_KEY = "r";
    private static final String ACTIONBAR_TRANSLUCENT_KEY = "at";
    private static final String TITLE_ALPHA_KEY = "ta";
    private static final String SHOW_TITLEBAR_KEY = "stb";
    private static final String LOADING_STYLE_KEY = "ls";
    private static final String RESOURCE_NATIVE_KEY = "rn";
    private static final String ACTIONBAR_COLOR_INVERSE = "ai";
    public static final String COMP_KEYBOARD = "comp_keyboard";
    // if set ht=1,webplus will use webView title as actionBar title.
    private static final String H5_TITLE_KEY = "ht";
    private HybridApp mHybridApp = null;
    private String mUrl;
    private RequestInterceptor mRequestIntercepter = null;
    private ReplaceInterceptor mReplaceIntercepter = null;
    /**
     * Both flags default to true and change only through their setters, which prepareUrl also
     * calls when the page's c or r parameter is exactly 0 or 1.
     */
    private boolean mCacheEnable = true;
    private boolean mNativeWebRequestEnable = true;

    public HybridWebView(Context context) {
        super(context);
        TraceWeaver.i(122393);
        TraceWeaver.o(122393);
    }

    public HybridWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(122394);
        TraceWeaver.o(122394);
    }

    public HybridWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TraceWeaver.i(122395);
        TraceWeaver.o(122395);
    }

    @Override
    public void init(HybridApp app, WebViewClientHandler clientHandler,
                     WebChromeClientHandler chromeClientHandler) {
        TraceWeaver.i(122396);
        super.init(app, clientHandler, chromeClientHandler);
        mHybridApp = app;
        TraceWeaver.o(122396);
    }

    public void setRequestIntercepter(RequestInterceptor requestIntercepter) {
        TraceWeaver.i(122400);
        this.mRequestIntercepter = requestIntercepter;
        TraceWeaver.o(122400);
    }

    @Override
    public RequestInterceptor getRequestIntercepter() {
        TraceWeaver.i(122398);
        TraceWeaver.o(122398);
        return mRequestIntercepter;
    }

    public void setReplaceIntercepter(ReplaceInterceptor mReplaceIntercepter) {
        TraceWeaver.i(122403);
        this.mReplaceIntercepter = mReplaceIntercepter;
        TraceWeaver.o(122403);
    }

    @Override
    public ReplaceInterceptor getReplaceIntercepter() {
        TraceWeaver.i(122401);
        TraceWeaver.o(122401);
        return mReplaceIntercepter;
    }

    public void setCacheEnable(boolean enable) {
        TraceWeaver.i(122406);
        mCacheEnable = enable;
        TraceWeaver.o(122406);
    }

    @Override
    public boolean getCacheEnable() {
        TraceWeaver.i(122405);
        TraceWeaver.o(122405);
        return mCacheEnable;
    }

    public void setNativeWebRequestEnable(boolean enable) {
        TraceWeaver.i(122409);
        mNativeWebRequestEnable = enable;
        TraceWeaver.o(122409);
    }

    @Override
    public boolean getNativeWebRequestEnable() {
        TraceWeaver.i(122408);
        TraceWeaver.o(122408);
        return mNativeWebRequestEnable;
    }

    @Override
    public void loadUrl(String url) {
        TraceWeaver.i(122410);
        // Empty URLs are ignored entirely; otherwise the URL is remembered before the superclass
        // loads it.
        if (!TextUtils.isEmpty(url)) {
            this.mUrl = url;
            super.loadUrl(url);
        }
        TraceWeaver.o(122410);
    }

    /**
     * Returns null for an empty URL, before init, or when the URL has no query parameters;
     * otherwise it returns an object that always contains url. Example: with hb=1, v=2, c=0,
     * ta=0.5, stb=1 and a configured version of 3, url becomes the cached base HTML path plus the
     * original query. Caching is switched off, and the object also holds actionbarAlpha 0.5 and
     * showActionbar true.
     */
    public JSONObject prepareUrl(String url) {
        TraceWeaver.i(122412);
        if (TextUtils.isEmpty(url) || mHybridApp == null) {
            TraceWeaver.o(122412);
            return null;
        }
        HashMap<String, String> params = UrlParamParser.getParams(url);
        if (params == null || params.isEmpty()) {
            TraceWeaver.o(122412);
            return null;
        }
        boolean isUseCacheHtml = false;
        String hybrid = params.get(HYBRID_KEY);
        if (!TextUtils.isEmpty(hybrid)) {
            // Only the exact value 1 enables the cached-HTML path.
            isUseCacheHtml = "1".equals(hybrid);
        }
        int version = -1;
        String versionStr = params.get(VERSION_KEY);
        if (!TextUtils.isEmpty(versionStr)) {
            try {
                // A non-numeric v is printed and leaves version at -1, which disables the rewrite
                // below.
                version = Integer.valueOf(versionStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The rewrite needs hb=1 and a version from 1 up to HybridConfig.getVersion(); a larger
        // requested version keeps the original URL.
        if (isUseCacheHtml && version > 0 && version <= HybridConfig.getVersion()) {
            String hybridPath = HybridConfig.getPath(mHybridApp, "tool_basehtml_path",
                checkIsSafeUrl(url));
            url = hybridPath + UrlParamParser.getQuery(url);
        }
        JSONObject jsonObject = new JSONObject();
        String cacheEnable = params.get(CACHE_KEY);
        // A missing c, or any value other than 0 or 1, leaves the current cache flag unchanged, so
        // a setting made by an earlier page persists.
        if ("0".equals(cacheEnable)) {
            setCacheEnable(false);
        } else if ("1".equals(cacheEnable)) {
            setCacheEnable(true);
        }
        String nativeWebRequestEnable = params.get(REQUEST_KEY);
        if ("0".equals(nativeWebRequestEnable)) {
            setNativeWebRequestEnable(false);
        } else if ("1".equals(nativeWebRequestEnable)) {
            setNativeWebRequestEnable(true);
        }
        String actionbarTranslucent = params.get(ACTIONBAR_TRANSLUCENT_KEY);
        String actionbarTransparent = params.get(TITLE_ALPHA_KEY);
        String showActionbar = params.get(SHOW_TITLEBAR_KEY);
        String loadingStyle = params.get(LOADING_STYLE_KEY);
        String customer = params.get(RESOURCE_NATIVE_KEY);
        String useH5Title = params.get(H5_TITLE_KEY);
        String actionbarInverse = params.get(ACTIONBAR_COLOR_INVERSE);
        String isSupportKeyboard = params.get(COMP_KEYBOARD);
        try {
            jsonObject.put("url", url);
            // Each option is written only when its parameter is present and non-empty. For the
            // boolean options only 1 means true, so at=0, at=yes and at=true all give false.
            if (!TextUtils.isEmpty(actionbarTranslucent)) {
                boolean acTranslucent = "1".equals(actionbarTranslucent);
                jsonObject.put("actionbarTranslucent", acTranslucent);
            }
            if (!TextUtils.isEmpty(actionbarTransparent)) {
                Float alpha;
                try {
                    // A ta value that is not a number is printed and actionbarAlpha is left out;
                    // the value is not range-checked.
                    alpha = Float.valueOf(actionbarTransparent);
                    jsonObject.put("actionbarAlpha", alpha);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(showActionbar)) {
                boolean showAc = "1".equals(showActionbar);
                jsonObject.put("showActionbar", showAc);
            }
            if (!TextUtils.isEmpty(loadingStyle)) {
                jsonObject.put("loadingStyle", loadingStyle);
            }
            if (!TextUtils.isEmpty(customer)) {
                jsonObject.put("nativeResName", customer);
            }
            if (!TextUtils.isEmpty(useH5Title)) {
                boolean h5Title = "1".equals(useH5Title);
                jsonObject.put("useH5Title", h5Title);
            }
            if (!TextUtils.isEmpty(actionbarInverse)) {
                boolean reverse = "1".equals(actionbarInverse);
                jsonObject.put("actionbarInverse", reverse);
            }
            if (!TextUtils.isEmpty(isSupportKeyboard)) {
                boolean isSupport = "1".equals(isSupportKeyboard);
                jsonObject.put(COMP_KEYBOARD, isSupport);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TraceWeaver.o(122412);
        return jsonObject;
    }
}
