package interceptor;

import com.nearme.network.internal.NetworkResponse;
import com.nearme.network.internal.Request;

/**
 * A request interceptor: preIntercept runs on each request before it is sent, afterIntercept once
 * its response (or failure) is known.
 */
public interface Interceptor {

    void preIntercept(Request request);

    void afterIntercept(Request request, NetworkResponse response, Exception exception);
}
