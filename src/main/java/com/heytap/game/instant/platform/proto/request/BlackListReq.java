/*
 * Fieldless request type whose constructor only makes traced entry and exit calls.
 */
package com.heytap.game.instant.platform.proto.request;

import com.dalreren.perftest.trace.TraceWeaver;

public class BlackListReq {
    public BlackListReq() {
        TraceWeaver.i(42632);
        TraceWeaver.o(42632);
    }
}
