/*
 * Singleton entry point that sets up the networking layer and resolves hosts for a base URL. init
 * stores the context and config in AppContext, sets up the environment and logging, and restores
 * cached host mappings. The lookup methods then read the HostMapping for a base URL from
 * AppContext and pick a host by region, or the default host when no region is given.
 */
package com.platform.account.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import com.dalreren.perftest.trace.TraceWeaver;
import com.platform.account.net.app.AppConfig;
import com.platform.account.net.utils.NetEnvInitializer;

import netlog.NetLog;

/**
 * Net request manager
 */
@Keep
public class NetRequestManager {
    private static final String TAG = "NetRequestManager";

    /**
     * The holder class is initialized only on the first getInstance call, and JVM class
     * initialization makes that creation thread-safe without locks.
     */
    private static class InstanceHolder {

        private static NetRequestManager instance;

        static {
            TraceWeaver.i(29440);
            instance = new NetRequestManager();
            TraceWeaver.o(29440);
        }
    }

    private NetRequestManager() {
        TraceWeaver.i(29451);
        TraceWeaver.o(29451);
    }

    public static NetRequestManager getInstance() {
        TraceWeaver.i(29457);
		NetRequestManager manager = InstanceHolder.instance;
		TraceWeaver.o(29457);
        return manager;
    }

    /**
     * A null argument aborts the whole setup with a log line, leaving AppContext empty.
     */
    public void init(Context context, AppConfig appConfig) {
        TraceWeaver.i(29462);
        if (context == null || appConfig == null) {
            Log.e(TAG, "context or appConfig is null");
            TraceWeaver.o(29462);
            return;
        }
        AppContext.init(context, appConfig);
        NetEnvInitializer.initialize(context);
        NetLog.init(context, appConfig.getLogLevel(), appConfig.getLogProvider());
        // Runs last because it reads SharedPreferences through the context AppContext.init has
        // just stored.
        HostConfigManager2.init();
        TraceWeaver.o(29462);
    }

    /**
     * A null config is ignored, so the previous one stays in effect.
     */
    public void setAppConfig(AppConfig appConfig) {
        TraceWeaver.i(29472);
        if (appConfig != null) {
            AppContext.setAppConfig(appConfig);
        }
        TraceWeaver.o(29472);
    }

    public AppConfig getAppConfig() {
        TraceWeaver.i(29479);
        AppConfig appConfig = AppContext.getAppConfig();
        TraceWeaver.o(29479);
        return appConfig;
    }

    /**
     * Returns null when no mapping exists for the base URL's scheme and host.
     */
    public String getDefaultHost(String baseUrl) {
        TraceWeaver.i(29487);
        if (AppContext.getHostConfig(baseUrl) == null) {
            TraceWeaver.o(29487);
            return null;
        }
        String defaultHost = AppContext.getHostConfig(baseUrl).getDefaultValue();
        TraceWeaver.o(29487);
        return defaultHost;
    }

    /**
     * Uses the region from the current AppConfig and falls back to the default host when there is
     * no config or its region is empty.
     */
    public String getHostByCurrentRegion(String baseUrl) {
        TraceWeaver.i(29510);
        if (AppContext.getAppConfig() == null || TextUtils.isEmpty(AppContext.getAppConfig().getRegion())) {
            String defaultHost = getDefaultHost(baseUrl);
            TraceWeaver.o(29510);
            return defaultHost;
        }
        String currentHost = getHostByRegion(baseUrl, AppContext.getAppConfig().getRegion());
        TraceWeaver.o(29510);
        return currentHost;
    }

    /**
     * Null when no mapping exists; an empty region gives the default host, otherwise
     * HostMapping.findValueOrDefault picks the value.
     */
    public String getHostByRegion(String baseUrl, String region) {
        TraceWeaver.i(29494);
        if (AppContext.getHostConfig(baseUrl) == null) {
            TraceWeaver.o(29494);
            return null;
        }
        if (TextUtils.isEmpty(region)) {
            String defaultHost = getDefaultHost(baseUrl);
            TraceWeaver.o(29494);
            return defaultHost;
        }
        String hostValue = AppContext.getHostConfig(baseUrl).findValueOrDefault(region);
        TraceWeaver.o(29494);
        return hostValue;
    }

    /**
     * Same checks as the two-argument form, but the lookup is HostMapping.findValue with the extra
     * env argument.
     */
    public String getHostByRegion(String baseUrl, String region, String env) {
        TraceWeaver.i(29502);
        if (AppContext.getHostConfig(baseUrl) == null) {
            TraceWeaver.o(29502);
            return null;
        }
        if (TextUtils.isEmpty(region)) {
            String defaultHost = getDefaultHost(baseUrl);
            TraceWeaver.o(29502);
            return defaultHost;
        }
        String hostValue = AppContext.getHostConfig(baseUrl).findValue(region, env);
        TraceWeaver.o(29502);
        return hostValue;
    }
}
