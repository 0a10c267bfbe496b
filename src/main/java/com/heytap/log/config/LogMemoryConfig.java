/*
 * Compile-time limits and switches for log sizing: tag, process-name and message lengths, the
 * truncation marker, and console chunking.
 */
package com.heytap.log.config;

import com.dalreren.perftest.trace.TraceWeaver;

public class LogMemoryConfig {

    public LogMemoryConfig() {
        TraceWeaver.i(41813);
        TraceWeaver.o(41813);
    }

    public static final int MAX_TAG_LENGTH = 1024;

    public static final int MAX_PROCESS_NAME_LENGTH = 256;

    /**
     * Evaluates to 25600.
     */
    public static final int MAX_MESSAGE_LENGTH = 1024 * 25;

    public static final boolean ENABLE_LOG_TRUNCATION = true;

    public static final String LOG_ELLIPSIS = "...";

    public static final boolean ENABLE_CONSOLE_LOG_CHUNKING = true;

    /**
     * Evaluates to 4000, unlike the power-of-two limits above.
     */
    public static final int MAX_CONSOLE_LOG_MESSAGE_LENGTH = 4 * 1000;


}
