/*
 * Empty tag-deletion reply whose constructor only emits TraceWeaver entry and exit calls.
 */
package com.heytap.game.instant.platform.proto.response;

import com.dalreren.perftest.trace.TraceWeaver;

public class IMTagDelRsp {
    public IMTagDelRsp() {
        TraceWeaver.i(67109);
        TraceWeaver.o(67109);
    }
}
