/*
 * An empty acknowledgement response whose constructor only records a TraceWeaver.i and
 * TraceWeaver.o pair.
 */
package com.heytap.game.instant.platform.proto.response;

import com.dalreren.perftest.trace.TraceWeaver;

public class IMApplyInfoAckRsp {

    public IMApplyInfoAckRsp() {
        TraceWeaver.i(58639);
        TraceWeaver.o(58639);
    }
}
