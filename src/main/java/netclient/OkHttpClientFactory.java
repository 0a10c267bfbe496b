/*
 * Turns a ClientConfig into an OkHttpClient. A ClientConfig starts from 30-second timeouts and the
 * interceptors given to create. It then overlays any values found in the app's OkHttpConfig
 * through AppContext. newClient copies those settings onto a new OkHttpClient.Builder, applying
 * optional ones only when they are set. A null ClientConfig produces a client with OkHttp's own
 * defaults.
 */
package netclient;

import com.dalreren.perftest.trace.TraceWeaver;
import com.platform.account.net.AppContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.SocketFactory;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import app.deviceinfo.OkHttpConfig;

import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class OkHttpClientFactory {

    public static class ClientConfig {
        /**
         * Timeouts are in seconds because newClient applies them with TimeUnit.SECONDS; only
         * positive values from OkHttpConfig replace the default of 30.
         */
        private int connectTimeout = 30;
        private int readTimeout = 30;
        private int writeTimeout = 30;
        /**
         * This is always a list owned by the config, never null after construction. It holds
         * configured interceptors first, followed by the caller's interceptors.
         */
        private List<Interceptor> interceptors;
        private SocketFactory socketFactory;
        private SSLSocketFactory sslSocketFactory;
        private X509TrustManager trustManager;
        private HostnameVerifier hostnameVerifier;
        private EventListener eventListener;
        private EventListener.Factory eventListenerFactory;

        /**
         * The only way to obtain a ClientConfig, since the constructor is private; a null list is
         * accepted and simply adds no caller interceptors.
         */
        public static ClientConfig create(List<Interceptor> list) {
            TraceWeaver.i(31580);
            ClientConfig clientConfig = new ClientConfig(list);
            TraceWeaver.o(31580);
            return clientConfig;
        }

        private ClientConfig(List<Interceptor> interceptors) {
            TraceWeaver.i(31559);
            // Copying into a new list keeps the caller's list unchanged when configured
            // interceptors are later inserted at index 0.
            ArrayList arrayList = new ArrayList();
            this.interceptors = arrayList;
            if (interceptors != null) {
                arrayList.addAll(interceptors);
            }
            OkHttpConfig okHttpClientConfig = AppContext.getAppConfig() == null ? null : AppContext.getAppConfig().getOkHttpClientConfig();
            // With no app config or no OkHttpConfig, construction stops here and the defaults stay
            // as they are.
            if (okHttpClientConfig == null) {
                TraceWeaver.o(31559);
                return;
            }
            // Zero or negative values are ignored; for example, a configured read timeout of 0
            // leaves readTimeout at 30 seconds.
            if (okHttpClientConfig.getConnectTimeout() > 0) {
                this.connectTimeout = okHttpClientConfig.getConnectTimeout();
            }
            if (okHttpClientConfig.getReadTimeout() > 0) {
                this.readTimeout = okHttpClientConfig.getReadTimeout();
            }
            if (okHttpClientConfig.getWriteTimeout() > 0) {
                this.writeTimeout = okHttpClientConfig.getWriteTimeout();
            }
            if (okHttpClientConfig.getSocketFactory() != null) {
                this.socketFactory = okHttpClientConfig.getSocketFactory();
            }
            if (okHttpClientConfig.getSSLSocketFactory() != null) {
                this.sslSocketFactory = okHttpClientConfig.getSSLSocketFactory();
            }
            if (okHttpClientConfig.getTrustManager() != null) {
                this.trustManager = okHttpClientConfig.getTrustManager();
            }
            if (okHttpClientConfig.getHostnameVerifier() != null) {
                this.hostnameVerifier = okHttpClientConfig.getHostnameVerifier();
            }
            if (okHttpClientConfig.getEventListener() != null) {
                this.eventListener = okHttpClientConfig.getEventListener();
            }
            if (okHttpClientConfig.getEventListenerFactory() != null) {
                this.eventListenerFactory = okHttpClientConfig.getEventListenerFactory();
            }
            // Example: caller interceptors [A, B] and configured [X] give [X, A, B].
            if (okHttpClientConfig.getInterceptors() != null) {
                // configured interceptors run before the ones passed in
                this.interceptors.addAll(0, okHttpClientConfig.getInterceptors());
            }
            TraceWeaver.o(31559);
        }

    }

    public static OkHttpClient newClient(ClientConfig clientConfig) {
        TraceWeaver.i(31631);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (clientConfig == null) {
            OkHttpClient build = builder.build();
            TraceWeaver.o(31631);
            return build;
        }
        builder.connectTimeout(clientConfig.connectTimeout, TimeUnit.SECONDS);
        builder.readTimeout(clientConfig.readTimeout, TimeUnit.SECONDS);
        builder.writeTimeout(clientConfig.writeTimeout, TimeUnit.SECONDS);
        if (clientConfig.socketFactory != null) {
            builder.socketFactory(clientConfig.socketFactory);
        }
        // A custom TLS setup is applied only when both the socket factory and the trust manager
        // are present; if only one is set, the builder keeps its default TLS setup.
        if (!(clientConfig.sslSocketFactory == null || clientConfig.trustManager == null)) {
            builder.sslSocketFactory(clientConfig.sslSocketFactory, clientConfig.trustManager);
        }
        if (clientConfig.hostnameVerifier != null) {
            builder.hostnameVerifier(clientConfig.hostnameVerifier);
        }
        // In OkHttp, both eventListener and eventListenerFactory set the builder's listener
        // factory. If both are configured, the factory applied next replaces this single listener.
        if (clientConfig.eventListener != null) {
            builder.eventListener(clientConfig.eventListener);
        }
        if (clientConfig.eventListenerFactory != null) {
            builder.eventListenerFactory(clientConfig.eventListenerFactory);
        }
        // When the config comes from create, this check always passes. Interceptors are added as
        // application interceptors in list order.
        if (clientConfig.interceptors != null) {
            Iterator it = clientConfig.interceptors.iterator();
            while (it.hasNext()) {
                builder.addInterceptor((Interceptor) it.next());
            }
        }
        OkHttpClient build2 = builder.build();
        TraceWeaver.o(31631);
        return build2;
    }
}
