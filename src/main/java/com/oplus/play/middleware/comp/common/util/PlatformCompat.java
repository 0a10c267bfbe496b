/*
 * Small Android version helpers for the Android 13 check and PendingIntent flags.
 */
package com.oplus.play.middleware.comp.common.util;

import android.app.PendingIntent;
import android.os.Build;

import com.dalreren.perftest.trace.TraceWeaver;

public class PlatformCompat {
    public static boolean isAndroid13OrLater() {
        TraceWeaver.i(117384);
        // True on API 33 or later, or when the release string is exactly "13"; "13.0" would not
        // match that string test.
        boolean is13 = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || "13".equals(Build.VERSION.RELEASE));
        TraceWeaver.o(117384);
        return is13;
    }

    public static int getPendingIntentFlags(int matchFlag) {
        TraceWeaver.i(117386);
        TraceWeaver.o(117386);
        // The caller's flag is kept and FLAG_IMMUTABLE is always added.
        return matchFlag | PendingIntent.FLAG_IMMUTABLE;
    }
}
