/*
 * Holds three strings, friendId, msgId and msgType, tagged 1 to 3, as a protostuff request message
 * that is set and read through plain accessors. Each method assigns or copies the field between a
 * TraceWeaver.i and TraceWeaver.o call with a shared number, and toString quotes every value.
 */
package com.heytap.game.instant.platform.proto.request;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class UnReadRecordsACKReq {

	@Tag(1)
	private String friendId;

	@Tag(2)
	private String msgId;

	/**
	 * msgType is a String rather than a number, so any value is accepted as given.
	 */
	@Tag(3)
	private String msgType;

	public void setFriendId(String friendId) {
		TraceWeaver.i(62205);
		this.friendId = friendId;
		TraceWeaver.o(62205);
	}

	public void setMsgId(String msgId) {
		TraceWeaver.i(62208);
		this.msgId = msgId;
		TraceWeaver.o(62208);
	}

	public void setMsgType(String msgType) {
		TraceWeaver.i(62213);
		this.msgType = msgType;
		TraceWeaver.o(62213);
	}

	public UnReadRecordsACKReq() {
		TraceWeaver.i(62202);
		TraceWeaver.o(62202);
	}

	public String getFriendId() {
		TraceWeaver.i(62204);
		String friendId = this.friendId;
		TraceWeaver.o(62204);
		return friendId;
	}

	public String getMsgId() {
		TraceWeaver.i(62206);
		String msgId = this.msgId;
		TraceWeaver.o(62206);
		return msgId;
	}

	public String getMsgType() {
		TraceWeaver.i(62212);
		String msgType = this.msgType;
		TraceWeaver.o(62212);
		return msgType;
	}

	public String toString() {
		TraceWeaver.i(62217);
		String s = "UnReadRecordsACKReq{friendId='" + this.friendId + '\'' + ", msgId='" + this.msgId + '\'' + ", msgType='" + this.msgType + '\'' + '}';
		TraceWeaver.o(62217);
		return s;
	}
}
