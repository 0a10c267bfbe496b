/*
 * A checked exception for a missing key. Its message is always a fixed prefix, optionally followed
 * by caller detail.
 */
package com.fenrenia.oaps;

import com.dalreren.perftest.trace.TraceWeaver;

public class KeyNotFoundException extends Exception {

    private static final long serialVersionUID = -6448713721663253768L;

    public KeyNotFoundException() {
        super("not containsKey!");
        TraceWeaver.i(38337);
        TraceWeaver.o(38337);
    }

    public KeyNotFoundException(String detailMessage) {
        // String concatenation means a null detailMessage yields the literal text "null" after the
        // prefix.
        super("not containsKey: " + detailMessage);
        TraceWeaver.i(38340);
        TraceWeaver.o(38340);
    }
}
