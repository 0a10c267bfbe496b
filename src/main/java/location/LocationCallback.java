/*
 * Receives the outcome of one location request: the address list, or an integer error code.
 */
package location;

import java.util.List;

public interface LocationCallback {
    void onLocationsFound(List<LocationInfo> addresses);
    void onError(int e);
}
