/*
 * Reads a fixed package's platformVersion metadata, version code and version name. It also wraps
 * ValriLio for the install check, URL checks and stats logging. Each version query first calls
 * isInstalled, which delegates to ValriLio.isSupported. A query answers -1 or null when that check
 * fails or when the package lookup throws.
 */
package app.game;

import android.content.Context;
import android.content.pm.PackageManager;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.Map;

import logging.Logger2;
import valrilio.ValriLio;

public final class XGameVersionUtil {
    public static int getPlatformVersion(Context context) {
        TraceWeaver.i(84433);
        if (!isInstalled(context)) {
            TraceWeaver.o(84433);
            return -1;
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            // Without GET_META_DATA, metaData is null and the get throws, landing in the catch.
            Object platformVersion = packageManager.getApplicationInfo("com.heytap.xgame", PackageManager.GET_META_DATA).metaData.get("platformVersion");
            // A value stored as another type, such as a string, yields -1, the same as a missing
            // key.
            int result = platformVersion instanceof Integer ? (Integer) platformVersion : -1;
            TraceWeaver.o(84433);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            TraceWeaver.o(84433);
            return -1;
        }
    }

    public static int getVersionCode(Context context) {
        TraceWeaver.i(84440);
        if (!isInstalled(context)) {
            TraceWeaver.o(84440);
            return -1;
        }
        try {
            // versionCode is the integer code from PackageInfo, read with no extra flags.
            int pkgVerCode = context.getPackageManager().getPackageInfo("com.heytap.xgame", 0).versionCode;
            TraceWeaver.o(84440);
            return pkgVerCode;
        } catch (Exception e) {
            e.printStackTrace();
            TraceWeaver.o(84440);
            return -1;
        }
    }

    public static String getVersionName(Context context) {
        TraceWeaver.i(84445);
        if (!isInstalled(context)) {
            TraceWeaver.o(84445);
            return null;
        }
        try {
            String pkgVerName = context.getPackageManager().getPackageInfo("com.heytap.xgame", 0).versionName;
            TraceWeaver.o(84445);
            return pkgVerName;
        } catch (Exception e) {
            e.printStackTrace();
            TraceWeaver.o(84445);
            return null;
        }
    }

    public static void reportStats(boolean warmUp) {
        TraceWeaver.i(84414);
        if (warmUp) {
            ValriLio.warmUp();
        }
        // Registers the callback on every call; warmUp only decides whether ValriLio.warmUp runs
        // first.
        ValriLio.registerCallback(map -> logStats(map));
        TraceWeaver.o(84414);
    }

    public static boolean isVersionAtLeast(Context context, Integer minVersion) {
        TraceWeaver.i(84427);
        if (minVersion == null) {
            TraceWeaver.o(84427);
            return false;
        }
        // The && keeps getPlatformVersion from running when the package is not installed. Because
        // failures give -1, an installed package without the metadata passes only when minVersion
        // is -1 or less. With platformVersion 1050 and minVersion 1040 the result is true.
        boolean result = isInstalled(context) && getPlatformVersion(context) >= minVersion.intValue();
        TraceWeaver.o(84427);
        return result;
    }

    private static void logStats(Map map) {
        StringBuilder sb = new StringBuilder();
        // Builds one line of [key:value] pairs in the map's key order, for example [a:1][b:2]. A
        // value that is not a String throws ClassCastException.
        for (Object key : map.keySet()) {
            sb.append("[");
            sb.append(key);
            sb.append(":");
            sb.append((String) map.get(key));
            sb.append("]");
        }
        Logger2.info("stat", sb.toString());
    }

    public static boolean isInstalled(Context context) {
        TraceWeaver.i(84424);
        boolean isSupported = ValriLio.isSupported(context);
        TraceWeaver.o(84424);
        return isSupported;
    }

    public static boolean isAllowed(String url) {
        TraceWeaver.i(84431);
        boolean isValidUrl = ValriLio.isValidUrl(url);
        TraceWeaver.o(84431);
        return isValidUrl;
    }
}
