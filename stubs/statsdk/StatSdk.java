// Stands in for the statistics SDK's entry point (init with the device's brand, model and region,
// and the device id it stamps on events). No statistics service is on this host: the values are
// only kept in memory.
package statsdk;

import android.content.Context;

public final class StatSdk {

    private static volatile boolean initialized;
    private static volatile String deviceId = "";

    private StatSdk() {
    }

    public static void init(Context context, boolean debug, String brand, String model, String region, boolean enabled) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setDeviceId(Context context, String id) {
        deviceId = id == null ? "" : id;
    }

    public static void clearDeviceId(Context context) {
        deviceId = "";
    }

    public static String getDeviceId() {
        return deviceId;
    }
}
