/*
 * Holds the preference keys and the one-day expiry that SharedPrefUtil uses to cache the
 * permission-check result.
 */
package com.heytap.msp.syncload.util;

import com.dalreren.perftest.trace.TraceWeaver;

public class SpConstants {

    public static final String KEY_CHECK_PERM_RESULT = "key_check_perm_result";
    public static final String KEY_LAST_CHECK_PERM_TIME = "key_last_check_perm_time";
    /**
     * 86,400,000 ms. It is computed in int and stays below 2^31, then widens to long.
     */
    public static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;

    public SpConstants() {
        TraceWeaver.i(58455);
        TraceWeaver.o(58455);
    }
}
