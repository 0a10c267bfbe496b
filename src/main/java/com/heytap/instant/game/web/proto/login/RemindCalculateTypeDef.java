/*
 * Defines two int codes, CAL_ADD as 1 and CAL_REPLACE as 2, assigned in a static block when the
 * class is initialized. Because the fields are not final, they are not compile-time constants, and
 * each read returns the value the field holds at that moment.
 */
package com.heytap.instant.game.web.proto.login;

import com.dalreren.perftest.trace.TraceWeaver;

public class RemindCalculateTypeDef {
    public static int CAL_ADD;
    public static int CAL_REPLACE;

    static {
        TraceWeaver.i(45287);
        CAL_ADD = 1;
        CAL_REPLACE = 2;
        TraceWeaver.o(45287);
    }

    public RemindCalculateTypeDef() {
        TraceWeaver.i(45279);
        TraceWeaver.o(45279);
    }
}
