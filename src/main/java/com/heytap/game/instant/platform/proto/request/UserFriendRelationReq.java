/*
 * Pairs a uid with an fUid, tagged 1 and 2, as a protostuff request message with accessors and a
 * toString.
 */
package com.heytap.game.instant.platform.proto.request;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class UserFriendRelationReq {
	@Tag(1)
	private String uid;
	@Tag(2)
	private String fUid;

	public void setUid(String uid) {
		TraceWeaver.i(68231);
		this.uid = uid;
		TraceWeaver.o(68231);
	}

	/**
	 * The accessor names keep the lower-case f, as in setfUid and getfUid, matching the field
	 * fUid.
	 */
	public void setfUid(String fUid) {
		TraceWeaver.i(68233);
		this.fUid = fUid;
		TraceWeaver.o(68233);
	}

	public UserFriendRelationReq() {
		TraceWeaver.i(68229);
		TraceWeaver.o(68229);
	}

	public String getUid() {
		TraceWeaver.i(68230);
		String uid = this.uid;
		TraceWeaver.o(68230);
		return uid;
	}

	public String getfUid() {
		TraceWeaver.i(68232);
		String fUid = this.fUid;
		TraceWeaver.o(68232);
		return fUid;
	}

	public String toString() {
		TraceWeaver.i(68234);
		// Both ids are quoted, so unset ones appear as 'null'.
		String s = "UserFriendRelationReq{uid='" + this.uid + '\'' + ", fUid='" + this.fUid + '\'' + '}';
		TraceWeaver.o(68234);
		return s;
	}
}
