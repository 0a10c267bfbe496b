/*
 * Builds OkHttp clients with fixed timeouts of 10 seconds to connect and 30 seconds to read and
 * write. Both creation methods register the header interceptor first, then an assert interceptor
 * when the caller asks for it and device system properties allow it. The security variant also
 * appends a SecurityRequestInterceptor for the given trace id, and interceptors run in the order
 * they are added.
 */
package network;

import android.content.Context;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.pay.opensdk.statistic.helper.SystemPropertyHelper;
import com.oplus.pay.opensdk.statistic.network.Interceptor.AssertInterceptor;
import com.oplus.pay.opensdk.statistic.network.Interceptor.SecurityRequestInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * OkHttpClient的帮助类
 *
 */
public final class OkHttpClientFactory {

    public OkHttpClientFactory() {
        TraceWeaver.i(56970);
        TraceWeaver.o(56970);
    }

    private static boolean isAssertEnabled() {
        TraceWeaver.i(56978);
        String assertPanic = SystemPropertyHelper.get("persist.sys.assert.panic");
        String assertEnable = SystemPropertyHelper.get("persist.sys.assert.enable");
        // Either property equal to "true", case ignored, enables asserts; the properties are read
        // again each time a client is created.
        boolean enable = assertPanic.equalsIgnoreCase("true") || assertEnable.equalsIgnoreCase("true");
        TraceWeaver.o(56978);
        return enable;
    }

    /**
     * 创建Client
     * @param enableAssert 是否需要添加Assert拦截器
     */
    public final OkHttpClient createClient(Context context, boolean enableAssert) {
        TraceWeaver.i(56975);
        /* 为所有的请求都添加一个Header拦截器 */
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);
        /* addInterceptor返回的是builder，所以相当于还是在操作一个对象 */
        builder.addInterceptor(new HeaderInterceptor(context.getApplicationContext()));
        // Both conditions must hold: passing enableAssert as true has no effect unless a system
        // property allows asserts.
        if (isAssertEnabled() && enableAssert) {
            builder.addInterceptor(new AssertInterceptor());
        }
        OkHttpClient client = builder.build();
        TraceWeaver.o(56975);
        return client;
    }

    /**
     * 创建额外带有SecurityRequestInterceptor的Client
     * @param enableAssert 是否需要添加Assert拦截器
     */
    public final OkHttpClient createClientWithSecurity(Context context, String traceId, boolean enableAssert) {
        TraceWeaver.i(56972);
        /* 为所有的请求都添加一个Header拦截器 */
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);
        builder.addInterceptor(new HeaderInterceptor(context.getApplicationContext()));
        if (isAssertEnabled() && enableAssert) {
            builder.addInterceptor(new AssertInterceptor());
        }
        // Added last, this interceptor receives the request after the header interceptor has added
        // its headers.
        builder.addInterceptor(new SecurityRequestInterceptor(traceId));
        OkHttpClient client = builder.build();
        TraceWeaver.o(56972);
        return client;
    }

}
