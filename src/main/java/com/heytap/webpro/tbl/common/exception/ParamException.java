/*
 * Checked exception with an optional detail message passed to Exception; the no-argument form
 * leaves the message null.
 */
package com.heytap.webpro.tbl.common.exception;

import com.dalreren.perftest.trace.TraceWeaver;

public class ParamException extends Exception {
    public ParamException() {
        TraceWeaver.i(45233);
        TraceWeaver.o(45233);
    }

    public ParamException(String s) {
        super(s);
        TraceWeaver.i(45235);
        TraceWeaver.o(45235);
    }
}
