/*
 * Carries a code and a message from the network callbacks to their handlers; there are no setters,
 * so values stay fixed after construction.
 */
package com.oplus.play.middleware.comp.common.net;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * Response code and message.
 */
public class ResponseStatus {
    private String code;
    private String message;

    /**
     * No checks are made here, so either argument may be null.
     */
    public ResponseStatus(String code, String message) {
        TraceWeaver.i(112199);
        this.code = code;
        this.message = message;
        TraceWeaver.o(112199);
    }

    public String getCode() {
        TraceWeaver.i(112205);
        TraceWeaver.o(112205);
        return code;
    }


    public String getMessage() {
        TraceWeaver.i(112215);
        TraceWeaver.o(112215);
        return message;
    }
}
