/*
 * OkHttp interceptor that rewrites a request's scheme and host to a configured one and keeps the
 * rest of the URL. The scheme-and-host key from buildHostUrl looks up a host configuration in
 * AppContext. The app's region selects the host, and the configuration's default host is used when
 * no region is set. Any missing piece leaves the request as it was: the configuration, the host
 * string, or a parseable scheme and host.
 */
package app.zenledor;

import android.text.TextUtils;

import com.dalreren.perftest.trace.TraceWeaver;
import com.platform.account.net.AppContext;
import com.platform.account.net.netrequest.annotation.NoDynamicHost;
import com.platform.account.net.utils.RequestUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import netlog.NetLog;

/**
 * 拦截动态替换域名CloudReplaceHostInterceptor
 */
public class CloudReplaceHostInterceptor extends BaseInterceptor {
    private static final String TAG = "CloudReplaceHostInterceptor";

    public CloudReplaceHostInterceptor() {
        TraceWeaver.i(31434);
        TraceWeaver.o(31434);
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        TraceWeaver.i(31439);
        Request request = chain.request();
        if (!shouldIntercept(request)) {
            NetLog.info(TAG, "no need intercept");
            Response response = chain.proceed(request);
            TraceWeaver.o(31439);
            return response;
        }
        if (!isDynamicHostAllowed(request)) {
            NetLog.debug(TAG, "not intercept, no need change host");
            Response response = chain.proceed(request);
            TraceWeaver.o(31439);
            return response;
        }
        String httpRequestUrl = buildHostUrl(request);
        // A null or empty result means no rewrite, for example when no host configuration exists
        // for the key.
        String url = resolveHost(httpRequestUrl, request);
        NetLog.info(TAG, "url = " + url);
        if (TextUtils.isEmpty(url)) {
            Response response = chain.proceed(request);
            TraceWeaver.o(31439);
            return response;
        }
        String scheme = extractScheme(url);
        String host = extractHost(url);
        // A host string without a scheme, such as "eu.example", fails HttpUrl.parse. extractHost
        // then returns null and the request goes out unchanged, even if extractScheme forced
        // "http".
        if (TextUtils.isEmpty(scheme) || TextUtils.isEmpty(host)) {
            Response response = chain.proceed(request);
            TraceWeaver.o(31439);
            return response;
        }
        HttpUrl httpUrl = request.url().newBuilder().scheme(scheme).host(host).build();
        NetLog.info(TAG, "final url = " + httpUrl.toString());
        request = request.newBuilder().url(httpUrl).build();
        Response response = chain.proceed(request);
        TraceWeaver.o(31439);
        return response;
    }

    /**
     * Returns a host URL string for the key, or null when the request or its host configuration is
     * missing.
     */
    private String resolveHost(String url, Request request) {
        String hostUrl;
        TraceWeaver.i(31480);
        if (request == null) {
            TraceWeaver.o(31480);
            return null;
        }
        if (AppContext.getHostConfig(url) == null) {
            TraceWeaver.o(31480);
            return null;
        }
        // No app configuration, or an empty region, falls back to the default host. Otherwise
        // getHostByRegion decides, and a null it returns also means no rewrite.
        if (AppContext.getAppConfig() == null || TextUtils.isEmpty(AppContext.getAppConfig().getRegion())) {
            hostUrl = getDefaultHost(url);
            TraceWeaver.o(31480);
            return hostUrl;
        }
        String region = AppContext.getAppConfig().getRegion();
        hostUrl = AppContext.getHostConfig(url).getHostByRegion(region);
        TraceWeaver.o(31480);
        return hostUrl;
    }

    private String getDefaultHost(String url) {
        TraceWeaver.i(31488);
        if (AppContext.getHostConfig(url) == null) {
            TraceWeaver.o(31488);
            return null;
        }
        String defaultHost = AppContext.getHostConfig(url).getDefaultHost();
        TraceWeaver.o(31488);
        return defaultHost;
    }

    /**
     * 是否需要实现动态域名
     */
    private boolean isDynamicHostAllowed(Request originalRequest) {
        TraceWeaver.i(31457);
        NoDynamicHost annotation = RequestUtils.findAnnotation(originalRequest, NoDynamicHost.class);
        boolean isDynamicAllow = annotation == null;
        TraceWeaver.o(31457);
        return isDynamicAllow;
    }

    private String extractScheme(String url) {
        TraceWeaver.i(31463);
        if (TextUtils.isEmpty(url)) {
            TraceWeaver.o(31463);
            return null;
        }
        // An app configuration with isHttps false forces "http" regardless of the resolved host's
        // own scheme. Without an app configuration the parsed scheme is used.
        if (AppContext.getAppConfig() != null && !AppContext.getAppConfig().isHttps()) {
            TraceWeaver.o(31463);
            return "http";
        }
        try {
            HttpUrl parseUrl = HttpUrl.parse(url);
            if (parseUrl == null) {
                TraceWeaver.o(31463);
                return null;
            }
            String scheme = parseUrl.scheme();
            TraceWeaver.o(31463);
            return scheme;
        } catch (Exception e) {
            NetLog.info(TAG, "exception = " + e.getMessage());
            TraceWeaver.o(31463);
            return null;
        }
    }

    private String extractHost(String url) {
        TraceWeaver.i(31475);
        if (TextUtils.isEmpty(url)) {
            TraceWeaver.o(31475);
            return null;
        }
        try {
            HttpUrl parseUrl = HttpUrl.parse(url);
            if (parseUrl == null) {
                TraceWeaver.o(31475);
                return null;
            }
            String host = parseUrl.host();
            TraceWeaver.o(31475);
            return host;
        } catch (Exception e) {
            NetLog.info(TAG, "exception = " + e.getMessage());
            TraceWeaver.o(31475);
            return null;
        }
    }
}
