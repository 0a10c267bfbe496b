package report;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the hot-fix library's reporter (report.CureReporter): the patch state saved under each
 * configuration key once a patch is applied (its configuration value, the patch's version, and its id),
 * and the success and failure reports (to Android's log: the library's report server is not rebuilt).
 */
public final class CureReporter {
    private static final Map<String, String[]> STATES = new ConcurrentHashMap<>();

    private CureReporter() {
    }

    public static String getPatchId(String key) {
        String[] state = key == null ? null : STATES.get(key);
        return state == null ? null : state[1];
    }

    public static String getPatchVersion(String key) {
        String[] state = key == null ? null : STATES.get(key);
        return state == null ? null : state[0];
    }

    public static void savePatchState(String key, String value, String patchId) {
        STATES.put(key, new String[] {value, patchId});
    }

    public static void reportSuccess(String patchId, String patchVersion) {
        Log.i("CureReporter", "patch " + patchId + " version " + patchVersion + " applied");
    }

    public static void reportFailure(String key, String patchId, String patchVersion, String code, String message) {
        Log.w("CureReporter", "patch " + patchId + " version " + patchVersion + " of " + key + " failed: " + code
                + " " + message);
    }
}
