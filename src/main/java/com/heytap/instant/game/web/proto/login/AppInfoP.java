/*
 * Declares only a no-argument constructor whose body is a TraceWeaver.i and TraceWeaver.o pair;
 * the class has no fields.
 */
package com.heytap.instant.game.web.proto.login;

import com.dalreren.perftest.trace.TraceWeaver;

public class AppInfoP {
    public AppInfoP() {
        TraceWeaver.i(63054);
        TraceWeaver.o(63054);
    }
}
