package retry;

import com.nearme.network.exception.BaseDALException;
import com.nearme.network.internal.Request;

/**
 * Decides after a failed attempt whether a request goes again: returning lets the engine send it
 * again (possibly changed, e.g. to another url); throwing ends it with that error.
 */
public interface RetryPolicy {

    void handleFailure(Request request, BaseDALException error) throws BaseDALException;
}
