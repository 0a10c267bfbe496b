package com.heytap.httpdns.env;

import android.content.Context;
import android.content.SharedPreferences;

import com.heytap.common.util.Md5UtilKt;

import java.util.concurrent.ExecutorService;

import device.DeviceInfo;
import o4.Logger2;

/**
 * Stands in for the http dns SDK's DeviceResource: what the http dns logics share (the context,
 * logger, preferences, the device's facts, the background executor) and the key the http dns
 * server hands out (TAP-GSLB-KEY), kept in the preferences and sent back with later requests.
 */
public class DeviceResource {
    private static final String KEY_GSLB = "gslb_key";

    private final Context context;
    private final Logger2 logger;
    private final SharedPreferences spConfig;
    private final DeviceInfo deviceInfo;
    private final ExecutorService executor;

    public DeviceResource(Context context, Logger2 logger, SharedPreferences spConfig, DeviceInfo deviceInfo,
                          ExecutorService executor) {
        this.context = context;
        this.logger = logger;
        this.spConfig = spConfig;
        this.deviceInfo = deviceInfo;
        this.executor = executor;
    }

    public Context getContext() { return context; }

    public Logger2 getLogger() { return logger; }

    public ExecutorService getExecutor() { return executor; }

    public SharedPreferences sharedPreferences() { return spConfig; }

    public DeviceInfo getDeviceInfo() { return deviceInfo; }

    public String gslbKey() { return spConfig.getString(KEY_GSLB, ""); }

    /** A null or empty key (the server sent none) keeps the stored one. */
    public void saveGslbKey(String key) {
        if (key != null && !key.isEmpty()) {
            spConfig.edit().putString(KEY_GSLB, key).apply();
        }
    }

    /** The TAP-GSLB signature of a request to host: the md5 of the host and the stored key. */
    public String gslbSign(String host) {
        return Md5UtilKt.md5(host + gslbKey());
    }
}
