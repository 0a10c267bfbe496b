/*
 * Holds a debug flag fixed to false at compile time and a mutable static environment number ENV
 * that starts at 0.
 */
package com.heytap.msp.sdk.base.common;

import com.dalreren.perftest.trace.TraceWeaver;

public class EnvConstants {
    /**
     * Debug flag
     */
    public static final boolean IS_DEBUG = false;
    /**
     * Env
     */
    public static int ENV = 0;

    public EnvConstants() {
        TraceWeaver.i(55100);
        TraceWeaver.o(55100);
    }
}
