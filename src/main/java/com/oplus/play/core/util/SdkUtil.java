package com.oplus.play.core.util;

import android.os.Build;

/**
 * What the platform's API level offers.
 */
public class SdkUtil {

    /** Whether a location fix carries its elapsed-realtime age (API 17 and later). */
    public static boolean supportsElapsedRealtimeNanos() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }
}
