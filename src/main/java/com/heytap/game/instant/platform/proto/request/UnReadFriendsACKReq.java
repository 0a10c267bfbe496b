/*
 * Has no fields, and its constructor makes only a TraceWeaver.i and TraceWeaver.o call.
 */
package com.heytap.game.instant.platform.proto.request;

import com.dalreren.perftest.trace.TraceWeaver;

public class UnReadFriendsACKReq {
	public UnReadFriendsACKReq() {
		TraceWeaver.i(63786);
		TraceWeaver.o(63786);
	}
}
