/*
 * WebView for hybrid pages that reads page options from the query string of a URL. attachBridge
 * must run first, since parseConfig returns null without the HybridContext it keeps. parseConfig
 * may rewrite the URL to a base-page path obtained from NativeCallBridge, switches the cache and
 * native-request flags as a side effect, and returns a JSONObject of display options. Both flags
 * start true and are reported through the overridden getters.
 */
package com.oplus.play.middleware.comp.common.webplus.webview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.UrlUtil;

import hybridnet.WebResourceProvider;

import webcache.ResourceCache;

import io.HybridContext;

import java.util.HashMap;

import app.jsbridge2.NativeCallBridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Description  : 支持Hybrid. </p>
 */
public class HybridWebView extends PlusWebView {

    /**
     * Set only by attachBridge; parseConfig needs it to ask NativeCallBridge for the base-page
     * path.
     */
    private HybridContext jsBridge = null;
    // 是否缓存web应答
    private boolean cacheEnable = true;
    private String lastUrl;
    // 是否启用原生web请求
    private boolean nativeWebRequestEnable = true;

    public HybridWebView(Context context) {
        super(context);
        TraceWeaver.i(125290);
        TraceWeaver.o(125290);
    }

    public HybridWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(125292);
        TraceWeaver.o(125292);
    }

    public HybridWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TraceWeaver.i(125297);
        TraceWeaver.o(125297);
    }

    @Override
    public boolean getCacheEnable(){
        TraceWeaver.i(125306);
        boolean result = cacheEnable;
        TraceWeaver.o(125306);
        return result;
    }

    public void setCacheEnable(boolean enable){
        TraceWeaver.i(125307);
        cacheEnable = enable;
        TraceWeaver.o(125307);
    }

    @Override
    public boolean getNativeWebRequestEnable() {
        TraceWeaver.i(125311);
        boolean result = nativeWebRequestEnable;
        TraceWeaver.o(125311);
        return result;
    }

    public void setNativeWebRequestEnable(boolean enable){
        TraceWeaver.i(125312);
        nativeWebRequestEnable = enable;
        TraceWeaver.o(125312);
    }

    @Override
    public void attachBridge(HybridContext context, ResourceCache client, WebResourceProvider hybridView) {
        TraceWeaver.i(125302);
        super.attachBridge(context, client, hybridView);
        jsBridge = context;
        TraceWeaver.o(125302);
    }

    @Override
    public void loadUrl(String url) {
        TraceWeaver.i(125316);
        // Empty URLs are dropped before lastUrl is recorded, so lastUrl holds the last non-empty
        // URL passed in.
        if(!TextUtils.isEmpty(url)){
            lastUrl = url;
            super.loadUrl(url);
        }
        TraceWeaver.o(125316);
    }

    /**
     * Returns null for an empty URL, a missing bridge or a URL without query parameters; otherwise
     * it returns a config carrying a "url" entry. Besides building the result, the c and r
     * parameters change this view's flags.
     */
    public JSONObject parseConfig(String url) {
        TraceWeaver.i(125319);
        if(TextUtils.isEmpty(url) || jsBridge == null){
            TraceWeaver.o(125319);
            return null;
        }
        String reqUrl = url;
        HashMap<String, String> params = UrlUtil.parseQueryParams(reqUrl);
        JSONObject config = null;
        if(params == null || params.isEmpty()){
            TraceWeaver.o(125319);
            return null;
        }
        boolean hb = false;
        String hbStr = params.get("hb");
        if (!TextUtils.isEmpty(hbStr)) {
            // Only the exact value "1" turns the switch on; any other non-empty value leaves it
            // off.
            hb = "1".equals(hbStr);
        }
        int ver = -1;
        String verStr = params.get("v");
        if (!TextUtils.isEmpty(verStr)) {
            // A non-numeric or out-of-range value such as "abc" or "99999999999" fails to parse
            // and leaves ver at -1, which disables the rewrite.
            try {
                ver = Integer.valueOf(verStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Rewrites only when hb is on and the version lies between 1 and readHtmlVersion(): with
        // readHtmlVersion 5, v=3 rewrites and v=6 keeps the original URL. The new URL is the
        // native base-page path for this URL's path, plus the original query and fragment.
        if(hb && ver > 0 && ver <= NativeCallBridge.readHtmlVersion()) {
            reqUrl = NativeCallBridge.callNativeWithType(jsBridge, "tool_basehtml_path", getUrlPath(reqUrl)) + UrlUtil.getQueryWithFragment(reqUrl);
        }
        {
            config = new JSONObject();
            String c = params.get("c");
            // Only "0" or "1" change a flag. A missing or other value keeps the current setting,
            // which may come from an earlier parseConfig call.
            if("0".equals(c)){
                setCacheEnable(false);
            } else if("1".equals(c)){
                setCacheEnable(true);
            }
            String r = params.get("r");
            if("0".equals(r)){
                setNativeWebRequestEnable(false);
            } else if("1".equals(r)){
                setNativeWebRequestEnable(true);
            }

            String at = params.get("at");
            String ta = params.get("ta");
            String stb = params.get("stb");
            String ls = params.get("ls");
            String rn = params.get("rn");
            String ht = params.get("ht");
            String sbh = params.get("sbh");
            String ai = params.get("ai");
            String compKeyboard = params.get("comp_keyboard");
            String fc = params.get("fc");
            String sc = params.get("sc");
            try {
                config.put("url", reqUrl);

                // Each option is added only when its parameter is present and non-empty, so an
                // absent key means the parameter was missing; boolean options are true only for
                // "1".
                if (!TextUtils.isEmpty(at)) {
                    config.put("actionbarTranslucent", "1".equals(at));
                }
                if (!TextUtils.isEmpty(ta)) {
                    try {
                        // A ta value that is not a float, such as "x", is skipped without
                        // affecting the other options.
                        config.put("actionbarAlpha", Float.valueOf(ta));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (!TextUtils.isEmpty(stb)) {
                    config.put("showActionbar", "1".equals(stb));
                }
                if (!TextUtils.isEmpty(ls)) {
                    config.put("loadingStyle", ls);
                }
                if (!TextUtils.isEmpty(rn)) {
                    config.put("nativeResName", rn);
                }
                if (!TextUtils.isEmpty(ht)) {
                    config.put("useH5Title", "1".equals(ht));
                }
                if (!TextUtils.isEmpty(sbh)) {
                    config.put("statusBarHeight", "1".equals(sbh));
                }
                if (!TextUtils.isEmpty(ai)) {
                    config.put("actionbarInverse", "1".equals(ai));
                }
                if (!TextUtils.isEmpty(compKeyboard)) {
                    config.put("comp_keyboard", "1".equals(compKeyboard));
                }
                if (!TextUtils.isEmpty(fc)) {
                    config.put("flatColor", fc);
                }
                if (!TextUtils.isEmpty(sc)) {
                    config.put("softColor", sc);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        TraceWeaver.o(125319);
        return config;
    }
}
