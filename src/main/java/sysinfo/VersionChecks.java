/*
 * Reports whether the device's SDK level is at least Android 11 (API 30, R) or Android 12 (API 31,
 * S), reading Build.VERSION.SDK_INT on each call.
 */
package sysinfo;

import android.os.Build;

import com.dalreren.perftest.trace.TraceWeaver;

public class VersionChecks {

    public static boolean isAtLeastAndroid11() {
        TraceWeaver.i(78020);
        boolean atLeast = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
        TraceWeaver.o(78020);
        return atLeast;
    }

    public static boolean isAtLeastAndroid12() {
        TraceWeaver.i(78023);
        boolean atLeast = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
        TraceWeaver.o(78023);
        return atLeast;
    }
}
