/*
 * Has no fields, and its constructor makes only a TraceWeaver.i and TraceWeaver.o call.
 */
package com.heytap.game.instant.platform.proto.request;

import com.dalreren.perftest.trace.TraceWeaver;

public class UnReadMsgCountReq {
	public UnReadMsgCountReq() {
		TraceWeaver.i(55875);
		TraceWeaver.o(55875);
	}
}
