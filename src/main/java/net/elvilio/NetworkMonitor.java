/*
 * Declares two argument-free boolean checks, one for the connection and one for network
 * availability.
 */
package net.elvilio;

public interface NetworkMonitor {

    boolean isConnected();

    boolean isNetworkAvailable();
}
