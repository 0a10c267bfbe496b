/*
 * A request type with no fields whose only code is a traced, otherwise empty constructor.
 */
package com.heytap.game.instant.platform.proto.request;

import com.dalreren.perftest.trace.TraceWeaver;

public class IMApplyInfoListReq {
    public IMApplyInfoListReq() {
        TraceWeaver.i(50530);
        TraceWeaver.o(50530);
    }
}
