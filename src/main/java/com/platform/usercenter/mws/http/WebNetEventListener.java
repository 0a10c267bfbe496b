/*
 * Keeps WebNetworkManager's per-host count of running calls in step with the request lifecycle and
 * logs each stage with the request URL. callStart adds one for the request's host, and callEnd or
 * callFailed removes one, so a call is counted off on either outcome. The connect and DNS hooks
 * only log. An instance is passed to the builder's i method in WebNetworkManager.getClientBuilder.
 */
package com.platform.usercenter.mws.http;

import androidx.annotation.NonNull;

import com.dalreren.perftest.trace.TraceWeaver;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Protocol;
import okhttp3.e_2;
import okhttp3.p_2;

/**
 * http请求监听统计执行情况
 *
 */
public class WebNetEventListener extends p_2 {

    private static final String TAG = "WebNetEventListener";

    public WebNetEventListener() {
        TraceWeaver.i(1282);
        TraceWeaver.o(1282);
    }

    @Override
    public void callEnd(e_2 call) {
        TraceWeaver.i(1316);
        String httpUrl = getHttpUrl(call);
        UCLogUtil.i(TAG, "callEnd " + httpUrl);
        WebNetworkManager.removeConnect(httpUrl);
        TraceWeaver.o(1316);
    }

    @Override
    public void callFailed(e_2 call, IOException ioe) {
        TraceWeaver.i(1322);

        String httpUrl = getHttpUrl(call);
        UCLogUtil.i(TAG, "callFailed " + httpUrl);
        WebNetworkManager.removeConnect(httpUrl);
        TraceWeaver.o(1322);
    }

    @Override
    public void callStart(e_2 call) {
        TraceWeaver.i(1286);
        String httpUrl = getHttpUrl(call);
        UCLogUtil.i(TAG, "callStart " + httpUrl);
        // Each callStart must be matched by exactly one callEnd or callFailed for the host's count
        // to return to its earlier value. WebViewCacheInterceptor.preRequest relies on this count
        // to skip hosts that are busy.
        WebNetworkManager.addConnect(httpUrl);
        TraceWeaver.o(1286);
    }

    @Override
    public void connectEnd(e_2 call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        TraceWeaver.i(1312);
        UCLogUtil.i(TAG, "connectEnd " + getHttpUrl(call));
        TraceWeaver.o(1312);
    }

    @Override
    public void connectStart(e_2 call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        TraceWeaver.i(1307);
        UCLogUtil.i(TAG, "connectStart " + getHttpUrl(call));
        TraceWeaver.o(1307);
    }

    @Override
    public void dnsEnd(e_2 call, String domainName, List<InetAddress> inetAddressList) {
        TraceWeaver.i(1299);
        UCLogUtil.i(TAG, "dnsEnd " + getHttpUrl(call));
        TraceWeaver.o(1299);
    }

    @Override
    public void dnsStart(e_2 call, String domainName) {
        TraceWeaver.i(1291);
        UCLogUtil.i(TAG, "dnsStart " + getHttpUrl(call));
        TraceWeaver.o(1291);
    }

    @NonNull
    private String getHttpUrl(e_2 call) {
        TraceWeaver.i(1329);
        // Any Throwable while reading the request URL leaves the result as "", so callers never
        // receive null.
        String tag = "";
        try {
            tag = call.request().a.toString();
        } catch (Throwable e) {
            TraceWeaver.o(1329);
            return tag;
        }
        TraceWeaver.o(1329);
        return tag;
    }
}
