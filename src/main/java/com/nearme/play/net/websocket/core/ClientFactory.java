package com.nearme.play.net.websocket.core;

import ad.NetworkChecker;
import ad.WebSocketClient;

import android.content.Context;

import bd.WebSocketClientImpl;

import ed.SslConfig;

import java.util.HashMap;
import java.util.Map;

import logging.Logger;

/**
 * Builds one client per ClientType and caches it for the life of the process.
 */
public class ClientFactory {
    /**
     * Plain HashMap with no synchronization; concurrent first calls to getClient can each build a
     * client.
     */
    private static final Map<ClientType, WebSocketClient> clientCache = new HashMap<>();

    private static WebSocketClient createClient(ClientType type) {
        if (type == ClientType.WEBSOCKET) {
            WebSocketClientImpl client = new WebSocketClientImpl();
            client.setNetworkChecker(getNetworkChecker());
            return client;
        } else {
            return null;
        }
    }

    /**
     * A cached client is returned as is, so context and isVerifyCer only take effect on the first
     * call per type.
     */
    public static WebSocketClient getClient(Context context, ClientType type, boolean isVerifyCer) {
        if (clientCache.containsKey(type)) {
            return clientCache.get(type);
        }
        WebSocketClient client = createClient(type);
        // SSL setup failure is only logged; the client is still cached and returned without the
        // custom socket factory.
        if (isVerifyCer) {
            try {
                SslConfig sslConfig = new SslConfig();
                sslConfig.init(context);
                client.setSocketFactory(sslConfig.getSslContext().getSocketFactory());
            } catch (Exception e) {
                Logger.error("ClientFactory", "exception:" + e);
            }
        }
        // For any type but WEBSOCKET createClient returns null, and that null is cached too.
        clientCache.put(type, client);

        return client;
    }

    public enum ClientType {
        WEBSOCKET,
        NETTY,
        TCP,
        UDP
    }

    private static NetworkChecker networkChecker;

    /**
     * Default checker reports the network as always available and never metered; it is created
     * once and reused.
     */
    private static NetworkChecker getNetworkChecker() {
        if (networkChecker == null) {
            networkChecker = new NetworkChecker() {

                @Override
                public boolean isNetworkAvailable() {
                    return true;
                }

                @Override
                public boolean isNetworkMetered() {
                    return false;
                }
            };
        }
        return networkChecker;
    }

    /**
     * Only clients created after this call receive the new checker; cached clients keep whichever
     * checker they were built with.
     */
    public static void setNetworkChecker(NetworkChecker checker) {
        networkChecker = checker;
    }
}
