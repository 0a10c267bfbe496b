/*
 * Assigns integer codes to log types in a block from 101 to 106: SIMPLE 101, CRASH 102, NETWORK
 * 103, COLLECT 104, TRACE 105, ACTION 106.
 */
package com.heytap.log.consts;

import com.dalreren.perftest.trace.TraceWeaver;

public class LogType {
    public static final int LOG_TYPE_ACTION = 106;
    public static final int LOG_TYPE_COLLECT = 104;
    public static final int LOG_TYPE_CRASH = 102;
    public static final int LOG_TYPE_NETWORK = 103;
    public static final int LOG_TYPE_SIMPLE = 101;
    public static final int LOG_TYPE_TRACE = 105;

    public LogType() {
        TraceWeaver.i(53776);
        TraceWeaver.o(53776);
    }
}
