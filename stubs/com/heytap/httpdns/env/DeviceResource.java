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
 * The SDK's logics read each both as a property and as a call, so both forms are here.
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

    public Context appContext() { return context.getApplicationContext(); }

    public Logger2 getLogger() { return logger; }

    public Logger2 logger() { return logger; }

    public ExecutorService getExecutor() { return executor; }

    public ExecutorService executor() { return executor; }

    public ExecutorService getIoExecutor() { return executor; }

    public ExecutorService ioExecutor() { return executor; }

    public SharedPreferences getSpConfig() { return spConfig; }

    public SharedPreferences spConfig() { return spConfig; }

    public SharedPreferences getSharedPreferences() { return spConfig; }

    public SharedPreferences sharedPreferences() { return spConfig; }

    public DeviceInfo getDeviceInfo() { return deviceInfo; }

    public DeviceInfo deviceInfo() { return deviceInfo; }

    public String getGslbKey() { return spConfig.getString(KEY_GSLB, ""); }

    public String gslbKey() { return getGslbKey(); }

    /** A null or empty key (the server sent none) keeps the stored one. */
    public void setGslbKey(String key) {
        if (key != null && !key.isEmpty()) {
            spConfig.edit().putString(KEY_GSLB, key).apply();
        }
    }

    public void saveGslbKey(String key) { setGslbKey(key); }

    /** The TAP-GSLB signature of a request to host: the md5 of the host and the stored key. */
    public String gslbSign(String host) {
        return Md5UtilKt.md5(host + getGslbKey());
    }
}
