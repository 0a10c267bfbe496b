package app.deviceinfo;

import java.util.List;

import javax.net.SocketFactory;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.p_2;
import okhttp3.u_2;

/**
 * Each getter supplies one piece of the OkHttp client setup; the timeouts are plain ints with no
 * unit stated here.
 */
public interface OkHttpConfig {
    p_2 getHttpClient();

    p_2.c_2 getConnectionPool();

    List<u_2> getProtocols();

    SocketFactory getSocketFactory();

    HostnameVerifier getHostnameVerifier();

    int getConnectTimeout();

    int getReadTimeout();

    int getWriteTimeout();

    /**
     * Supplied alongside getTrustManager, so the two should describe the same trust setup.
     */
    SSLSocketFactory getSSLSocketFactory();

    X509TrustManager getTrustManager();
}
