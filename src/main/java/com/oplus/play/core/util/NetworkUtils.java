package com.oplus.play.core.util;

import android.content.Context;

/**
 * Network checks for callers that hold a Context; the state comes from {@link NetworkStateManager}.
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        return NetworkStateManager.isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return NetworkStateManager.isNetworkAvailable(context);
    }

    public static boolean isConnected(Context context) {
        return NetworkStateManager.isNetworkAvailable(context);
    }

    /** wifi / 2G / 3G / 4G / 5G / other / unavailable */
    public static String getNetworkType() {
        return NetworkStateManager.getNetTypeName();
    }

    public static boolean isWifiConnected() {
        return NetworkStateManager.isInWifi();
    }

    public static boolean isMobileNetwork(Context context) {
        return NetworkStateManager.getNetType(context) == 0;
    }
}
