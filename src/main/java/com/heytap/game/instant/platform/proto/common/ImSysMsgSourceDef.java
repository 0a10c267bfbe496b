/*
 * Defines one int constant, NEW_YEAR_ACTIVITY, with value 1000, and no other state.
 */
package com.heytap.game.instant.platform.proto.common;

import com.dalreren.perftest.trace.TraceWeaver;

public class ImSysMsgSourceDef {
    public static final int NEW_YEAR_ACTIVITY = 1000;

    public ImSysMsgSourceDef() {
        TraceWeaver.i(64665);
        TraceWeaver.o(64665);
    }
}
