/*
 * Hands out one WebSocketClient per ClientType from a static cache. The first request for a type
 * builds the client and, if asked, installs an SSL socket factory; later requests return the
 * cached instance unchanged. Only WEBSOCKET produces a client, a reconnecting one given the shared
 * network checker. The checker is created lazily with fixed answers unless setNetworkChecker
 * supplies another before the client is built.
 */
package com.nearme.play.net.websocket.core;

import android.content.Context;

import app.net.websocket.ReconnectingWebSocketClient;

import net.elvilio.NetworkMonitor;
import net.elvilio.WebSocketClient;

import ssl.SslContextFactory;

import java.util.HashMap;
import java.util.Map;

import logging.Logger;

public class ClientFactory {
    /**
     * Static and shared by all callers for the process lifetime, so the first getClient call per
     * type fixes that client's configuration.
     */
    private static final Map<ClientType, WebSocketClient> clientCache = new HashMap<>();

    private static WebSocketClient createClient(ClientType type) {
        if (type == ClientType.WEBSOCKET) {
            ReconnectingWebSocketClient client = new ReconnectingWebSocketClient();
            client.setAppState(getNetworkChecker());
            return client;
        } else {
            return null;
        }
    }

    public static WebSocketClient getClient(Context context, ClientType type, boolean isVerifyCer) {
        // A cached entry is returned whatever context or isVerifyCer is passed, so those arguments
        // only take effect on the first call for a type.
        if (clientCache.containsKey(type)) {
            return clientCache.get(type);
        }
        WebSocketClient client = createClient(type);
        // If SSL setup throws, the exception is logged and the client is still cached and returned
        // without the custom socket factory.
        if (isVerifyCer) {
            try {
                SslContextFactory sslConfig = new SslContextFactory();
                sslConfig.init(context);
                client.setSocketFactory(sslConfig.getSslContext().getSocketFactory());
            } catch (Exception e) {
                Logger.error("ClientFactory", "exception:" + e);
            }
        }
        // The put happens whatever createClient returned, so non-WEBSOCKET types cache a null
        // result.
        clientCache.put(type, client);

        return client;
    }

    public enum ClientType {
        WEBSOCKET,
        NETTY,
        TCP,
        UDP
    }

    /**
     * Clients already created keep the checker instance they were given, so replacing this field
     * affects only clients created afterwards.
     */
    private static NetworkMonitor networkChecker;

    /**
     * Default checker reports the network as always available and the app as never in the
     * background; it is created once and reused.
     */
    private static NetworkMonitor getNetworkChecker() {
        if (networkChecker == null) {
            networkChecker = new NetworkMonitor() {

                @Override
                public boolean isNetworkAvailable() {
                    return true;
                }

                @Override
                public boolean isConnected() {
                    return false;
                }
            };
        }
        return networkChecker;
    }

    /**
     * Must run before the first getClient for a type to affect that type's cached client; passing
     * null makes the next lookup build a new default checker.
     */
    public static void setNetworkChecker(NetworkMonitor checker) {
        networkChecker = checker;
    }
}
