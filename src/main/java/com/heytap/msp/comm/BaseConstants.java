/*
 * Shared constants. START_BINDER and START_INTENT are the distinct codes 1 and 2. VAL_BIZ_HAS_DONE
 * is the value 1 that goes with the BIZ_HAS_DONE key.
 */
package com.heytap.msp.comm;

import com.dalreren.perftest.trace.TraceWeaver;

public class BaseConstants {
    public static final int START_BINDER = 1;
    public static final int START_INTENT = 2;
    public static final String APP_UPGRADE_RECEIVER = "upgrade_receiver";
    public static final String APP_NOTIFY_RECEIVER = "notify_receiver";
    public static final String RESULT_RECEIVER = "result_receiver";
    public static final String BIZ_HAS_DONE = "biz_has_done";
    public static final int VAL_BIZ_HAS_DONE = 1;

    public BaseConstants() {
        TraceWeaver.i(80663);
        TraceWeaver.o(80663);
    }
}
