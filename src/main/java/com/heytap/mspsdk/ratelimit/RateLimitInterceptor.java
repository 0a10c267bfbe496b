/*
 * Interceptor that asks RateLimitManager whether an IPC call may go ahead and turns a refusal into
 * a MspRateLimitExceededException. Only requests whose target is a Class are checked, keyed by
 * that class, the request's source name and its method id; other targets pass straight through. A
 * result of -1 raises code 3013 and -2 raises code 3014. Any other result lets chain.proceed run
 * with the same request.
 */
package com.heytap.mspsdk.ratelimit;

import com.heytap.mspsdk.interceptor.Chain2;
import com.heytap.mspsdk.interceptor.Interceptor;
import com.heytap.mspsdk.proxy.InvokeRequest;
import com.heytap.mspsdk.proxy.ProxyResponse;
import com.dalreren.perftest.trace.TraceWeaver;

/**
 * @des: 控制ipc调用频率策略实现的拦截器
 **/
public class RateLimitInterceptor implements Interceptor {
    {
        TraceWeaver.i(59529);
        TraceWeaver.o(59529);
    }

    @Override
    public Object intercept(Chain2<InvokeRequest, Object, ProxyResponse> chain) {
        TraceWeaver.i(59533);
        ProxyResponse proxyResponse = chain.call();
        InvokeRequest invokeRequest = chain.request();

        if (invokeRequest.getTarget() instanceof Class<?>) {
            // An allowed check has already appended this call's time to the manager's list before
            // the chain proceeds.
            int checkResType = RateLimitManager.getInstance().checkRateLimit((Class<?>) invokeRequest.getTarget(), invokeRequest.getSourceName(), invokeRequest.getMethodId());

            if (checkResType == -1) {
                // 太短时间内调用多次，抛出异常
                MspRateLimitExceededException mspRateLimitExceededException = new MspRateLimitExceededException(3013, "ipc call interval too short");
                // The trace exit marker is written before each throw so it still pairs with the
                // entry marker.
                TraceWeaver.o(59533);
                throw mspRateLimitExceededException;
            } else if (checkResType == -2) {
                // 该时间内调用次数过多，抛出异常
                MspRateLimitExceededException mspRateLimitExceededException = new MspRateLimitExceededException(3014, "ipc rate limit exceeded in time window");
                TraceWeaver.o(59533);
                throw mspRateLimitExceededException;
            }
        }

        Object res = chain.proceed(invokeRequest);

        TraceWeaver.o(59533);
        return res;
    }
}
