/*
 * Numbers log levels as bytes in rising order: VERBOSE 1, DEBUG 2, INFO 3, WARN 4, ERROR 5, with
 * NONE 6 above them all.
 */
package com.heytap.log.consts;

import com.dalreren.perftest.trace.TraceWeaver;

public class LogLevel {
    public static final byte DEBUG = 2;
    public static final byte ERROR = 5;
    public static final byte INFO = 3;
    public static final byte NONE = 6;
    public static final byte VERBOSE = 1;
    public static final byte WARN = 4;

    public LogLevel() {
        TraceWeaver.i(53756);
        TraceWeaver.o(53756);
    }
}
