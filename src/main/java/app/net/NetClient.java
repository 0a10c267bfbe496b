/*
 * Wraps the construction of one OkHttpClient and one Retrofit instance for a base URL. build hands
 * the Builder's interceptor and extension lists to the client by reference, not as copies. The
 * first getOkHttpClient call applies timeouts, TLS from the shared NetworkConfig, the ordered
 * interceptor chain and event listeners, then caches the client. getRetrofit wraps that same
 * client with Gson and the converter and adapter factories, and caches the result too. Both
 * getters lock on the client instance, so each object is built at most once.
 */
package app.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dalreren.perftest.trace.TraceWeaver;
import com.platform.account.net.AppContext;
import com.platform.account.net.app.AppEnv;
import com.platform.account.net.netrequest.interceptor.CloudLoggingInterceptor;
import com.platform.account.net.utils.NetUtils;

import app.deviceinfo.DeviceInfoSource;
import app.zenledor.CloudHostConfigInterceptor;
import app.zenledor.CloudReplaceHostInterceptor;

import app.header.DefaultBizHeaderManager;

import app.converter.GsonConverters;

import app.netlog.NetLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * A Http Client Wrapper class, user can custom the http request by setting builder pattern
 */
@SuppressWarnings("WeakerAccess")
public final class NetClient {

    /**
     * Taken from the static Builder.sharedConfigRef at construction. If the config is missing or
     * has been collected, TLS setup and the config's Retrofit factories are skipped.
     */
    private final WeakReference<NetworkConfig> configRef;
    /**
     * Same list object as the builder's. setupInterceptors inserts into it, and addInterceptors
     * registers it in order.
     */
    private final LinkedList<okhttp3.Interceptor> interceptors;
    /**
     * Extension hooks, consulted in list order at each of the three insertion points.
     */
    private final List<InterceptorInserter> extensions;
    private final DeviceInfoSource headerProvider;
    private final Object tag;
    private final String baseUrl;
    private final boolean sslEnabled;
    private final CallAdapter.Factory callAdapterFactory;
    EventListener eventListener;
    private Retrofit retrofit;
    private OkHttpClient okHttpClient;
    /**
     * Next insertion position in interceptors.
     */
    private AtomicInteger insertIndex;
    EventListener.Factory eventListenerFactory;

    NetClient(Builder builder) {
        TraceWeaver.i(32260);
        this.sslEnabled = builder.sslEnabled;
        this.baseUrl = builder.baseUrl;
        this.interceptors = builder.interceptors;
        this.configRef = Builder.sharedConfigRef;
        this.tag = builder.tag;
        this.headerProvider = builder.headerProvider;
        this.insertIndex = builder.insertIndex;
        this.eventListener = builder.eventListener;
        this.eventListenerFactory = builder.eventListenerFactory;
        this.extensions = builder.extensions;
        this.callAdapterFactory = builder.callAdapterFactory;
        TraceWeaver.o(32260);
    }

    /**
     * 插入第一组拦截器内容
     */
    private void insertFirstInterceptors() {
        TraceWeaver.i(32328);
        for (InterceptorInserter inserter : extensions) {
            final List<okhttp3.Interceptor> interceptors = inserter.insertFirst();
            // getAndAdd returns the current position and advances it by the list size. For
            // example, starting at index 0 with two interceptors, they go to 0 and 1, and 2 is
            // left for the next inserter. The list must be non-null because its size is read.
            this.interceptors.addAll(insertIndex.getAndAdd(interceptors.size()), interceptors);
        }
        TraceWeaver.o(32328);
    }

    /**
     * 插入最后一组拦截器内容
     */
    private void insertLastInterceptors() {
        TraceWeaver.i(32319);
        for (InterceptorInserter inserter : extensions) {
            final List<okhttp3.Interceptor> interceptors = inserter.insertLast();
            // Runs after every built-in interceptor is placed, so these land last among the
            // inserted ones, still ahead of any interceptors that were in the list before setup.
            this.interceptors.addAll(insertIndex.getAndAdd(interceptors.size()), interceptors);
        }
        TraceWeaver.o(32319);
    }

    /**
     * 插入加密拦截器之前的内容
     */
    private void insertBeforeEncryptInterceptors() {
        TraceWeaver.i(32322);
        for (InterceptorInserter inserter : extensions) {
            // Places these between the host interceptors and the logging and common-params
            // interceptors.
            final List<okhttp3.Interceptor> interceptors = inserter.insertBeforeEncrypt();
            this.interceptors.addAll(insertIndex.getAndAdd(interceptors.size()), interceptors);
        }
        TraceWeaver.o(32322);
    }

