/*
 * Implements ILog by forwarding to android.util.Log. Two-argument level methods pass a null
 * throwable to their three-argument forms, which call Log directly; only the four-argument log
 * checks Log.isLoggable, unless force is set.
 */
package com.heytap.msp.sdk.base.common.log;

import android.util.Log;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * Print Log tool
 *
 */
public class DefaultLog implements ILog {

    public DefaultLog() {
        TraceWeaver.i(55184);
        TraceWeaver.o(55184);
    }

    @Override
    public void v(String tag, String msg, Throwable tr) {
        TraceWeaver.i(55186);
        // No isLoggable check here, unlike log(), so this class does not gate these calls by the
        // tag's level.
        Log.v(tag, msg, tr);
        TraceWeaver.o(55186);
    }

    @Override
    public void d(String tag, String msg, Throwable tr) {
        TraceWeaver.i(55190);
        Log.d(tag, msg, tr);
        TraceWeaver.o(55190);
    }

    @Override
    public void i(String tag, String msg, Throwable tr) {
        TraceWeaver.i(55194);
        Log.i(tag, msg, tr);
        TraceWeaver.o(55194);
    }

    @Override
    public void w(String tag, String msg, Throwable tr) {
        TraceWeaver.i(55197);
        Log.w(tag, msg, tr);
        TraceWeaver.o(55197);
    }

    @Override
    public void e(String tag, String msg, Throwable tr) {
        TraceWeaver.i(55202);
        Log.e(tag, msg, tr);
        TraceWeaver.o(55202);
    }

    @Override
    public void v(String tag, String msg) {
        TraceWeaver.i(55210);
        // A null throwable makes Log.v print only the message, with no stack trace.
        v(tag, msg, null);
        TraceWeaver.o(55210);
    }

    @Override
    public void d(String tag, String msg) {
        TraceWeaver.i(55205);
        d(tag, msg, null);
        TraceWeaver.o(55205);
    }

    @Override
    public void i(String tag, String msg) {
        TraceWeaver.i(55213);
        i(tag, msg, null);
        TraceWeaver.o(55213);
    }

    @Override
    public void w(String tag, String msg) {
        TraceWeaver.i(55218);
        w(tag, msg, null);
        TraceWeaver.o(55218);
    }

    @Override
    public void e(String tag, String msg) {
        TraceWeaver.i(55223);
        e(tag, msg, null);
        TraceWeaver.o(55223);
    }

    @Override
    public void log(int priority, String tag, String msg) {
        TraceWeaver.i(55226);
        // Force defaults to false, so output depends on Log.isLoggable for this tag and priority.
        log(priority, tag, msg, false);
        TraceWeaver.o(55226);
    }

    @Override
    public void log(int priority, String tag, String msg, boolean force) {
        TraceWeaver.i(55230);
        // force prints regardless of the tag's loggable level
        if (force || Log.isLoggable(tag, priority)) {
            // The priority is passed through unchanged, e.g. Log.WARN (5); no throwable is printed
            // on this path.
            Log.println(priority, tag, msg);
        }
        TraceWeaver.o(55230);
    }
}
