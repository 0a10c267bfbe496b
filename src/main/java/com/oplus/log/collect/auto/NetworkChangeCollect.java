/*
 * Listens for broadcasts and, on each one, logs a "Network_Info" record, then tells a connection
 * listener when the network is connected again. When a primary sender was supplied, the record is
 * sent on the broadcast thread. Otherwise a new thread sends it through the fallback sender. After
 * logging, it checks the active network, and the hasReceived flag keeps the listener from firing
 * on the first broadcast.
 */
package com.oplus.log.collect.auto;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import en.LogData;

import gn.ConnectionListener;

import kn.FallbackSender;
import kn.PrimarySender;

import pn.LogUtils;

public class NetworkChangeCollect extends BroadcastReceiver {
    /**
     * Starts false and is set at the end of every onReceive, so only the first broadcast sees it
     * false.
     */
    private boolean hasReceived = false;
    private FallbackSender fallbackSender;
    private PrimarySender primarySender;
    public ConnectionListener connectionListener;

    public NetworkChangeCollect(FallbackSender fallbackSender, ConnectionListener connectionListener,
            PrimarySender primarySender) {
        this.fallbackSender = fallbackSender;
        this.connectionListener = connectionListener;
        this.primarySender = primarySender;
    }

    /**
     * Returns true only when the connectivity service exists and reports an active network that is
     * connected; with no active network or no service, it returns false.
     */
    private static boolean isNetworkConnected(Context context) {
        boolean isConnected = false;
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            isConnected = (networkInfo != null && networkInfo.isConnected());
        }
        return isConnected;
    }

    public void onStart(Context context) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (primarySender != null) {
            LogData data = new LogData("Network_Info",
                    LogUtils.getSessionId(),
                    (byte) 4,
                    null,
                    null,
                    null);
            primarySender.send(data, getLogType());
        } else {
            // Each broadcast without a primary sender starts its own thread, so sending never
            // blocks onReceive; if the fallback sender is also null, nothing is logged.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (fallbackSender != null) {
                        LogData data = new LogData("Network_Info",
                                LogUtils.getSessionId(),
                                (byte) 4,
                                null,
                                null,
                                null);
                        fallbackSender.send(data, getLogType());
                    }
                }
            }).start();
        }
        // The listener is only notified for broadcasts after the first one
        if (isNetworkConnected(context)) {
            // Example: the first broadcast arrives while connected, so there is no callback; a
            // later broadcast arrives while connected, so onReconnected fires.
            if (connectionListener != null && hasReceived) {
                connectionListener.onReconnected();
            }
        }
        // Set whatever the connectivity result, so a first broadcast received while offline still
        // arms the listener for later ones.
        hasReceived = true;
    }

    public void onStop(Context context) {
    }

    /**
     * Passed with every record to whichever sender handles it.
     */
    public int getLogType() {
        return 103;
    }
}
