/*
 * Answers two platform version checks: one reads the OEM OS version through OplusBuild, and the
 * other compares the Android SDK level against Android 12 (S).
 */
package app.security;

import android.os.Build;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.os.OplusBuild;

public class OsVersionChecker {
    public static boolean isOplusOsAtLeast22() {
        TraceWeaver.i(54947);
        // Any Throwable from the version lookup is logged and reported as false rather than
        // propagated.
        try {
            boolean ok = OplusBuild.getOplusOSVERSION() >= 22;
            TraceWeaver.o(54947);
            return ok;
        } catch (Throwable t) {
            SecurityLog.warn("Get OsVersion Exception : " + t.toString());
            TraceWeaver.o(54947);
            return false;
        }
    }

    public static boolean isAndroid12OrLater() {
        TraceWeaver.i(54951);
        boolean ok = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
        TraceWeaver.o(54951);
        return ok;
    }
}
