/*
 * Carries a key-value pair for a user-info update, plus token and uid strings, as a protostuff
 * message with fields tagged 1 to 4. Nothing here ties updateKey to updateValue or checks either
 * one; the class only stores and returns what the setters receive. Each method body sits between a
 * TraceWeaver.i and TraceWeaver.o call with one shared number.
 */
package com.heytap.game.instant.platform.proto.request;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class UpdateUserInfoReq {
	@Tag(1)
	private String updateKey;
	@Tag(2)
	private String updateValue;
	@Tag(3)
	private String token;
	@Tag(4)
	private String uid;

	public void setToken(String token) {
		TraceWeaver.i(69364);
		this.token = token;
		TraceWeaver.o(69364);
	}

	public void setUid(String uid) {
		TraceWeaver.i(69366);
		this.uid = uid;
		TraceWeaver.o(69366);
	}

	public void setUpdateKey(String updateKey) {
		TraceWeaver.i(69360);
		this.updateKey = updateKey;
		TraceWeaver.o(69360);
	}

	public void setUpdateValue(String updateValue) {
		TraceWeaver.i(69362);
		this.updateValue = updateValue;
		TraceWeaver.o(69362);
	}

	public UpdateUserInfoReq() {
		TraceWeaver.i(69358);
		TraceWeaver.o(69358);
	}

	public String getToken() {
		TraceWeaver.i(69363);
		String token = this.token;
		TraceWeaver.o(69363);
		return token;
	}

	public String getUid() {
		TraceWeaver.i(69365);
		String uid = this.uid;
		TraceWeaver.o(69365);
		return uid;
	}

	public String getUpdateKey() {
		TraceWeaver.i(69359);
		String updateKey = this.updateKey;
		TraceWeaver.o(69359);
		return updateKey;
	}

	public String getUpdateValue() {
		TraceWeaver.i(69361);
		String updateValue = this.updateValue;
		TraceWeaver.o(69361);
		return updateValue;
	}

	public String toString() {
		TraceWeaver.i(69367);
		// Every field is quoted in the output, so an unset one shows as 'null'.
		String s = "UpdateUserInfoReq{updateKey='" + this.updateKey + '\'' + ", updateValue='" + this.updateValue + '\'' + ", token='" + this.token + '\'' + ", uid='" + this.uid + '\'' + '}';
		TraceWeaver.o(69367);
		return s;
	}
}
