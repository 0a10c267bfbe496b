/*
 * Lazily creates and reuses one NetworkMonitor that answers from the shared App.
 * isNetworkAvailable delegates to NetworkStateManager with the shared application, and isConnected
 * reads App.getSharedApp().isInBackground(). Both methods query App.getSharedApp() on every call
 * rather than caching a result, so their answers track the current state. The monitor itself is
 * built on the first getInstance call.
 */
package app.navigation;

import com.nearme.play.app.App;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.NetworkStateManager;

import net.elvilio.NetworkMonitor;

public final class NetworkHelper {
    /**
     * Holds the monitor after its first creation; nothing in this class resets it.
     */
    private static NetworkMonitor instance;

    public static NetworkMonitor getInstance() {
        TraceWeaver.i(114487);
        if (instance == null) {
            instance = new NetworkMonitor() {
                {
                    TraceWeaver.i(114464);
                    TraceWeaver.o(114464);
                }

                @Override
                public boolean isConnected() {
                    TraceWeaver.i(114467);
                    boolean inBackground = App.getSharedApp().isInBackground();
                    TraceWeaver.o(114467);
                    return inBackground;
                }

                @Override
                public boolean isNetworkAvailable() {
                    TraceWeaver.i(114471);
                    // Evaluated on each call against the shared application context.
                    boolean networkAvailable = NetworkStateManager.isNetworkAvailable(App.getSharedApp());
                    TraceWeaver.o(114471);
                    return networkAvailable;
                }
            };
        }
        NetworkMonitor networkMonitor = instance;
        TraceWeaver.o(114487);
        return networkMonitor;
    }
}
