/*
 * Message body with no fields and only a traced, otherwise empty constructor.
 */
package com.heytap.game.instant.platform.proto.request;

import com.dalreren.perftest.trace.TraceWeaver;

public class IMTagDelReq {
	public IMTagDelReq() {
		TraceWeaver.i(55816);
		TraceWeaver.o(55816);
	}
}
