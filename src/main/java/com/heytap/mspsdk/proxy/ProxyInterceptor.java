/*
 * Passes the chain's current request to the next link and returns its result unchanged. An
 * MspProxyException is rethrown only after the TraceWeaver exit call, so the enter/exit pair stays
 * balanced on both paths.
 */
package com.heytap.mspsdk.proxy;

import com.heytap.mspsdk.exception.MspProxyException;
import com.heytap.mspsdk.interceptor.Chain2;
import com.heytap.mspsdk.interceptor.Interceptor;
import com.dalreren.perftest.trace.TraceWeaver;

public class ProxyInterceptor implements Interceptor {
    public ProxyInterceptor() {
        TraceWeaver.i(59477);
        TraceWeaver.o(59477);
    }

    @Override
    public Object intercept(Chain2<InvokeRequest, Object, ProxyResponse> chain) {
        TraceWeaver.i(59478);

        Object result;
        try {
            result = chain.proceed(chain.request());
        } catch (MspProxyException e) {
            TraceWeaver.o(59478);
            throw e;
        }

        TraceWeaver.o(59478);
        return result;
    }
}
