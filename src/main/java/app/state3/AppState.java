/*
 * Holds one lazily created, process-wide AppState. In the code shown, isEnabled always returns
 * false, and start and stop do nothing beyond their trace enter and exit calls.
 */
package app.state3;

import com.dalreren.perftest.trace.TraceWeaver;

public class AppState {

    /**
     * Volatile so that a thread skipping the lock in getInstance sees a fully built object.
     */
    private static volatile AppState instance = null;

    public boolean isEnabled() {
        TraceWeaver.i(123054);
        TraceWeaver.o(123054);
        return false;
    }

    public void start() {
        TraceWeaver.i(123051);
        TraceWeaver.o(123051);
    }

    public void stop() {
        TraceWeaver.i(123057);
        TraceWeaver.o(123057);
    }

    public static AppState getInstance() {
        TraceWeaver.i(123048);
        if (instance == null) {
            synchronized (AppState.class) {
                if (instance == null) {
                    instance = new AppState();
                }
            }
        }
        AppState localInstance = instance;
        TraceWeaver.o(123048);
        return localInstance;
    }

    public AppState() {
        TraceWeaver.i(123043);
        TraceWeaver.o(123043);
    }
}
