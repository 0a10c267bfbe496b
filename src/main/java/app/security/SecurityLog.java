package app.security;

import android.util.Log;

/**
 * Log of the security helpers (OsVersionChecker): warnings go to the system log under one tag.
 */
final class SecurityLog {
    private static final String TAG = "Security";

    private SecurityLog() {
    }

    static void warn(String message) {
        Log.w(TAG, message);
    }
}
