/*
 * Message body with no fields; its only member is a traced empty constructor.
 */
package com.heytap.game.instant.platform.proto.request;

import com.dalreren.perftest.trace.TraceWeaver;

public class MatchResultReq {
    public MatchResultReq() {
        TraceWeaver.i(65847);
        TraceWeaver.o(65847);
    }


}
