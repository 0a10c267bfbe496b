/*
 * Holds the single shared client for web requests and a per-host count of calls in flight.
 * getClientBuilder applies the HeyConfig setup and passes a WebNetEventListener to the builder,
 * and getOkhttpClient builds the shared client from it on first use. The listener's callbacks
 * update the count through addConnect and removeConnect, and WebViewCacheInterceptor asks
 * existConnect before it pre-requests a URL.
 */
package com.platform.usercenter.mws.http;

import com.heytap.webpro.tbl.utils.WebProUrlWrapper;
import com.dalreren.perftest.trace.TraceWeaver;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.tools.env.EnvConstantManager;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.x_2;

/**
 * 通过okHttp3来请求接口
 *
 */

public class WebNetworkManager {

    private static final String TAG = "UCNetworkManager";

    /**
     * Volatile so that the double-checked lock in getOkhttpClient publishes the fully built client
     * to other threads.
     */
    private static volatile x_2 mOkHttpClient;

    /**
     * Keyed by host only, so two URLs on the same host share one count. Updates also take a lock
     * on the map so their read-modify-write steps do not interleave.
     */
    private static Map<String, Integer> sConnectMap = new ConcurrentHashMap<>(0);


    private WebNetworkManager() {
        TraceWeaver.i(1345);
        TraceWeaver.o(1345);
    }

    public static void addConnect(String url) {
        TraceWeaver.i(1363);
        String host = WebProUrlWrapper.parse(url).getHost();
        synchronized (sConnectMap) {
            // A present count above zero is incremented, e.g. 2 becomes 3; a count that is absent,
            // zero or negative is reset to 1.
            if (sConnectMap.containsKey(host) && sConnectMap.get(host) > 0) {
                sConnectMap.put(host, sConnectMap.get(host) + 1);
            } else {
                sConnectMap.put(host, 1);
            }
        }
        TraceWeaver.o(1363);
    }

    public static boolean existConnect(String url) {
        TraceWeaver.i(1380);
        String host = WebProUrlWrapper.parse(url).getHost();
        // True only when the host's count is above zero, e.g. false after one start followed by
        // one end.
        boolean exist = sConnectMap.containsKey(host) && sConnectMap.get(host) > 0;
        TraceWeaver.o(1380);
        return exist;
    }

    public static x_2.b_2 getClientBuilder() {
        TraceWeaver.i(1355);
        x_2.b_2 builder = new x_2.b_2();

        try {
            // Any Throwable while building the HeyConfig is logged, and the builder continues
            // without it.
            builder.e(HeytapDnsConfig.getHeyConfig(EnvConstantManager.getInstance().DEBUG()).a(BaseApp.mContext));
        } catch (Throwable t) {
            UCLogUtil.e(TAG, t.getMessage());
        }
        builder.f(10000, TimeUnit.MILLISECONDS)
                .s(10000, TimeUnit.MILLISECONDS)
                .n(10000, TimeUnit.MILLISECONDS)
                .i(new WebNetEventListener());
        TraceWeaver.o(1355);
        return builder;
    }

    public static x_2 getOkhttpClient() {
        TraceWeaver.i(1351);
        if (mOkHttpClient == null) {
            synchronized (WebNetworkManager.class) {
                if (mOkHttpClient == null) {
                    // Built once under the class lock. Later calls return this same instance, so
                    // builders taken from getClientBuilder afterwards do not change it.
                    mOkHttpClient = getClientBuilder().c();
                }
            }
        }
        TraceWeaver.o(1351);
        return mOkHttpClient;
    }

    public static void removeConnect(String url) {
        TraceWeaver.i(1373);
        String host = WebProUrlWrapper.parse(url).getHost();
        synchronized (sConnectMap) {
            if (sConnectMap.containsKey(host)) {
                sConnectMap.put(host, sConnectMap.get(host) - 1);
            } else {
                sConnectMap.put(host, 1);
            }
        }
        TraceWeaver.o(1373);
    }
}
