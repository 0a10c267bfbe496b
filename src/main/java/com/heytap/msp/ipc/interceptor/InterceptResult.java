package com.heytap.msp.ipc.interceptor;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * Outcome of an interceptor check; CODE_OK means the call may proceed, any other code means it was
 * intercepted.
 */
public class InterceptResult {
    public static final int CODE_OK = 0;
    public static final InterceptResult SUCCESS;
    final int code;
    final String message;

    static {
        TraceWeaver.i(73254);
        SUCCESS = new InterceptResult();
        TraceWeaver.o(73254);
    }

    public InterceptResult() {
        TraceWeaver.i(73237);
        this.code = CODE_OK;
        this.message = "";
        TraceWeaver.o(73237);
    }

    public InterceptResult(int code, String message) {
        TraceWeaver.i(73240);
        this.code = code;
        this.message = message;
        TraceWeaver.o(73240);
    }

    public int getCode() {
        TraceWeaver.i(73243);
        int code = this.code;
        TraceWeaver.o(73243);
        return code;
    }

    public String getMessage() {
        TraceWeaver.i(73246);
        String message = this.message;
        TraceWeaver.o(73246);
        return message;
    }

    /**
     * Only the code decides this; the message plays no part, so any other code with an empty
     * message still counts as intercepted.
     */
    public boolean isIntercepted() {
        TraceWeaver.i(73247);
        boolean intercepted = this.code != CODE_OK;
        TraceWeaver.o(73247);
        return intercepted;
    }

    @Override
    public String toString() {
        TraceWeaver.i(73250);
        String result = "InterceptResult{code=" + this.code + ", message='" + this.message + "'}";
        TraceWeaver.o(73250);
        return result;
    }
}
