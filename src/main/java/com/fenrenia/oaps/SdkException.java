/*
 * A checked exception that carries only the caller's message.
 */
package com.fenrenia.oaps;

import com.dalreren.perftest.trace.TraceWeaver;

public class SdkException extends Exception {

    private static final long serialVersionUID = -1315051953604789788L;

    public SdkException(String detailMessage) {
        super(detailMessage);
        TraceWeaver.i(36265);
        TraceWeaver.o(36265);
    }
}
