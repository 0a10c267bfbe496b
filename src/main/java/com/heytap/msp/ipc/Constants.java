/*
 * APPLICATION_ID holds the literal text ${applicationId}, and Java does not substitute it at
 * runtime.
 */
package com.heytap.msp.ipc;

import com.dalreren.perftest.trace.TraceWeaver;

public class Constants {
    public static final String TAG_COMPONENT = "COMPONENT";
    public static final String APPLICATION_ID = "${applicationId}";

    public Constants() {
        TraceWeaver.i(72293);
        TraceWeaver.o(72293);
    }
}
