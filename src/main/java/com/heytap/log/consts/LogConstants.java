/*
 * Gathers action strings, extra keys, directory keys and a time unit for the logging code as
 * shared constants.
 */
package com.heytap.log.consts;

import com.dalreren.perftest.trace.TraceWeaver;

public class LogConstants {
    public static final String ACTION_SYNC_HLOG_FLUSH = "com.heytap.log.brd.action.HLOG_FLUSH";
    public static final String ACTION_SYNC_HLOG_STRATEGY = "com.heytap.log.brd.action.HLOG_STRATEGY";
    public static final String ACTION_SYNC_HLOG_TASK = "com.heytap.log.brd.action.SYNC_HLOG_TASK";
    public static final String KIT_CONFIG_EXTRA = "kitconfig";
    public static final String KIT_FLUSH_BUSINESS_EXTRA = "business";
    /**
     * Unlike its neighbours this is not final; the static block sets it to 1000 when the class
     * initializes, and any later assignment changes it for every reader.
     */
    public static long MILLIONS_TIME_UNIT;
    public static final String OPUSH_NX_DIR_KEY = "opush-nx-dir";
    public static final String OPUSH_NX_DTO_KEY = "opush-nx-dto-";
    public static final String TASK_CONFIG_EXTRA = "taskconfig";
    /**
     * Same .zip value as OplusLogConfig.ZIP_DIR, but it is a separate constant, so changing one
     * leaves the other unchanged.
     */
    public static final String ZIP_DIR = ".zip";

    static {
        TraceWeaver.i(53746);
        MILLIONS_TIME_UNIT = 1000L;
        TraceWeaver.o(53746);
    }

    public LogConstants() {
        TraceWeaver.i(53741);
        TraceWeaver.o(53741);
    }
}
