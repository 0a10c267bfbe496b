package com.nearme.play.log;

import com.dalreren.perftest.trace.TraceWeaver;

import logger.Logger2;

/**
 * Static facade over Logger2, with one method per level. Each call is wrapped in a TraceWeaver i/o
 * pair that carries a fixed id unique to that method.
 */
public class QGLog {


    public QGLog() {
        // An instance holds no state, because all the logging methods are static.
        TraceWeaver.i(101609);
        TraceWeaver.o(101609);
    }


    /**
     * Send a verbose log message.
     *
     * @param tag The tag of the current class         用于标识是哪里的log
     * @param msg The message you would like logged.        需要打印的日志
     */
    public static int v(String tag, String msg) {
        // Every entry id needs a matching exit with the same id. That is why the result is held in
        // a local and only returned after o() has run.
        TraceWeaver.i(101612);
        // The return value is passed through unchanged from Logger2, so callers see whatever count
        // or status it reports.
        int result = Logger2.verbose(tag, msg);
        TraceWeaver.o(101612);
        return result;
    }


    /**
     * Send a debug log message.
     *
     * @param tag The tag of the current class         用于标识是哪里的log
     * @param msg The message you would like logged.        需要打印的日志
     */
    public static int d(String tag, String msg) {
        TraceWeaver.i(101617);
        int result = Logger2.debug(tag, msg);
        TraceWeaver.o(101617);
        return result;
    }

    /**
     * Send an info log message.
     *
     * @param tag The tag of the current class         用于标识是哪里的log
     * @param msg The message you would like logged.        需要打印的日志
     */
    public static int i(String tag, String msg) {
        TraceWeaver.i(101619);
        int result = Logger2.info(tag, msg);
        TraceWeaver.o(101619);
        return result;
    }

    /**
     * Send a warning log message.
     *
     * @param tag The tag of the current class         用于标识是哪里的log
     * @param msg The message you would like logged.        需要打印的日志
     */
    public static int w(String tag, String msg) {
        TraceWeaver.i(101621);
        int result = Logger2.warn(tag, msg);
        TraceWeaver.o(101621);
        return result;
    }

    /**
     * Send an error log message.
     *
     * @param tag The tag of the current class         用于标识是哪里的log
     * @param msg The message you would like logged.        需要打印的日志
     */
    public static int e(String tag, String msg) {
        TraceWeaver.i(101622);
        int result = Logger2.error(tag, msg);
        TraceWeaver.o(101622);
        return result;
    }


}
