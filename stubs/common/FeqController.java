// Stands in for the vendor's native-library loader SDK (loads a named .so and tells how it went).
// Here it only tries System.loadLibrary: level 0 reports success, level 2 the failure.
package common;

import android.content.Context;

public final class FeqController {

    /** Hears the loader's messages: 0 info, 1 warning, 2 error. */
    public interface ResultCallback {
        void onResult(int level, String result);
    }

    private FeqController() {
    }

    public static boolean loadLibrary(Context context, String libName, String version, ResultCallback callback) {
        try {
            System.loadLibrary(libName);
            if (callback != null) {
                callback.onResult(0, "loaded " + libName + " " + version);
            }
            return true;
        } catch (Throwable t) {
            if (callback != null) {
                callback.onResult(2, "load " + libName + " failed: " + t.getMessage());
            }
            return false;
        }
    }
}
