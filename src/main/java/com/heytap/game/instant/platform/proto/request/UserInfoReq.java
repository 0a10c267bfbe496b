package com.heytap.game.instant.platform.proto.request;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * Has no fields, and its constructor makes only a TraceWeaver.i and TraceWeaver.o call.
 */
public class UserInfoReq {
	public UserInfoReq() {
		TraceWeaver.i(42794);
		TraceWeaver.o(42794);
	}
}
