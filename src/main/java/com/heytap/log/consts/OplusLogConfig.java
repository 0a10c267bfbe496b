/*
 * Holds file extensions, the protocol version, and upload retry, interval and size limits.
 */
package com.heytap.log.consts;

import com.dalreren.perftest.trace.TraceWeaver;

public class OplusLogConfig {
    /**
     * The current extension .dog3 ends in the same digit as PROTOCOL_VERSION 3; .dog1 and .dog2
     * carry lower digits.
     */
    public static final String FILE_EXT = ".dog3";
    public static final String OLD_FILE_EXT1 = ".dog1";
    public static final String OLD_FILE_EXT2 = ".dog2";
    public static final String PROTOCOL_VERSION = "3";
    public static final int REPORT_UPLOAD_INTERVAL_TIME = 60000;
    public static final int RETRY_DELAY_TIME = 2000;
    public static final int UPLOAD_RETRY_TIMES = 3;
    public static final String ZIP_DIR = ".zip";
    /**
     * 3145728 equals 3 × 1024 × 1024.
     */
    public static final long ZIP_MAX_SIZE = 3145728;

    public OplusLogConfig() {
        TraceWeaver.i(53782);
        TraceWeaver.o(53782);
    }
}
