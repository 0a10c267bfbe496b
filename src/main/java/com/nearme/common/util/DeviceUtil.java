package com.nearme.common.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.File;

import appcontext.AppContextHolder;

/**
 * Device facts from Build, Settings and the system services. Identifiers (IMEI, serial, Android id)
 * are read only after setPermissionPassed(true), i.e. once the user has agreed at start; before that
 * they are empty. OpenId and OAID come from a vendor id service this build has none of, so they are
 * empty and callers take their fallbacks.
 */
public class DeviceUtil {

    private static volatile boolean permissionPassed;

    public static void setPermissionPassed(boolean passed) {
        permissionPassed = passed;
    }

    public static boolean isPermissionPassed() {
        return permissionPassed;
    }

    /** Empty before the permission pass, without READ_PHONE_STATE, or from Android 10 on. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        if (!permissionPassed || context == null || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getImei();
            return imei == null ? "" : imei;
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static String g(Context context) {
        return getImei(context);
    }

    public static String getImei() {
        return getImei(AppContextHolder.getContext());
    }

    /** The IMEI where it can be read, else the Android id. */
    public static String getDeviceId(Context context) {
        String imei = getImei(context);
        return imei.isEmpty() ? androidId(context) : imei;
    }

    public static String getDeviceId() {
        return getDeviceId(AppContextHolder.getContext());
    }

    public static String getAndroidId() {
        return androidId(AppContextHolder.getContext());
    }

    private static String androidId(Context context) {
        if (!permissionPassed || context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** Build.UNKNOWN when the serial may not be read. */
    @SuppressLint("MissingPermission")
    public static String getSerialNumber() {
        if (!permissionPassed) {
            return Build.UNKNOWN;
        }
        try {
            return Build.getSerial();
        } catch (SecurityException e) {
            return Build.UNKNOWN;
        }
    }

    public static String getOpenId() {
        return "";
    }

    /** Hears the open id once it is known, with the id service's extra data. */
    public interface OpenIdCallback {
        void onOpenId(String openId, String extra);
    }

    /** The open id known now; the callback hears it as well (there is no id service to wait for). */
    public static String getOpenId(OpenIdCallback callback) {
        String openId = getOpenId();
        if (callback != null) {
            callback.onOpenId(openId, "");
        }
        return openId;
    }

    public static String getOaid() {
        return "";
    }

    /** The first part of the user agent: the device maker. */
    public static String getUaPrefix() {
        return Build.MANUFACTURER;
    }

    /** The Android platform level the app runs on. */
    public static int getPlatform() {
        return Build.VERSION.SDK_INT;
    }

    /** The system build the device runs, e.g. its display id. */
    public static String getRoleId() {
        return Build.DISPLAY;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String w() {
        return Build.MODEL;
    }

    public static String getAndroidDevice() {
        return Build.DEVICE;
    }

    /** The SDK level, e.g. 29; callers compare it as text with configured versions. */
    public static int getAndroidVersion() {
        return Build.VERSION.SDK_INT;
    }

    /** The Android release, e.g. "10". */
    public static String q() {
        return Build.VERSION.RELEASE;
    }

    /** The system's version; on a plain Android system that is the Android release. */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String m() {
        return getOsVersion();
    }

    /** The ROM's build name (Build.DISPLAY). */
    public static String getRomVersion() {
        return Build.DISPLAY;
    }

    public static String y() {
        return getRomVersion();
    }

    /** A vendor ROM states its version code in its own system properties; plain Android has none: 0. */
    public static int getRomVersionCode() {
        return 0;
    }

    public static boolean isCustomRom() {
        return getRomVersionCode() > 0;
    }

    public static boolean isVendorRom() {
        return getRomVersionCode() > 0;
    }

    /** The user-agent head: the brand. */
    public static String v() {
        return Build.BRAND;
    }

    /** The user-agent's device field: the SDK level. */
    public static int p() {
        return Build.VERSION.SDK_INT;
    }

    /** "WIFI", "MOBILE", ... as the active network names itself; "UNAVAILABLE" without one. */
    public static String getNetworkType() {
        Context context = AppContextHolder.getContext();
        ConnectivityManager cm = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? "UNAVAILABLE" : info.getTypeName();
    }

    /** The external cache when asked for and mounted, else the internal one. */
    public static File getCacheDir(Context context, boolean external) {
        if (external) {
            File dir = context.getExternalCacheDir();
            if (dir != null) {
                return dir;
            }
        }
        return context.getCacheDir();
    }

    /** Window.setNavigationBarColor exists from Lollipop on. */
    public static boolean supportsNavigationBarColor() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** Lists bounce past their ends (over-scroll), which the framework draws from Gingerbread on. */
    public static boolean supportOverScroll() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }
}
