/*
 * Contract for an interceptor that is ordered by priority, may block, and inspects requests,
 * errors and typed responses per URL.
 */
package network.intercept;

import com.nearme.network.internal.NetworkResponse;
import com.nearme.network.internal.Request;

public interface Interceptor<T> {

    boolean isBlocking();

    int getPriority();

    boolean canHandle(Request request);

    boolean handleError(Request request, NetworkResponse response, Exception e);

    boolean checkResponse(String url, T response);

}
