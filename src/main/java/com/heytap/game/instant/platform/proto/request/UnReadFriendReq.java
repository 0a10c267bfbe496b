/*
 * Wraps a single clientV string, tagged 1, as a protostuff request message with a getter, a setter
 * and a toString.
 */
package com.heytap.game.instant.platform.proto.request;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class UnReadFriendReq {
	@Tag(1)
	private String clientV;

	public void setClientV(String clientV) {
		TraceWeaver.i(61101);
		this.clientV = clientV;
		TraceWeaver.o(61101);
	}

	public UnReadFriendReq() {
		TraceWeaver.i(61092);
		TraceWeaver.o(61092);
	}

	public String getClientV() {
		TraceWeaver.i(61098);
		String clientV = this.clientV;
		TraceWeaver.o(61098);
		return clientV;
	}

	public String toString() {
		TraceWeaver.i(61095);
		// An unset clientV prints as UnReadFriendReq{clientV='null'}.
		String s = "UnReadFriendReq{clientV='" + this.clientV + '\'' + '}';
		TraceWeaver.o(61095);
		return s;
	}
}
