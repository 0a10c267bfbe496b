/*
 * Checked exception with no message or cause, named in the one-click game callback's throws
 * clause.
 */
package com.nearme.play.common.util.exception;

import com.dalreren.perftest.trace.TraceWeaver;

public class NoNeedChangeThrowable extends Exception {
    public NoNeedChangeThrowable() {
        TraceWeaver.i(100266);
        TraceWeaver.o(100266);
    }
}
