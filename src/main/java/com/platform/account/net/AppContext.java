/*
 * Static holder for the Android context, the current AppConfig and per-base-URL HostMapping
 * entries shared across the networking code. NetRequestManager fills the context and config
 * through init, and HostConfigManager2 stores and reads host mappings here. Host keys are
 * normalized on both put and get, so callers may pass differing forms of the same URL.
 */
package com.platform.account.net;

import android.content.Context;

import com.dalreren.perftest.trace.TraceWeaver;
import com.platform.account.net.app.AppConfig;
import com.platform.account.net.app.HostMapping;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;

import netlog.NetLog;

/**
 * App context
 */
public class AppContext {

    private static Context context;
    private static AppConfig appConfig;
    /**
     * Keyed by normalized base URL; a ConcurrentHashMap lets a network fetch write while request
     * code reads.
     */
    private static Map<String, HostMapping> hostConfigs;

    static {
        TraceWeaver.i(29273);
        hostConfigs = new ConcurrentHashMap<>();
        TraceWeaver.o(29273);
    }

    /**
     * Must run before getContext or getAppConfig return anything but null.
     */
    public static void init(Context context, AppConfig appConfig) {
        TraceWeaver.i(29235);
        AppContext.context = context;
        AppContext.appConfig = appConfig;
        TraceWeaver.o(29235);
    }

    public static void setAppConfig(AppConfig appConfig) {
        TraceWeaver.i(29240);
        AppContext.appConfig = appConfig;
        TraceWeaver.o(29240);
    }

    /**
     * Null arguments are logged and dropped; a second put for the same normalized key replaces the
     * earlier mapping.
     */
    public static void putHostConfig(String baseUrl, HostMapping hostMapping) {
        TraceWeaver.i(29248);
        if (baseUrl == null || hostMapping == null) {
            NetLog.error("AppContext", "baseUrl or hostConfig is null");
            TraceWeaver.o(29248);
            return;
        }
        hostConfigs.put(normalizeKey(baseUrl), hostMapping);
        TraceWeaver.o(29248);
    }

    private static String normalizeKey(String baseUrl) {
        try {
            HttpUrl httpUrl = HttpUrl.parse(baseUrl);
            if (httpUrl != null) {
                return new HttpUrl.Builder()
                        .host(httpUrl.host())
                        .scheme(httpUrl.scheme())
                        .build().toString();
            }
        } catch (Exception e) {
            NetLog.error("AppContext", "exception = " + e.getMessage());
        }
        // Input HttpUrl cannot parse, such as a bare host name without a scheme, is used unchanged
        // as the key.
        return baseUrl;
    }

    public static Context getContext() {
        TraceWeaver.i(29254);
        Context context = AppContext.context;
        TraceWeaver.o(29254);
        return context;
    }

    public static AppConfig getAppConfig() {
        TraceWeaver.i(29259);
        AppConfig appConfig = AppContext.appConfig;
        TraceWeaver.o(29259);
        return appConfig;
    }

    /**
     * Uses the same normalizeKey as putHostConfig, so lookups match entries stored under any URL
     * with the same scheme and host.
     */
    public static HostMapping getHostConfig(String baseUrl) {
        TraceWeaver.i(29265);
        if (baseUrl == null) {
            TraceWeaver.o(29265);
            return null;
        }

        // 规范化 baseUrl 后再作为 key 查询
        HostMapping hostMapping = hostConfigs.get(normalizeKey(baseUrl));
        TraceWeaver.o(29265);
        return hostMapping;
    }
}
