package os.version;

import android.util.Log;

/**
 * Log of the version helpers (VersionUtils): errors go to the system log under the caller's tag.
 */
final class VersionLog {
    private VersionLog() {
    }

    static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
