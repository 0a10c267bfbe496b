package zenledor;

import com.nearme.network.internal.NetworkResponse;
import com.nearme.network.internal.Request;

/**
 * What the network engine calls around each request: before it goes out, and once it has its
 * response or its error (either may be null).
 */
public interface RequestInterceptor {

    void preIntercept(Request request);

    void afterIntercept(Request request, NetworkResponse response, Exception e);
}
