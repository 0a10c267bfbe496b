/*
 * Keeps two process-wide in-memory lists for web content, stored as HashMap keys whose values are
 * always null. Host filters are checked through DomainChecker, and URL prefixes are checked by
 * isInSchemeWhiteList. Entries are added by addWhiteList, by ConfigCenter listeners registered in
 * init, or by updateWhiteLists from a config JSON object; no method here removes any. init also
 * wipes WebView's GPU cache on a background thread after a version change, using the same
 * per-process directory suffix that initDataDirectory sets.
 */
package com.oplus.play.middleware.comp.common.util;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.JsonHelper;
import com.oplus.play.core.util.ProcessNameHelper;
import com.oplus.play.core.util.SdkVersion;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.feature.manager.PackageWhitelist;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import config.ConfigCenter;
import logging.Logger2;
import configlistener.ConfigListener;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import appcontext.AppContextHolder;

public class UrlWhitelistUtil {
    /**
     * Keys are host filters and values are unused (always null). This is a plain HashMap read by
     * isUrlInWhiteList and written by the config listeners.
     */
    private static final HashMap<String, List<String>> webWhiteList;
    /**
     * Keys are compared as case-insensitive prefixes of the url, and values are always null.
     */
    private static final HashMap<String, List<String>> webSchemeWhiteList;

    static {
        TraceWeaver.i(122949);
        webWhiteList = new HashMap<String, List<String>>();
        webSchemeWhiteList = new HashMap<String, List<String>>();
        TraceWeaver.o(122949);
    }

    public static void addWhiteList(String url) {
        TraceWeaver.i(122918);
        if (!TextUtils.isEmpty(url)) {
            // Re-adding an existing key only overwrites its null value, so duplicates have no
            // effect. Entries go to the host list, not the scheme list.
            webWhiteList.put(url, null);
        }
        TraceWeaver.o(122918);
    }

    public static boolean isInSchemeWhiteList(String url) {
        TraceWeaver.i(122927);
        if (TextUtils.isEmpty(url)) {
            TraceWeaver.o(122927);
            return false;
        }

        Set<String> whileList = webSchemeWhiteList.keySet();
        for (String scheme : whileList) {
            if (!TextUtils.isEmpty(scheme)) {
                if (url.toLowerCase().startsWith(scheme.toLowerCase())) {
                    TraceWeaver.o(122927);
                    return true;
                }
            }
        }
        TraceWeaver.o(122927);
        return false;
    }

