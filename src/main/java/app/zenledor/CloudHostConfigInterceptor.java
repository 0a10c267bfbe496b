/*
 * OkHttp interceptor that, before a request goes out, asks HostConfigManager2 to load host
 * configuration for the request's scheme-and-host key. Requests exempted by NoIntercept for this
 * class, or marked NoDynamicHost, skip the load. In every case the request itself is passed on
 * unchanged.
 */
package app.zenledor;

import com.dalreren.perftest.trace.TraceWeaver;
import com.platform.account.net.HostConfigManager2;
import com.platform.account.net.netrequest.annotation.NoDynamicHost;
import com.platform.account.net.utils.RequestUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import netlog.NetLog;

/**
 * 拦截预先处理请求CloudHostConfigInterceptor
 */
public class CloudHostConfigInterceptor extends BaseInterceptor {
    private static final String TAG = "CloudHostConfigInterceptor";

    public CloudHostConfigInterceptor() {
        TraceWeaver.i(31149);
        TraceWeaver.o(31149);
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        TraceWeaver.i(31160);
        Request request = chain.request();
        if (!shouldIntercept(request)) {
            NetLog.info(TAG, "no need intercept");
            Response response = chain.proceed(request);
            TraceWeaver.o(31160);
            return response;
        }
        if (!isDynamicHostAllowed(request)) {
            NetLog.debug(TAG, Thread.currentThread() + "not intercept, no need dynamic host");
            Response response = chain.proceed(request);
            TraceWeaver.o(31160);
            return response;
        }
        // The class-wide lock lets only one thread load configuration at a time across all
        // instances. The network call below stays outside the lock.
        synchronized (CloudHostConfigInterceptor.class) {
            String url = buildHostUrl(request);
            // The result is only logged; a failed load neither stops nor alters the request.
            boolean isSuccess = HostConfigManager2.loadHostConfig(url);
            NetLog.debug(TAG, Thread.currentThread() + ", isSuccess:" + isSuccess);
        }
        Response response = chain.proceed(request);
        TraceWeaver.o(31160);
        return response;
    }

    /**
     * 是否需要实现动态域名
     */
    private boolean isDynamicHostAllowed(Request originalRequest) {
        TraceWeaver.i(31174);
        NoDynamicHost annotation = RequestUtils.findAnnotation(originalRequest, NoDynamicHost.class);
        boolean isDynamicAllow = annotation == null;
        TraceWeaver.o(31174);
        return isDynamicAllow;
    }
}
