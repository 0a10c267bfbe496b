/*
 * Reads the OS version number from OplusBuild once and caches it in a static field, then derives a
 * boolean version check from it that swallows any failure.
 */
package com.heytap.mspsdk.util;

import com.heytap.msp.sdk.base.common.log.MspLog;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.os.OplusBuild;

public class ColorOsVersionUtils {
    /**
     * Holds -1 until the first read; -1 means not yet queried, so a query that itself returns -1
     * is repeated on the next call.
     */
    private static volatile int oplusVersion;

    static {
        TraceWeaver.i(59775);
        oplusVersion = -1;
        TraceWeaver.o(59775);
    }

    public static int getOplusVersion() {
        TraceWeaver.i(59770);
        if (oplusVersion != -1) {
            int cachedVersion = oplusVersion;
            TraceWeaver.o(59770);
            return cachedVersion;
        }
        int oplusOSVERSION = OplusBuild.getOplusOSVERSION();
        oplusVersion = oplusOSVERSION;
        MspLog.e("ColorOSVersionUtils", "oplus ver:" + oplusVersion);
        int version = oplusVersion;
        TraceWeaver.o(59770);
        return version;
    }

    public static boolean isAndroid14OrAbove() {
        TraceWeaver.i(59767);
        boolean result = false;
        try {
            if (getOplusVersion() >= 34) {
                result = true;
            }
        } catch (Throwable unused) {
            TraceWeaver.o(59767);
            return false;
        }
        TraceWeaver.o(59767);
        return result;
    }
}
