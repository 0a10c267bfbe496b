/*
 * A checked exception for state errors, carrying only the caller's message.
 */
package com.fenrenia.oaps;

import com.dalreren.perftest.trace.TraceWeaver;

public class SdkStateException extends Exception {

    private static final long serialVersionUID = 6722812237474429716L;

    public SdkStateException(String detailMessage) {
        super(detailMessage);
        TraceWeaver.i(36305);
        TraceWeaver.o(36305);
    }
}
