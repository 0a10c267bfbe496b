/*
 * Keeps one process-wide NetworkConfig, starting from the Builder defaults, which callers replace
 * with setConfig and read with getConfig.
 */
package app.network3;

import com.dalreren.perftest.trace.TraceWeaver;

public class NetworkConfigHolder {

    /**
     * Volatile so the double-checked lock in getInstance never hands out a holder before its
     * constructor finishes.
     */
    private static volatile NetworkConfigHolder instance;

    private NetworkConfig config;

    private NetworkConfigHolder() {
        TraceWeaver.i(98690);
        this.config = new NetworkConfig.Builder().build();
        TraceWeaver.o(98690);
    }

    public static NetworkConfigHolder getInstance() {
        TraceWeaver.i(98686);
        if (instance == null) {
            synchronized (NetworkConfigHolder.class) {
                if (instance == null) {
                    instance = new NetworkConfigHolder();
                }
            }
        }
        NetworkConfigHolder holder = instance;
        TraceWeaver.o(98686);
        return holder;
    }

    /**
     * A null argument is ignored, and the initial value comes from build, so getConfig never
     * returns null.
     */
    public void setConfig(NetworkConfig config) {
        TraceWeaver.i(98691);
        if (config != null) {
            this.config = config;
        }
        TraceWeaver.o(98691);
    }

    public NetworkConfig getConfig() {
        TraceWeaver.i(98694);
        NetworkConfig config = this.config;
        TraceWeaver.o(98694);
        return config;
    }
}
