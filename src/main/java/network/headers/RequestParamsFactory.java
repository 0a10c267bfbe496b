/*
 * Builds default request headers by letting HeaderInitInterceptor fill a Request that is then
 * discarded.
 */
package network.headers;

import android.text.TextUtils;

import com.nearme.network.internal.Request;
import com.nearme.stat.network.HeaderInitInterceptor;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.Map;

public class RequestParamsFactory {

    public static Map<String, String> buildHeaders(int method, String url, String accept) {
        TraceWeaver.i(98364);
        HeaderInitInterceptor header = new HeaderInitInterceptor();
        Request request = new Request(method, url);
        // A null or empty accept value adds no Accept header here.
        if (!TextUtils.isEmpty(accept)) {
            request.addHeader("Accept", accept);
        }
        // Accept is added before preIntercept runs, so the interceptor sees it. The method returns
        // whatever headers the request holds afterwards.
        header.preIntercept(request);
        Map<String, String> headers = request.getHeaders();
        TraceWeaver.o(98364);
        return headers;
    }
}
