/*
 * Exposes an OkHttpClient together with the parts such a client is configured from: connection
 * pool, protocol list, socket and TLS socket factories, hostname verifier, trust manager and three
 * int timeouts.
 */
package app.deviceinfo;

import java.util.List;

import javax.net.SocketFactory;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

public interface OkHttpConfig {
    OkHttpClient getHttpClient();

    ConnectionPool getConnectionPool();

    List<Protocol> getProtocols();

    SocketFactory getSocketFactory();

    HostnameVerifier getHostnameVerifier();

    int getConnectTimeout();

    int getReadTimeout();

    int getWriteTimeout();

    SSLSocketFactory getSSLSocketFactory();

    X509TrustManager getTrustManager();
}