    /**
     * 删除GPUCache
     */
    private static void clearGpuCache(final String suffix) {
        TraceWeaver.i(122912);
        Logger2.info("WebViewUtil", "deleteGPUCacheIfNeed");
        // The deletion runs on a new thread and failures are only printed, so init neither waits
        // for the cleanup nor learns whether it worked.
        new Thread() {
            {
                TraceWeaver.i(122865);
                TraceWeaver.o(122865);
            }

            @Override
            public void run() {
                TraceWeaver.i(122867);
                super.run();
                try {
                    // Builds <parent of filesDir>/app_webview<suffix>/GPUCache/. An empty suffix
                    // gives app_webview/GPUCache/, and suffix "_p" gives app_webview_p/GPUCache/.
                    String cacheDir = BaseApp.getSharedBaseApp().getFilesDir().getParentFile().getAbsoluteFile() + "/app_webview" + suffix + "/GPUCache/";
                    File cacheDirFile = new File(cacheDir);
                    if (cacheDirFile.exists() && cacheDirFile.isDirectory()) {
                        FileUtil2.clearDirectory(cacheDir);
                    } else {
                        // When that directory does not exist, a fixed absolute data path with the
                        // same suffix is cleared instead.
                        FileUtil2.clearDirectory("/data/data/com.nearme.play/app_webview" + suffix + "/GPUCache/");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                TraceWeaver.o(122867);
            }
        }.start();
        TraceWeaver.o(122912);
    }

    public static void init() {
        TraceWeaver.i(122903);
        // Each listener parses the pushed config as a JSON array and merges it into the list. A
        // parse failure leaves the current list unchanged.
        ConfigCenter.INSTANCE.addListener("web_whitelist", new ConfigListener() {
            {
                TraceWeaver.i(122832);
                TraceWeaver.o(122832);
            }

            @Override
            public void onConfigChanged(@NonNull String config) {
                TraceWeaver.i(122834);
                try {
                    UrlWhitelistUtil.updateWhiteList("WebWhiteListByCache", UrlWhitelistUtil.webWhiteList, new JSONArray(config));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                TraceWeaver.o(122834);
            }
        });
        ConfigCenter.INSTANCE.addListener("web_scheme_whitelist", new ConfigListener() {
            {
                TraceWeaver.i(122849);
                TraceWeaver.o(122849);
            }

            @Override
            public void onConfigChanged(@NonNull String config) {
                TraceWeaver.i(122851);
                try {
                    UrlWhitelistUtil.updateWhiteList("WebSchemeWhiteListCache", UrlWhitelistUtil.webSchemeWhiteList, new JSONArray(config));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                TraceWeaver.o(122851);
            }
        });
        initCompat();
        // A stored version code of 0, or one that differs from the running version, triggers the
        // GPU cache wipe; equal versions skip it.
        int lastVersionCode = PreferenceHelper.getLastVersionCode(BaseApp.getSharedBaseApp());
        Logger2.info("WebViewUtil", "init lastVersionCode:" + lastVersionCode);
        // A secondary process uses the suffix "_" + process name, which matches the directory
        // WebView takes after initDataDirectory sets that suffix. The main process uses the
        // unsuffixed directory.
        if (!BaseApp.getSharedBaseApp().getPackageName().equals(ProcessNameHelper.getProcessName())) {
            if (lastVersionCode == 0 || lastVersionCode != AppContextHolder.getVersionCode(BaseApp.getSharedBaseApp())) {
                clearGpuCache("_" + ProcessNameHelper.getProcessName());
            }
        } else if (lastVersionCode == 0 || lastVersionCode != AppContextHolder.getVersionCode(BaseApp.getSharedBaseApp())) {
            clearGpuCache("");
        }
        TraceWeaver.o(122903);
    }

    public static void initDataDirectory() {
        TraceWeaver.i(122909);
        Logger2.info("WebViewUtil", "initDataDirectory");
        // setDataDirectorySuffix exists only from Android P on and must be called before the
        // process first uses WebView. The main process keeps the default directory.
        if (!BaseApp.getSharedBaseApp().getPackageName().equals(ProcessNameHelper.getProcessName()) && SdkVersion.isAndroidPOrLater()) {
            try {
                WebView.setDataDirectorySuffix(ProcessNameHelper.getProcessName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        TraceWeaver.o(122909);
    }

    private static void initCompat() {
        TraceWeaver.i(122916);
        CommonCompat.init();
        TraceWeaver.o(122916);
    }

    public static void handleSslError(Context mContext, SslErrorWrapper wrapper, String currentUrl) {
        TraceWeaver.i(122937);
        // Only URLs in PackageWhitelist's extra list get the choice dialog. For any other URL the
        // SSL error is cancelled at once, with no prompt.
        if (PackageWhitelist.getInstance().isInExtraWhitelist(currentUrl)) {
            SslErrorDialog.showSslErrorDialog(mContext, wrapper);
        } else {
            wrapper.cancel();
        }
        TraceWeaver.o(122937);
    }

    public static void updateWhiteLists(JSONObject jSONObject) {
        TraceWeaver.i(122921);
        // A key missing from the object leaves that list untouched, and a key that is present is
        // merged into the list rather than replacing it.
        if (jSONObject.has("web_whitelist")) {
            updateWhiteList("WebWhiteListByCache", webWhiteList, JsonHelper.getJsonArray(jSONObject, "web_whitelist"));
        }
        if (jSONObject.has("web_scheme_whitelist")) {
            updateWhiteList("WebSchemeWhiteListCache", webSchemeWhiteList, JsonHelper.getJsonArray(jSONObject, "web_scheme_whitelist"));
        }
        TraceWeaver.o(122921);
    }

    /**
     * Clears the static sConfigCallback of android.webkit.BrowserFrame via reflection.
     */
    public static void clearBrowserFrameCallback() {
        TraceWeaver.i(122942);
        try {
            // The lookup throws where this class or field does not exist; the exception is
            // ignored, so the call does nothing there.
            Field declaredField = Class.forName("android.webkit.BrowserFrame").getDeclaredField("sConfigCallback");
            if (declaredField != null) {
                declaredField.setAccessible(true);
                // Passing null as the target works because the field is static.
                declaredField.set(null, null);
            }
        } catch (Exception ignored) {
        }
        TraceWeaver.o(122942);
    }

    public static void updateWhiteList(String listName, HashMap<String, List<String>> cache, JSONArray optJSONArray) {
        TraceWeaver.i(122925);
        // A null array is ignored without logging.
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                try {
                    // Each element is read on its own, so a bad element is logged and skipped
                    // while the rest still merge. For example, ["a.com", "", "a.com"] adds only
                    // a.com.
                    String string = optJSONArray.getString(i);
                    if (!TextUtils.isEmpty(string) && !cache.containsKey(string)) {
                        cache.put(string, null);
                    }
                } catch (Exception e) {
                    Logger2.error("WebViewUtil", "update" + listName + " error=" + e.getMessage());
                    e.printStackTrace();
                }
            }
            Logger2.info("WebViewUtil", "update" + listName + " result=" + cache.keySet());
        }
        TraceWeaver.o(122925);
    }

    public static boolean isUrlInWhiteList(String url) {
        TraceWeaver.i(122932);
        // Only the host list is consulted here, and only http or https URLs can pass; the scheme
        // list plays no part.
        boolean isAllowedUrl = DomainChecker.isAllowedUrl(url, webWhiteList.keySet());
        TraceWeaver.o(122932);
        return isAllowedUrl;
    }

    public static HashMap<String, List<String>> getWebWhiteList() {
        TraceWeaver.i(122898);
        // Returns the live map itself, so anything the caller adds or removes affects later
        // checks.
        HashMap<String, List<String>> hashMap = webWhiteList;
        TraceWeaver.o(122898);
        return hashMap;
    }
}
