/*
 * Loads per-host country-to-domain mappings, caches them in SharedPreferences and places valid
 * ones into AppContext. init runs once at startup and restores every saved mapping that has not
 * expired. loadHostConfig is called per host: it reuses a fresh in-memory mapping or fetches a new
 * one, then saves and registers it. Two SharedPreferences keys per host, the JSON response and the
 * time of the last successful fetch, tie the two paths together.
 */
package com.platform.account.net;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalreren.perftest.trace.TraceWeaver;
import com.platform.account.net.app.HostMapping;
import com.platform.account.net.netrequest.bean.DynamicHostResponse;
import com.platform.account.net.utils.SpUtils;

import dynamichost.DynamicHostFetcher;

import netlog.NetLog;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HostConfigManager2 {

    /**
     * Needs AppContext.init first, since it reads SharedPreferences through
     * AppContext.getContext().
     */
    public static void init() {
        TraceWeaver.i(29342);
        Map<String, Object> all = SpUtils.getAll(AppContext.getContext());
        for (Map.Entry<String, Object> entry : all.entrySet()) {
            if (entry.getKey() == null || !entry.getKey().startsWith("key_host_config_")) {
                continue;
            }
            // 获取 host 字段 (key_host_config_ + host)
            String host = entry.getKey().substring(16);
            String hostConfigContent = (String) entry.getValue();
            if (TextUtils.isEmpty(hostConfigContent)) {
                NetLog.debug("HostConfigManager", "init, hostConfigContent is null or empty");
                continue;
            }
            Gson gson = new Gson();
            // The anonymous subclass keeps the generic type for Gson.
            Type type = new TypeToken<DynamicHostResponse>() {
                {
                    TraceWeaver.i(29302);
                    TraceWeaver.o(29302);
                }
            }.getType();

            DynamicHostResponse dynamicHost = null;
            try {
                // Malformed JSON is logged and leaves dynamicHost null, so the entry is skipped.
                dynamicHost = gson.fromJson(hostConfigContent, type);
            } catch (Exception e) {
                NetLog.debug("HostConfigManager", "init, exception = " + e.getMessage());
            }
            if (dynamicHost == null) {
                NetLog.debug("HostConfigManager", "init, dynamicHost is null");
                continue;
            }
            // 判断有效期，没有过期则初始化
            long preSuccessTimeMillis = SpUtils.getLong(AppContext.getContext(), preSuccessTimeKey(host), 0);
            long intervalInSecond = (System.currentTimeMillis() - preSuccessTimeMillis) / 1000;
            NetLog.debug("HostConfigManager", "init, currentTimeMillis is: " + System.currentTimeMillis());
            NetLog.debug("HostConfigManager", "init, preSuccessTimeMillis is: " + preSuccessTimeMillis);
            NetLog.debug("HostConfigManager", "init, intervalInSecond is: " + intervalInSecond);
            // The refresh interval is in minutes, so it is multiplied by 60 to compare with
            // elapsed seconds; with an interval of 30 (1800 s) and a save 600 s ago, 600 <= 1800
            // keeps the entry.
            if (intervalInSecond <= dynamicHost.getRefreshInterval() * 60L) {
                NetLog.debug("HostConfigManager", "init, dynamic host is not expired");

            } else {
                NetLog.debug("HostConfigManager", "init, dynamic host is expired");
                continue;
            }
            if (TextUtils.isEmpty(dynamicHost.getCountryDomainMapping())) {
                NetLog.debug("HostConfigManager", "init, dynamicHost.getCountryDomainMapping() is null or empty");
                continue;
            }
            // 过期间隔小于过期时间，则加入缓存
            HostMapping hostConfig = createHostConfig(dynamicHost, preSuccessTimeMillis);
            if (hostConfig != null) {
                AppContext.putHostConfig(host, hostConfig);
            }
        }
        TraceWeaver.o(29342);
    }

    /**
     * Returns true when a usable mapping is in memory after the call; every failure, including an
     * exception, gives false.
     */
    public static boolean loadHostConfig(String host) {
        TraceWeaver.i(29358);
        try {
            // 如果在内存中且未过期则直接使用，否则请求新的
            HostMapping hostConfig = AppContext.getHostConfig(host);
            if (hostConfig != null) {
                NetLog.debug("HostConfigManager", "loadHostConfig, host config is in memory");
                // getExpiresIn() is used here as the millisecond timestamp and getCreatedAt() as a
                // minute count, the same check init makes against the saved time and refresh
                // interval.
                long intervalInSecond = (System.currentTimeMillis() - hostConfig.getExpiresIn()) / 1000;
                NetLog.debug("HostConfigManager", "loadHostConfig, currentTimeMillis is: " + System.currentTimeMillis());
                NetLog.debug("HostConfigManager", "loadHostConfig, preSuccessTime is: " + hostConfig.getExpiresIn());
                NetLog.debug("HostConfigManager", "loadHostConfig, intervalInSecond is: " + intervalInSecond);
                // 判断是否已过期
                if (intervalInSecond <= hostConfig.getCreatedAt() * 60L) {
                    NetLog.debug("HostConfigManager", "loadHostConfig, dynamic host is not expired");
                    // 未过期
                    TraceWeaver.o(29358);
                    return true;
                } else {
                    NetLog.debug("HostConfigManager", "loadHostConfig, dynamic host is expired");
                    // 已过期 走后续请求更新动态域名逻辑
                }
            } else {
                NetLog.debug("HostConfigManager", "loadHostConfig, host config is not in memory");
            }
            // Reached both when no mapping is cached and when the cached one has expired; an
            // expired mapping stays in AppContext until replaced.
            DynamicHostResponse response = DynamicHostFetcher.fetch(host);
            if (response == null || TextUtils.isEmpty(response.getCountryDomainMapping())) {
                // 请求失败
                NetLog.debug("HostConfigManager", "loadHostConfig, response is null or country domain content is empty");
                TraceWeaver.o(29358);
                return false;
            }
            // Taken after a successful fetch so the age of the new mapping starts from now.
            long preSuccessTimeMillis = System.currentTimeMillis();
            NetLog.debug("HostConfigManager", "loadHostConfig, preSuccessTimeMillis is: " + preSuccessTimeMillis);
            HostMapping hostMapping = createHostConfig(response, preSuccessTimeMillis);
            if (hostMapping != null) {
                // 保存动态域名配置等信息
                saveHostConfig(host, response, preSuccessTimeMillis);
                // 记录动态域名配置等信息
                AppContext.putHostConfig(host, hostMapping);
                TraceWeaver.o(29358);
                return true;
            } else {
                NetLog.debug("HostConfigManager", "loadHostConfig, hostConfig is null");
                TraceWeaver.o(29358);
                return false;
            }
        } catch (Exception e) {
            NetLog.debug("HostConfigManager", "loadHostConfig, exception = " + e.getMessage());
            TraceWeaver.o(29358);
            return false;
        }
    }

    /**
     * Writes both keys that init reads back; a null response writes nothing.
     */
    private static void saveHostConfig(String host, DynamicHostResponse dynamicHost, long preSuccessTimeMillis) {
        TraceWeaver.i(29371);
        if (dynamicHost != null) {
            Gson gson = new Gson();
            SpUtils.putString(AppContext.getContext(), hostConfigKey(host), gson.toJson(dynamicHost));
            SpUtils.putLong(AppContext.getContext(), preSuccessTimeKey(host), preSuccessTimeMillis);
        }
        TraceWeaver.o(29371);
    }

    /**
     * Returns null when the domain mapping parses to an empty map, which callers treat as a failed
     * load.
     */
    private static HostMapping createHostConfig(DynamicHostResponse response, long preSuccessTimeMillis) {
        TraceWeaver.i(29378);
        Map<String, String> hosts = parseDomainMapping(response.getCountryDomainMapping());
        NetLog.debug("HostConfigManager", "createHostConfig, host config map = " + hosts);
        if (hosts.isEmpty()) {
            TraceWeaver.o(29378);
            return null;
        }
        HostMapping hostMapping = new HostMapping(hosts, response.getRefreshInterval(), preSuccessTimeMillis);
        TraceWeaver.o(29378);
        return hostMapping;
    }

    /**
     * parse countryDomainConfig
     *
     * @param countryDomainConfig countryDomainConfig
     * @return Map<String, String>
     */
    private static Map<String, String> parseDomainMapping(String countryDomainConfig) {
        TraceWeaver.i(29386);
        // Starts as an empty map so empty or unparseable input still yields an empty, non-null
        // result; on success Gson's own map replaces it.
        Map<String, String> hostConfig = new ConcurrentHashMap<>();
        if (!TextUtils.isEmpty(countryDomainConfig)) {
            try {
                Gson gson = new Gson();
                Type entityType = new TypeToken<Map<String, String>>() {
                    {
                        TraceWeaver.i(29316);
                        TraceWeaver.o(29316);
                    }
                }.getType();
                hostConfig = gson.fromJson(countryDomainConfig, entityType);
            } catch (Exception e) {
                NetLog.warn("HostConfigManager", e.toString());
            }
        }
        TraceWeaver.o(29386);
        return hostConfig;
    }

    /**
     * This prefix must match the one init filters on and the 16-character offset it strips.
     */
    private static String hostConfigKey(String host) {
        TraceWeaver.i(29394);
        String str = "key_host_config_" + host;
        TraceWeaver.o(29394);
        return str;
    }

    private static String preSuccessTimeKey(String host) {
        TraceWeaver.i(29400);
        String str = "key_pre_success_time_" + host;
        TraceWeaver.o(29400);
        return str;
    }
}
