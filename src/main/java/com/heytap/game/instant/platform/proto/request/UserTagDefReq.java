package com.heytap.game.instant.platform.proto.request;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * Has no fields, and its constructor makes only a TraceWeaver.i and TraceWeaver.o call.
 */
public class UserTagDefReq {
	public UserTagDefReq() {
		TraceWeaver.i(64999);
		TraceWeaver.o(64999);
	}
}
