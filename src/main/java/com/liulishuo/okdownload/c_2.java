/*
 * Holds the process-wide download collaborators (dispatcher, process config, store, connection
 * factory, remote-listener factory, progress broadcaster, pool and an optional listener) and hands
 * them out through getters. k() lazily creates one shared instance with double-checked locking. It
 * uses the context in OkDownloadProvider.a and an OkHttp connection factory whose client runs an
 * interceptor on each request. Instances are built through the nested builder b_2, which fills any
 * missing collaborator with a default before calling the package-private constructor. That
 * constructor gives the dispatcher a callback made from the store.
 */
package com.liulishuo.okdownload;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalreren.perftest.trace.TraceWeaver;

import store.DownloadStore;
import store.DownloadStoreImpl;

import net.obverel.Connection;
import net.obverel.OkHttpConnection;

import core.DownloadDispatcher;
import core.ProcessConfig;

import util.OkDownloadUtils;

import pool.DownloadPool;

import remote.DefaultRemoteListener;
import remote.ProgressBroadcaster;
import remote.RemoteListener;

import listener.DownloadListener;

import network.headers.RequestParamsFactory;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import net.obverel.Response;

import java.io.IOException;
import java.util.Map;

public class c_2 {
    private static com.liulishuo.okdownload.b_2 k;

    static {
        TraceWeaver.i(26543);
        k = new com.liulishuo.okdownload.b_2.a_2().a();
        TraceWeaver.o(26543);
    }

    /**
     * Published through double-checked locking in k(); being volatile, a thread that reads it as
     * non-null also sees the fully constructed instance.
     */
    @SuppressLint("StaticFieldLeak")
    static volatile c_2 j;

    private final Context h;
    private final DownloadStore c;
    private final ProcessConfig b;
    private final Connection.ConnectionFactory d;
    private final DownloadDispatcher a;
    private final RemoteListener.Factory e;
    private final ProgressBroadcaster f;
    private final DownloadPool g;

    /**
     * Optional listener; starts as whatever the builder passed and can be replaced or cleared
     * through j.
     */
    @Nullable
    DownloadListener i;