    /**
     * 按列表顺序把拦截器添加到 builder
     *
     * @param builder OkHttpClient 的build 类
     */
    private void addInterceptors(OkHttpClient.Builder builder) {
        TraceWeaver.i(32294);
        if (CollectionUtils.isNullOrEmpty(interceptors)) {
            TraceWeaver.o(32294);
            return;
        }

        for (okhttp3.Interceptor temp : interceptors) {
            // Application interceptors run in registration order, so list order is the order in
            // which they see outgoing requests.
            builder.addInterceptor(temp);
        }
        TraceWeaver.o(32294);
    }

    private CloudLoggingInterceptor createLoggingInterceptor() {
        TraceWeaver.i(32316);
        CloudLoggingInterceptor loggingInterceptor = new CloudLoggingInterceptor(NetClient::logMessage);
        // Without an app config, or in the release environment, logging uses BASIC level; every
        // other environment logs bodies.
        if (AppContext.getAppConfig() == null || AppContext.getAppConfig().getAppEnv() == AppEnv.RELEASE) {
            loggingInterceptor.setLevel(CloudLoggingInterceptor.Level.BASIC);
        } else {
            loggingInterceptor.setLevel(CloudLoggingInterceptor.Level.BODY);
        }
        TraceWeaver.o(32316);
        return loggingInterceptor;
    }

    private HeaderInterceptor createHeaderInterceptor() {
        TraceWeaver.i(32306);
        // Falls back to DefaultBizHeaderManager when no provider was set.
        DeviceInfoSource provider = headerProvider == null ? new DefaultBizHeaderManager() : headerProvider;
        HeaderInterceptor interceptor = new HeaderInterceptor(AppContext.getContext(), provider);
        TraceWeaver.o(32306);
        return interceptor;
    }

    private Retrofit.Builder createRetrofitBuilder(Gson gson) {
        TraceWeaver.i(32277);
        Retrofit.Builder builder = new Retrofit.Builder();
        NetworkConfig config = configRef == null ? null : configRef.get();
        // Retrofit consults converter and call-adapter factories in the order they are added, so
        // config-supplied factories take precedence over the builder's adapter and the Gson
        // converter added below.
        if (config != null) {
            //添加外部定制的转换器
            if (config.getConvertFactory() != null) {
                builder.addConverterFactory(config.getConvertFactory());
            }
            //添加外部定制的适配器
            if (config.getCallAdapterFactory() != null) {
                builder.addCallAdapterFactory(config.getCallAdapterFactory());
            }
        }
        if (callAdapterFactory != null) {
            builder.addCallAdapterFactory(callAdapterFactory);
        }
        builder.addConverterFactory(GsonConverters.create(gson));
        builder.baseUrl(baseUrl);
        TraceWeaver.o(32277);
        return builder;
    }

    private void setupInterceptors() {
        TraceWeaver.i(32311);
        // Builder leaves insertIndex null, so setup starts inserting at position 0.
        if (insertIndex == null) {
            insertIndex = new AtomicInteger(0);
        }
        insertFirstInterceptors();
        // Example with one extension returning one interceptor for each hook: first-hook at 0,
        // header 1, host config 2, replace host 3, before-encrypt 4, logging 5, common params 6,
        // last-hook 7.
        interceptors.add(insertIndex.getAndIncrement(), createHeaderInterceptor());
        interceptors.add(insertIndex.getAndIncrement(), new CloudHostConfigInterceptor());
        interceptors.add(insertIndex.getAndIncrement(), new CloudReplaceHostInterceptor());
        insertBeforeEncryptInterceptors();
        interceptors.add(insertIndex.getAndIncrement(), createLoggingInterceptor());
        interceptors.add(insertIndex.getAndIncrement(), createCommonParamsInterceptor());
        insertLastInterceptors();
        TraceWeaver.o(32311);
    }

    private void setupEventListeners(OkHttpClient.Builder builder) {
        TraceWeaver.i(32301);
        // Both builder calls set OkHttp's single listener-factory slot, so when both are present
        // the factory, applied second, is the one used.
        if (eventListener != null) {
            builder.eventListener(eventListener);
        }
        if (eventListenerFactory != null) {
            builder.eventListenerFactory(eventListenerFactory);
        }
        TraceWeaver.o(32301);
    }

