/*
 * Reads the network operator name from a TelephonyManager that is looked up through the
 * application context and then cached in a static field. getOperatorName returns "none" when the
 * context is null, the service is unavailable, or the call throws. An exception is logged before
 * "none" is returned.
 */
package telephony;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.dalreren.perftest.trace.TraceWeaver;

import logging.Logger2;

public final class NetworkOperatorUtil {
    /**
     * Filled on the first call with a non-null context, then reused for every later call, whatever
     * context is passed.
     */
    private static TelephonyManager telephonyManager;

    public static TelephonyManager getTelephonyManager(Context context) {
        TraceWeaver.i(38581);
        // Using the application context means the static field never holds the caller's context; a
        // null context before the first lookup makes this return null.
        if (telephonyManager == null && context != null) {
            telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        }
        TelephonyManager telephonyManager2 = telephonyManager;
        TraceWeaver.o(38581);
        return telephonyManager2;
    }

    public static String getOperatorName(Context context) {
        TraceWeaver.i(38590);
        String networkOperatorName = "none";
        try {
            if (context != null) {
                TelephonyManager telephonyManager2 = getTelephonyManager(context);
                if (telephonyManager2 != null) {
                    networkOperatorName = telephonyManager2.getNetworkOperatorName();
                }
            }
        } catch (Exception e) {
            Logger2.logException("", "", e);
        }
        TraceWeaver.o(38590);
        return networkOperatorName;
    }
}
