package com.oplus.play.core.util;

import android.content.Context;

/**
 * Network availability for the settings and welfare screens; see {@link NetworkUtils}.
 */
public class NetworkUtil2 {

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return NetworkUtils.isNetworkConnected(context);
    }

    public static boolean isAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }
}
