/*
 * Supplies optional Retrofit factories, TLS socket factory, trust manager, hostname verifier and
 * encryption and debug flags; NetClient reads all but isDebug.
 */
package app.net;

import retrofit2.CallAdapter;
import retrofit2.Converter;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public interface NetworkConfig {
    CallAdapter.Factory getCallAdapterFactory();

    Converter.Factory getConvertFactory();

    X509TrustManager getTrustManager();

    SSLSocketFactory getSSLSocketFactory();

    HostnameVerifier getHostnameVerifier();

    boolean isEncryption();

    boolean isDebug();
}
