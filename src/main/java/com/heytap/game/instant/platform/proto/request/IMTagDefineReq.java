/*
 * Message body with no fields; its only code is a traced empty constructor.
 */
package com.heytap.game.instant.platform.proto.request;

import com.dalreren.perftest.trace.TraceWeaver;

public class IMTagDefineReq {
    public IMTagDefineReq() {
        TraceWeaver.i(63756);
        TraceWeaver.o(63756);
    }
}
