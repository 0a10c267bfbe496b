package com.oplus.play.middleware.comp.common.net;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * Holds a single string value.
 */
public class StringHolder {

    /**
     * Starts as null until setValue is called.
     */
    private String value;

    public void setValue(String value) {
        TraceWeaver.i(112258);
        this.value = value;
        TraceWeaver.o(112258);
    }

    public StringHolder() {
        TraceWeaver.i(112244);
        TraceWeaver.o(112244);
    }

    /**
     * Returns null if setValue was never called.
     */
    public String getValue() {
        TraceWeaver.i(112250);
        TraceWeaver.o(112250);
        return value;
    }

    /**
     * The value the network callbacks hold here is the response's trace id.
     */
    public String getTraceId() {
        return value;
    }
}
