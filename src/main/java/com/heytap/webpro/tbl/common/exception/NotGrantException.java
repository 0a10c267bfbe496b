/*
 * Checked exception that callers must declare or catch; the constructors differ only in passing an
 * optional detail message up to Exception.
 */
package com.heytap.webpro.tbl.common.exception;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * 授权失败异常
 */
public class NotGrantException extends Exception {
    public NotGrantException() {
        TraceWeaver.i(45201);
        TraceWeaver.o(45201);
    }

    public NotGrantException(String s) {
        super(s);
        TraceWeaver.i(45206);
        TraceWeaver.o(45206);
    }
}