    /**
     * Returns the shared instance, building it on first use. The outer null check skips the lock
     * once the instance exists. The inner check under the class lock stops two threads that both
     * saw null from building two instances. When OkDownloadProvider.a is null it throws
     * IllegalStateException before j is assigned, so a later call tries again.
     */
    public static c_2 k() {
        TraceWeaver.i(26518);
        if (j == null) {
            synchronized (c_2.class) {
                if (j == null) {
                    if (OkDownloadProvider.a == null) {
                        IllegalStateException illegalStateException = new IllegalStateException("context == null");
                        TraceWeaver.o(26518);
                        throw illegalStateException;
                    }
                    OkHttpConnection.OkHttpConnectionFactory okHttpConnectionFactory = new OkHttpConnection.OkHttpConnectionFactory();
                    OkHttpClient.Builder clientBuilder = okHttpConnectionFactory.getClientBuilder();
                    // Adds the request parameter headers to every download request
                    clientBuilder.addInterceptor(new Interceptor() {
                        {
                            TraceWeaver.i(26383);
                            TraceWeaver.o(26383);
                        }

                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            TraceWeaver.i(26387);
                            Response proceed;
                            Request request = chain.request();
                            String url = request.t().toString();
                            Map<String, String> cryptoHeader =
                                    RequestParamsFactory.buildHeaders(0, url, "application/x-protostuff; charset=UTF-8");
                            Request.Builder newBuilder = request.newBuilder().method(request.method(), request.body());
                            for (Map.Entry<String, String> entry : cryptoHeader.entrySet()) {
                                newBuilder.a(entry.getKey(), entry.getValue());
                            }
                            proceed = chain.proceed(newBuilder.build());
                            TraceWeaver.o(26387);
                            return proceed;
                        }
                    });
                    okHttpConnectionFactory.setClientBuilder(clientBuilder);
                    // The configured factory goes to b_2; every collaborator not set there is
                    // defaulted in b_2.a().
                    j = new b_2(OkDownloadProvider.a).b(okHttpConnectionFactory).a();
                }
            }
        }
        c_2 downloadInstance = j;
        TraceWeaver.o(26518);
        return downloadInstance;
    }

    public void j(@Nullable DownloadListener listener) {
        TraceWeaver.i(26504);
        i = listener;
        TraceWeaver.o(26504);
    }

    public DownloadStore a() {
        TraceWeaver.i(26482);
        DownloadStore downloadStore = c;
        TraceWeaver.o(26482);
        return downloadStore;
    }

    public ProcessConfig b() {
        TraceWeaver.i(26476);
        ProcessConfig processConfig = b;
        TraceWeaver.o(26476);
        return processConfig;
    }

    public Connection.ConnectionFactory c() {
        TraceWeaver.i(26485);
        Connection.ConnectionFactory factory = d;
        TraceWeaver.o(26485);
        return factory;
    }

    public Context d() {
        TraceWeaver.i(26500);
        Context context = h;
        TraceWeaver.o(26500);
        return context;
    }

    public DownloadDispatcher e() {
        TraceWeaver.i(26472);
        DownloadDispatcher downloadDispatcher = a;
        TraceWeaver.o(26472);
        return downloadDispatcher;
    }

    public DownloadPool f() {
        TraceWeaver.i(26497);
        DownloadPool downloadPool = g;
        TraceWeaver.o(26497);
        return downloadPool;
    }

    /**
     * Returns null unless a listener came from the builder or was set later through j.
     */
    @Nullable
    public DownloadListener g() {
        TraceWeaver.i(26508);
        DownloadListener downloadListener = i;
        TraceWeaver.o(26508);
        return downloadListener;
    }

    public RemoteListener.Factory h() {
        TraceWeaver.i(26489);
        RemoteListener.Factory factory = e;
        TraceWeaver.o(26489);
        return factory;
    }

    public ProgressBroadcaster i() {
        TraceWeaver.i(26493);
        ProgressBroadcaster progressBroadcaster = f;
        TraceWeaver.o(26493);
        return progressBroadcaster;
    }

    /**
     * Stores each collaborator as given, then registers on the dispatcher a callback created from
     * the same store that a() returns. Nothing is null-checked here; a null dispatcher fails with
     * NullPointerException at that call.
     */
    c_2(Context context,
        DownloadDispatcher downloadDispatcher,
        ProcessConfig processConfig,
        DownloadStoreImpl store,
        Connection.ConnectionFactory connectionFactory,
        RemoteListener.Factory remoteListenerFactory,
        ProgressBroadcaster progressBroadcaster,
        DownloadPool downloadPool) {
        TraceWeaver.i(26464);
        this.h = context;
        this.a = downloadDispatcher;
        this.b = processConfig;
        this.c = store;
        this.d = connectionFactory;
        this.e = remoteListenerFactory;
        this.f = progressBroadcaster;
        this.g = downloadPool;

        downloadDispatcher.setCallbackDispatcher(OkDownloadUtils.createDispatchCallback(store));
        TraceWeaver.o(26464);
    }


    /**
     * Builder for c_2. Its constructor keeps context.getApplicationContext() rather than the
     * context passed in, so the built instance does not hold a short-lived context such as an
     * Activity.
     */
    public static class b_2 {

        private final Context i;
        private DownloadStoreImpl c;
        private Connection.ConnectionFactory d;
        private DownloadDispatcher a;
        private ProcessConfig b;
        private RemoteListener.Factory g;
        private ProgressBroadcaster e;
        private DownloadPool f;

        private DownloadListener h;

        public b_2(@NonNull Context context) {
            TraceWeaver.i(26405);
            this.i = context.getApplicationContext();
            TraceWeaver.o(26405);
        }

        /**
         * Sets the only collaborator this builder accepts from callers; returns this for chaining.
         */
        public b_2 b(Connection.ConnectionFactory factory) {
            TraceWeaver.i(26420);
            d = factory;
            TraceWeaver.o(26420);
            return this;
        }

        /**
         * Replaces each null collaborator with a default, then builds a new c_2. The defaults are
         * written back into the builder's fields, so calling a() twice on one builder yields two
         * c_2 objects that share every collaborator. The default store is created from the
         * application context held in i.
         */
        public c_2 a() {
            TraceWeaver.i(26439);
            if (a == null) {
                a = new DownloadDispatcher();
            }
            if (b == null) {
                b = new ProcessConfig();
            }
            if (c == null) {
                c = OkDownloadUtils.createDefaultStore(i);
            }
            if (d == null) {
                d = OkDownloadUtils.createConnectionFactory();
            }
            if (g == null) {
                g = new DefaultRemoteListener.Factory();
            }
            if (e == null) {
                e = new ProgressBroadcaster();
            }
            if (f == null) {
                f = new DownloadPool();
            }
            c_2 okDownload = new c_2(i, a,
                    b, c, d, g, e, f);
            // Passes on the builder's listener field, which may be null.
            okDownload.j(h);
            TraceWeaver.o(26439);
            return okDownload;
        }

    }
}
