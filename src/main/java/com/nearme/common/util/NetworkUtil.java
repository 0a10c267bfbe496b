/*
 * Reports the device's connection type (none, Wi-Fi, or a 2G/3G/4G mobile generation) along with
 * operator and connection detail strings. The public query methods run the full
 * ConnectivityManager lookup on the calling thread. For change notification, a broadcast receiver
 * queues a query on a background HandlerThread, and the result is posted to the main looper, where
 * each registered listener is called with it. Results are shared enum constants whose detail,
 * extra and operator fields each query rewrites.
 */
package com.nearme.common.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import appcontext.AppContextHolder;
import common.Singleton;

public class  NetworkUtil {

    /**
     * The copy-on-write set lets main-thread dispatch iterate while listeners are added or removed
     * from other threads, and holds each listener at most once.
     */
    private static Set<NetworkStateListener> listeners = new CopyOnWriteArraySet();

    public static enum NetworkState {
        UNAVAILABLE("unavailable"),
        NET_2G(""),
        NET_3G(""),
        NET_4G(""),
        WIFI("wifi");
        /**
         * These mutable fields belong to the single enum constant, so every query returning this
         * state overwrites them for everyone holding it.
         */
        private String detail;
        private String extra;
        private String name;
        private String operator;

        private NetworkState(String name) {
            this.name = name;
        }

        public String getDetail() {
            return this.detail;
        }

        public String getExtra() {
            return this.extra;
        }

        public String getName() {
            return this.name;
        }

        public String getOperator() {
            return this.operator;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }

        public void setOperator(String operator) {
            this.operator = operator;
        }
    }

    public interface NetworkStateListener {
        void onNetworkStateChanged(NetworkState networkState);
    }

    private static final HandlerThread workerThread = new HandlerThread("thread_networkutil", 10);
    static {
        // Started here so its looper exists before checkHandler, declared below, calls
        // getLooper().
        workerThread.start();
    }

    // Queries the network state on the worker thread and hands it to the main thread
    private static final Handler checkHandler = new Handler(workerThread.getLooper(), new Handler.Callback() {
        // Reads dispatchHandler only when a message is handled, after class initialization has
        // assigned it, though that field is declared further down.
        public boolean handleMessage(Message message) {
            NetworkState state = queryNetworkState(AppContextHolder.getContext());
            // Drops any undelivered older result so listeners receive only the newest state.
            dispatchHandler.removeMessages(0);
            Message message2 = Message.obtain();
            message2.what = 0;
            message2.obj = state;
            dispatchHandler.sendMessage(message2);
            return true;
        }
    });

    private static final Singleton<BroadcastReceiver, Void> networkReceiver = new Singleton<BroadcastReceiver, Void>() {

        @Override
        protected BroadcastReceiver create(Void arg2) {
            return new BroadcastReceiver() {

                public void onReceive(Context context, Intent intent) {
                    // Removing a pending query before sending collapses a burst of broadcasts into
                    // a single query on the worker thread.
                    checkHandler.removeMessages(0);
                    checkHandler.sendEmptyMessage(0);
                }
            };
        }
    };

    private static final Handler dispatchHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {

        public boolean handleMessage(Message message) {
            // Only messages carrying a NetworkState reach listeners; others are consumed without
            // effect.
            if (message.obj instanceof NetworkState) {
                final NetworkState state = (NetworkState) message.obj;
                for (final NetworkStateListener listener : listeners) {
                    if (listener != null) {
                        listener.onNetworkStateChanged(state);
                    }
                }
            }
            return true;
        }
    });

    /**
     * Prefers the network's extra info, falling back to the subtype name when that is null.
     */
    private static String getNetworkDetail(NetworkInfo networkInfo) {
        String extra = networkInfo.getExtraInfo();
        if (extra == null) {
            return networkInfo.getSubtypeName();
        }
        return extra;
    }

    /**
     * A network counts only if it is connected, connecting or roaming. Wi-Fi and mobile types are
     * classified, and any other type stays null and becomes UNAVAILABLE. For example, an active
     * mobile network with subtype LTE yields NET_4G, with extra from getNetworkDetail and detail
     * set to the subtype name.
     */
    private static NetworkState queryNetworkState(Context context) {
        NetworkInfo networkInfo = null;
        NetworkState networkState = null;
        try {
            networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (networkInfo != null && (networkInfo.isConnectedOrConnecting() || networkInfo.isRoaming())) {
                networkState = null;
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    networkState = NetworkState.WIFI;
                }
                if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    String subtypeName = networkInfo.getSubtypeName();
                    switch (networkInfo.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            networkState = NetworkState.NET_2G;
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
                            networkState = NetworkState.NET_3G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            networkState = NetworkState.NET_4G;
                            break;
                        default:
                            // Subtypes outside the lists above are judged by subtype name: a
                            // TD-SCDMA name counts as 3G, anything else as 2G.
                            if (subtypeName.equalsIgnoreCase("TD-SCDMA")
                                    || subtypeName.equalsIgnoreCase("")
                                    || subtypeName.equalsIgnoreCase("")) {
                                networkState = NetworkState.NET_3G;
                            } else {
                                networkState = NetworkState.NET_2G;
                                networkState.setExtra(getNetworkDetail(networkInfo));
                            }
                            break;
                    }
                }
            } else {
                networkState = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (networkState == null) {
            networkState = NetworkState.UNAVAILABLE;
        }
        // Wi-Fi always reports the fixed extra "wifi". Other states take extra and detail from the
        // network info, and keep their earlier values when there is no active network.
        if (networkState == NetworkState.WIFI) {
            networkState.setExtra("wifi");
            networkState.setDetail(networkInfo != null ? getNetworkDetail(networkInfo) : null);
        } else {
            if (networkInfo != null) {
                networkState.setExtra(getNetworkDetail(networkInfo));
                networkState.setDetail(networkInfo.getSubtypeName());
            }
        }
        // This telephony lookup sits outside the try, so a failure here reaches the caller. A null
        // or empty operator name is stored as "unknown".
        String operatorName = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
        if (operatorName != null && operatorName.length() != 0) {
            networkState.setOperator(operatorName);
        } else {
            networkState.setOperator("unknown");
        }
        return networkState;
    }

    public static boolean isMobileNetwork(Context context) {
        NetworkState queryNetworkState = queryNetworkState(context);
        // True only for NET_2G, NET_3G or NET_4G.
        return (queryNetworkState == NetworkState.UNAVAILABLE || queryNetworkState == NetworkState.WIFI) ? false : true;
    }

    public static boolean isNetworkConnected(Context context) {
        return queryNetworkState(context) != NetworkState.UNAVAILABLE;
    }

    public static boolean isWifiNetwork(Context context) {
        return queryNetworkState(context) == NetworkState.WIFI;
    }

    /**
     * Runs the query synchronously on the caller's thread, unlike the listener path, which goes
     * through the worker thread.
     */
    public static NetworkState getNetworkState(Context context) {
        return queryNetworkState(context);
    }
}
