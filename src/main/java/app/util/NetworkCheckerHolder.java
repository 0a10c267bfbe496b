/*
 * Lazily creates and caches one NetworkMonitor whose checks return fixed answers, with no real
 * network query: isNetworkAvailable always returns true and isConnected always returns false.
 */
package app.util;

import net.elvilio.NetworkMonitor;

import com.dalreren.perftest.trace.TraceWeaver;

public class NetworkCheckerHolder {
    private static NetworkMonitor defaultChecker;

    public static NetworkMonitor getDefaultChecker() {
        TraceWeaver.i(5321);
        // Built on the first call and stored in the static field; later calls return that same
        // object.
        if (defaultChecker == null) {
            defaultChecker = new NetworkMonitor() {
                {
                    TraceWeaver.i(5288);
                    TraceWeaver.o(5288);
                }

                @Override
                public boolean isNetworkAvailable() {
                    TraceWeaver.i(5298);
                    TraceWeaver.o(5298);
                    return true;
                }

                @Override
                public boolean isConnected() {
                    TraceWeaver.i(5292);
                    TraceWeaver.o(5292);
                    return false;
                }
            };
        }
        NetworkMonitor networkMonitor = defaultChecker;
        TraceWeaver.o(5321);
        return networkMonitor;
    }
}
