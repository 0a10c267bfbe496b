package com.heytap.log;

/**
 * Tells the log writer whether the network can be used now (log uploads wait for it).
 */
public interface INetAvailable {

    boolean isNetworkAvailable();
}