    private void setupSsl(OkHttpClient.Builder builder) {
        TraceWeaver.i(32289);
        NetworkConfig config = configRef == null ? null : configRef.get();
        // Without a live config, NetUtils.configure is skipped as well.
        if (config == null) {
            TraceWeaver.o(32289);
            return;
        }
        NetUtils.configure(AppContext.getContext(), builder, tag);
        // Custom TLS is applied only when the builder enabled it, the config is not in encryption
        // mode, and the factory, trust manager and verifier are all present. Otherwise whatever
        // NetUtils.configure and OkHttp set stays.
        if (sslEnabled && !config.isEncryption()) {
            SSLSocketFactory factory = config.getSSLSocketFactory();
            X509TrustManager trustManager = config.getTrustManager();
            HostnameVerifier verifier = config.getHostnameVerifier();
            if (factory != null && trustManager != null && verifier != null) {
                builder.sslSocketFactory(factory, trustManager);
                builder.hostnameVerifier(verifier).sslSocketFactory(factory, trustManager);
            }
        }
        TraceWeaver.o(32289);
    }

    public synchronized OkHttpClient getOkHttpClient() {
        TraceWeaver.i(32269);
        // Built lazily and cached; synchronized, so concurrent first calls build a single
        // client.
        if (okHttpClient == null) {
            OkHttpClient.Builder builder = createOkHttpClientBuilder();
            setupSsl(builder);
            // setupInterceptors changes the shared list and runs only inside this null check, so
            // the chain is assembled once. addInterceptors must follow it to see the finished
            // order.
            setupInterceptors();
            addInterceptors(builder);
            setupEventListeners(builder);
            okHttpClient = builder.build();
        }
        TraceWeaver.o(32269);
        return okHttpClient;
    }

    public synchronized Retrofit getRetrofit() {
        TraceWeaver.i(32282);
        if (retrofit == null) {
            // getOkHttpClient re-enters the same monitor, so Retrofit always uses the cached
            // client.
            retrofit = createRetrofitBuilder(createGson()).client(getOkHttpClient()).build();
        }
        TraceWeaver.o(32282);
        return retrofit;
    }

    /**
     * Sets only timeouts (5 s connect, 30 s read and write). Interceptors, TLS and listeners are
     * added in getOkHttpClient.
     */
    public OkHttpClient.Builder createOkHttpClientBuilder() {
        TraceWeaver.i(32265);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(5, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        TraceWeaver.o(32265);
        return builder;
    }

    /**
     * Sink for the logging interceptor; forwards every line at debug level.
     */
    private static void logMessage(String msg) {
        NetLog.debug("Net", msg);
    }

    private Gson createGson() {
        TraceWeaver.i(32274);
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        TraceWeaver.o(32274);
        return gson;
    }

    private Interceptor createCommonParamsInterceptor() {
        TraceWeaver.i(32262);
        // Receives headerProvider as set, which may be null; no default is substituted here,
        // unlike in createHeaderInterceptor.
        CommonParamsInterceptor interceptor = new CommonParamsInterceptor(headerProvider);
        TraceWeaver.o(32262);
        return interceptor;
    }

    public static final class Builder {

        /**
         * Static and public, so every client shares one config reference, read when each NetClient
         * is constructed.
         */
        public static WeakReference<NetworkConfig> sharedConfigRef;
        final String baseUrl;
        final LinkedList<okhttp3.Interceptor> interceptors;
        final List<InterceptorInserter> extensions;
        Object tag;
        DeviceInfoSource headerProvider;
        AtomicInteger insertIndex;
        boolean sslEnabled;
        EventListener eventListener;
        private CallAdapter.Factory callAdapterFactory;
        EventListener.Factory eventListenerFactory;

        /**
         * Only baseUrl is required; the lists start empty and sslEnabled starts false.
         */
        public Builder(String baseUrl) {
            TraceWeaver.i(32119);
            this.baseUrl = baseUrl;
            interceptors = new LinkedList<>();
            extensions = new ArrayList<>();
            TraceWeaver.o(32119);
        }

        public Builder setHeaderProvider(DeviceInfoSource headerProvider) {
            TraceWeaver.i(32158);
            // A null provider is ignored, keeping any earlier value.
            if (headerProvider == null) {
                TraceWeaver.o(32158);
                return this;
            }
            this.headerProvider = headerProvider;
            TraceWeaver.o(32158);
            return this;
        }

        public Builder setSslEnabled(boolean sslEnabled) {
            TraceWeaver.i(32124);
            this.sslEnabled = sslEnabled;
            TraceWeaver.o(32124);
            return this;
        }

        public NetClient build() {
            TraceWeaver.i(32209);
            NetClient client = new NetClient(this);
            TraceWeaver.o(32209);
            return client;
        }
    }

    /**
     * Each method returns the interceptors for one insertion point in the chain; an empty list
     * adds nothing.
     */
    public interface InterceptorInserter {
        List<okhttp3.Interceptor> insertFirst();

        List<okhttp3.Interceptor> insertLast();

        List<okhttp3.Interceptor> insertBeforeEncrypt();
    }
}
