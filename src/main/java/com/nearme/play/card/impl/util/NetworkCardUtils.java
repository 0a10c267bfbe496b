/*
 * Keeps a process-wide cache of network availability and a type name: "wifi", "2g", "3g", "4g", a
 * raw mobile subtype name, or "unavailable". init registers one ConnectivityManager network
 * request, and its callbacks call updateNetworkState, which rewrites the two static fields.
 * getNetTypeName, isInWifi and isNetworkAvailable only read that cache. Until a callback arrives,
 * availability reads true while the type name reads "unavailable". isNetAvailable falls back to
 * asking ConnectivityManager directly when the cached flag is false.
 */
package com.nearme.play.card.impl.util;

import logging.LogUtil;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.concurrent.atomic.AtomicBoolean;

public final class NetworkCardUtils {
    public static final String TAG = "NetworkUtils";
    /**
     * Set by init and read by the network callbacks to reach the connectivity service.
     */
    private static Context mContext;
    private static boolean inited;
    /**
     * Starts true, so callers treat the network as usable until a callback reports otherwise.
     */
    private static final AtomicBoolean mISNetworkAvailable;
    /**
     * Volatile, so a name written inside a network callback is visible to readers on other
     * threads.
     */
    private static volatile String mCurrentNetTypeName;

    static {
        TraceWeaver.i(120656);
        inited = false;
        mISNetworkAvailable = new AtomicBoolean(true);
        mCurrentNetTypeName = "unavailable";
        TraceWeaver.o(120656);
    }

    public NetworkCardUtils() {
        TraceWeaver.i(120638);
        TraceWeaver.o(120638);
    }

    public static String getCurrentNetTypeName(NetworkInfo networkInfo) {
        TraceWeaver.i(120653);
        // Also returned for null info and for a disconnected network.
        String typeName = "unavailable";
        if (networkInfo == null) {
            TraceWeaver.o(120653);
            return typeName;
        }
        if (networkInfo.isConnected()) {
            // Any other connected type keeps "unavailable".
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                typeName = "wifi";
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Starts as the raw subtype name, so an unlisted subtype keeps it unless the
                // default branch below matches.
                typeName = networkInfo.getSubtypeName();
                // For example NETWORK_TYPE_LTE gives "4g".
                switch (networkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        typeName = "2g";
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        typeName = "3g";
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        typeName = "4g";
                        break;
                    default:
                        // Unlisted subtypes are matched by name, case-insensitively: a subtype
                        // named "wcdma" becomes "3g", while any other name is returned unchanged.
                        if (!typeName.equalsIgnoreCase("TD-SCDMA") && !typeName.equalsIgnoreCase("WCDMA") && !typeName.equalsIgnoreCase("CDMA2000")) {
                            break;
                        } else {
                            typeName = "3g";
                            break;
                        }
                }
            }
        }
        TraceWeaver.o(120653);
        return typeName;
    }

    /**
     * The context is ignored; the cached name is returned, so it stays "unavailable" until init's
     * callback reports a network.
     */
    public static String getNetTypeName(Context context) {
        TraceWeaver.i(120652);
        String netTypeName = mCurrentNetTypeName;
        TraceWeaver.o(120652);
        return netTypeName;
    }

    /**
     * Removes the surrounding quotes from the SSID, e.g. "\"Home\"" becomes "Home". A lone quote
     * character is left as is because the length must exceed 1.
     */
    public static String getWifiSSID(Context context) {
        TraceWeaver.i(120654);
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        String ssid = wifiManager.getConnectionInfo().getSSID();
        if (!TextUtils.isEmpty(ssid) && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        TraceWeaver.o(120654);
        return ssid;
    }

    /**
     * Registers at most once through the inited flag. A null context returns before inited is set,
     * so a later call can still register. inited is set even when no ConnectivityManager is found,
     * so later calls never retry.
     */
    public static void init(Context context) {
        TraceWeaver.i(120639);
        if (inited) {
            TraceWeaver.o(120639);
            return;
        }
        if (context == null) {
            TraceWeaver.o(120639);
            return;
        }
        mContext = context;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        // Asks for an internet-capable network carried over cellular or wifi.
        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        if (connectivityManager != null) {
            connectivityManager.requestNetwork(builder.build(), new ConnectivityManager.NetworkCallback() {
                {
                    TraceWeaver.i(120625);
                    TraceWeaver.o(120625);
                }

                @Override
                public void onAvailable(Network network) {
                    TraceWeaver.i(120629);
                    LogUtil.debug("NetworkUtils", "connectivityManager onAvailable");
                    // The Network argument is not used; updateNetworkState re-reads the active
                    // network info instead.
                    NetworkCardUtils.updateNetworkState(NetworkCardUtils.mContext, true);
                    TraceWeaver.o(120629);
                }

                @Override
                public void onLost(@NonNull Network network) {
                    TraceWeaver.i(120634);
                    LogUtil.debug("NetworkUtils", "connectivityManager onLost");
                    NetworkCardUtils.updateNetworkState(NetworkCardUtils.mContext, false);
                    TraceWeaver.o(120634);
                }

                @Override
                public void onUnavailable() {
                    TraceWeaver.i(120631);
                    LogUtil.debug("NetworkUtils", "connectivityManager onUnavailable");
                    NetworkCardUtils.updateNetworkState(NetworkCardUtils.mContext, false);
                    TraceWeaver.o(120631);
                }
            });
        }
        inited = true;
        TraceWeaver.o(120639);
    }

    /**
     * Reads only the cache, so it stays false until an onAvailable callback has recorded "wifi".
     */
    public static boolean isInWifi() {
        TraceWeaver.i(120645);
        boolean equals = "wifi".equals(mCurrentNetTypeName);
        TraceWeaver.o(120645);
        return equals;
    }

    /**
     * Returns early on the cached flag. Otherwise it queries the active network directly, so it
     * can return true after a callback set the flag false; this fallback does not update the
     * cache.
     */
    public static boolean isNetAvailable(Context context) {
        TraceWeaver.i(120647);
        if (isNetworkAvailable(context)) {
            TraceWeaver.o(120647);
            return true;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            TraceWeaver.o(120647);
            return false;
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable()) {
            TraceWeaver.o(120647);
            return false;
        }
        TraceWeaver.o(120647);
        return true;
    }

    @Deprecated
    public static boolean isNetworkAvailable(Context context) {
        TraceWeaver.i(120650);
        boolean available = mISNetworkAvailable.get();
        TraceWeaver.o(120650);
        return available;
    }

    /**
     * On loss, the flag and name are cleared together. On availability, the name is derived from
     * the active network info before the flag is set true.
     */
    private static void updateNetworkState(Context context, boolean available) {
        TraceWeaver.i(120641);
        try {
            if (!available) {
                mISNetworkAvailable.set(false);
                mCurrentNetTypeName = "unavailable";
            } else {
                // If the service or the active info lookup throws, the Throwable catch below
                // swallows it and the earlier cached values stay in place.
                mCurrentNetTypeName = getCurrentNetTypeName(((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo());
                mISNetworkAvailable.set(true);
            }
        } catch (Throwable unused) {
        }
        TraceWeaver.o(120641);
    }
}
