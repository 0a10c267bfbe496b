/*
 * Keeps three process-wide volatile lifecycle flags. resetIfRequested clears all three only while
 * resetRequested is set, and resetState clears them unconditionally.
 */
package com.heytap.mspsdk.core;

import com.dalreren.perftest.trace.TraceWeaver;

public class SdkState {
    private static volatile boolean initialized;
    private static volatile boolean resetRequested;
    private static volatile boolean running;

    static {
        TraceWeaver.i(58495);
        initialized = false;
        running = false;
        TraceWeaver.o(58495);
    }

    public static void resetIfRequested() {
        TraceWeaver.i(58491);
        if (resetRequested) {
            resetState();
        }
        TraceWeaver.o(58491);
    }

    public static void resetState() {
        TraceWeaver.i(58493);
        running = false;
        initialized = false;
        // Clearing resetRequested as well means a later resetIfRequested does nothing until the
        // flag is set again.
        resetRequested = false;
        TraceWeaver.o(58493);
    }
}
