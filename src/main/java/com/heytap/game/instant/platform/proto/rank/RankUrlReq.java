/*
 * Request type with no fields, so a serialized instance carries no parameters at all.
 */
package com.heytap.game.instant.platform.proto.rank;

import com.dalreren.perftest.trace.TraceWeaver;

public class RankUrlReq {
    public RankUrlReq() {
        TraceWeaver.i(50475);
        TraceWeaver.o(50475);
    }
}
