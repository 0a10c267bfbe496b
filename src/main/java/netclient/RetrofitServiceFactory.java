/*
 * A lazily created singleton that builds a Retrofit instance for a given base URL. getService goes
 * through createDefaultRetrofit, which gets a new OkHttp client from ApiClientProvider and passes
 * it to buildRetrofit. Nothing is cached, so each call builds both a new client and a new
 * Retrofit. buildRetrofit adds converters, call adapters and a callback executor from the app's
 * RetrofitConfig when present, then adds the Gson converter.
 */
package netclient;

import com.dalreren.perftest.trace.TraceWeaver;
import com.platform.account.net.AppContext;
import com.platform.account.net.netrequest.converter.CloudGsonConverterFactory;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

import app.deviceinfo.RetrofitConfig;

public class RetrofitServiceFactory {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile RetrofitServiceFactory instance;

    static {
        TraceWeaver.i(31736);
        instance = null;
        TraceWeaver.o(31736);
    }

    private Retrofit buildRetrofit(String str, OkHttpClient okHttpClient) {
        TraceWeaver.i(31726);
        Retrofit.Builder builder = new Retrofit.Builder();
        // Retrofit's builder throws IllegalArgumentException for a URL it cannot parse, or for one
        // whose path does not end in "/".
        builder.baseUrl(str);
        builder.client(okHttpClient);
        RetrofitConfig retrofitConfig = null;
        if (AppContext.getAppConfig() != null) {
            retrofitConfig = AppContext.getAppConfig().getRetrofitConfig();
        }
        if (retrofitConfig != null) {
            if (retrofitConfig.getConverterFactories() != null) {
                for (Converter.Factory factory : retrofitConfig.getConverterFactories()) {
                    builder.addConverterFactory(factory);
                }
            }
            if (retrofitConfig.getCallAdapterFactories() != null) {
                for (CallAdapter.Factory factory : retrofitConfig.getCallAdapterFactories()) {
                    builder.addCallAdapterFactory(factory);
                }
            }
            if (retrofitConfig.getExecutor() != null) {
                builder.callbackExecutor(retrofitConfig.getExecutor());
            }
        }
        // Retrofit tries converter factories in the order they were added, so converters from
        // RetrofitConfig get the first chance and this Gson converter acts as the fallback.
        builder.addConverterFactory(CloudGsonConverterFactory.create());
        Retrofit retrofit = builder.build();
        TraceWeaver.o(31726);
        return retrofit;
    }

    private RetrofitServiceFactory() {
        TraceWeaver.i(31703);
        TraceWeaver.o(31703);
    }

    public static RetrofitServiceFactory getInstance() {
        TraceWeaver.i(31708);
        // The first check skips locking once the instance exists; the second check inside the lock
        // stops two threads from each creating one.
        if (instance == null) {
            synchronized (RetrofitServiceFactory.class) {
                if (instance == null) {
                    instance = new RetrofitServiceFactory();
                }
            }
        }
        RetrofitServiceFactory retrofitServiceFactory = instance;
        TraceWeaver.o(31708);
        return retrofitServiceFactory;
    }

    public Retrofit getService(String str) {
        TraceWeaver.i(31714);
        Retrofit createDefaultRetrofit = createDefaultRetrofit(str);
        TraceWeaver.o(31714);
        return createDefaultRetrofit;
    }

    private Retrofit createDefaultRetrofit(String serverUrl) {
        TraceWeaver.i(31718);
        Retrofit buildRetrofit = buildRetrofit(serverUrl, ApiClientProvider.getClient());
        TraceWeaver.o(31718);
        return buildRetrofit;
    }
}
