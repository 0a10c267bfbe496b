/*
 * Reads facts about the installed instant platform package: API level and version from its
 * manifest metadata, and version code and name from its package info. It also wraps
 * request-builder calls for install state, channel and package support. Each getter checks
 * installation first and returns -1 or null when the platform is absent or the lookup throws.
 * initStat registers a statistics listener once, guarded by statRegistered.
 */
package app.game;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.Map;

import hap.HapRequestBuilder;
import logging.Logger2;

/**
 * Desc 快游戏工具类
 */
public final class InstantPlatformUtil {
    /**
     * Set by the first initStat and never cleared here. Later calls do nothing, including calls
     * that ask for a platform reset.
     */
    private static boolean statRegistered;

    /**
     * Returns the Integer under metadata key "api_level". A missing key, a non-Integer value, or
     * an exception from absent metadata all give -1.
     */
    public static int getPlatformApiLevel(Context context) {
        TraceWeaver.i(85007);
        if (!isPlatformInstalled(context)) {
            TraceWeaver.o(85007);
            return -1;
        }

        PackageManager packageManager = context.getPackageManager();
        int apiLevel = -1;
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo("com.nearme.instant.platform", PackageManager.GET_META_DATA);
            Object object = applicationInfo.metaData.get("api_level");
            if (object instanceof Integer) {
                apiLevel = (Integer) object;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        TraceWeaver.o(85007);
        return apiLevel;
    }

    /**
     * 获取平台版本 int值
     */
    public static int getPlatformVersion(Context context){
        // Same lookup as getPlatformApiLevel, but for "platformVersion". isPlatformAtLeast
        // compares against this value.
        TraceWeaver.i(85003);
        if (!isPlatformInstalled(context)) {
            TraceWeaver.o(85003);
            return -1;
        }

        PackageManager packageManager = context.getPackageManager();
        int version = -1;
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo("com.nearme.instant.platform", PackageManager.GET_META_DATA);
            Object object = applicationInfo.metaData.get("platformVersion");
            if (object instanceof Integer) {
                version = (Integer) object;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        TraceWeaver.o(85003);
        return version;
    }

    /**
     * 获取平台版本号 数字
     */
    public static int getPlatformVersionCode(Context context) {
        TraceWeaver.i(85015);
        if (!isPlatformInstalled(context)) {
            TraceWeaver.o(85015);
            return -1;
        }

        // Any lookup failure, such as the package not being found, prints the trace and returns
        // -1.
        int versionCode;
        try {
            PackageManager pm = context.getPackageManager();
            versionCode = pm.getPackageInfo("com.nearme.instant.platform", 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            TraceWeaver.o(85015);
            return -1;
        }
        TraceWeaver.o(85015);
        return versionCode;
    }

    /**
     * 获取平台版本名 字符串
     */
    public static String getPlatformVersionName(Context context) {
        TraceWeaver.i(85021);
        if (!isPlatformInstalled(context)) {
            TraceWeaver.o(85021);
            return null;
        }

        // On a lookup failure this returns null, matching the result when the platform is not
        // installed.
        String versionName;
        try {
            PackageManager pm = context.getPackageManager();
            versionName = pm.getPackageInfo("com.nearme.instant.platform", 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            TraceWeaver.o(85021);
            return null;
        }
        TraceWeaver.o(85021);
        return versionName;
    }

    /**
     * changePlatform resets the builder's platform before the listener is set, but only on the
     * first call.
     */
    public static void initStat(boolean changePlatform) {
        TraceWeaver.i(84993);
        if(statRegistered){
            TraceWeaver.o(84993);
            return;
        }
        if (changePlatform) {
            HapRequestBuilder.resetPlatform();
        }
        HapRequestBuilder.setStatListener(data -> logStatMap(data));
        statRegistered = true;
        TraceWeaver.o(84993);
    }

    public static boolean isPlatformInstalled(Context context) {
        TraceWeaver.i(84998);
        if (context == null) {
            TraceWeaver.o(84998);
            return false;
        }
        boolean result = HapRequestBuilder.isInstalled(context);
        TraceWeaver.o(84998);
        return result;
    }

    /**
     * Returns false for a null context or version. Otherwise the platform must be installed and
     * have platformVersion >= version. For example, 1100 against 1000 gives true, and an absent
     * platform (-1) gives false.
     */
    public static boolean isPlatformAtLeast(Context context, Integer version) {
        TraceWeaver.i(84999);
        if (version == null || context == null) {
            TraceWeaver.o(84999);
            return false;
        }
        boolean result = HapRequestBuilder.isInstalled(context) && getPlatformVersion(context) >= version;
        TraceWeaver.o(84999);
        return result;
    }

    /**
     * Formats the map as bracketed pairs in iteration order, so {a=1, b=2} becomes "[a:1][b:2]",
     * and logs it at verbose level.
     */
    private static void logStatMap(Map<String, String> data) {
        StringBuilder sb = new StringBuilder();
        for (String key : data.keySet()) {
            sb.append("[");
            sb.append(key);
            sb.append(":");
            sb.append(data.get(key));
            sb.append("]");
        }
        Logger2.verbose("stat", sb.toString());
    }

    public static String getPlatformChannel(Context context) {
        TraceWeaver.i(84996);
        String result = HapRequestBuilder.getChannel(context);
        TraceWeaver.o(84996);
        return result;
    }

    public static boolean isSupportedPackage(String pkg) {
        TraceWeaver.i(85000);
        boolean result = HapRequestBuilder.isSupported(pkg);
        TraceWeaver.o(85000);
        return result;
    }
}
