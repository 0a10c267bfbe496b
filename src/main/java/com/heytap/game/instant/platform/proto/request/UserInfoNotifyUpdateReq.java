/*
 * Extends BaseReq with a token and two Integer codes, updateType and popupWindowType, tagged 1 to
 * 3 for protostuff serialization. The class only stores and returns values and checks no range for
 * the two codes. Each method body is wrapped by a TraceWeaver.i and TraceWeaver.o call with one
 * shared number.
 */
package com.heytap.game.instant.platform.proto.request;

import com.heytap.instant.game.web.proto.BaseReq;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class UserInfoNotifyUpdateReq extends BaseReq {
	@Tag(1)
	private String token;
	@Tag(2)
	private Integer updateType;
	@Tag(3)
	private Integer popupWindowType;

	public void setPopupWindowType(Integer popupWindowType) {
		TraceWeaver.i(65884);
		this.popupWindowType = popupWindowType;
		TraceWeaver.o(65884);
	}

	public void setToken(String token) {
		TraceWeaver.i(65888);
		this.token = token;
		TraceWeaver.o(65888);
	}

	public void setUpdateType(Integer updateType) {
		TraceWeaver.i(65886);
		this.updateType = updateType;
		TraceWeaver.o(65886);
	}

	public UserInfoNotifyUpdateReq() {
		TraceWeaver.i(65882);
		TraceWeaver.o(65882);
	}

	public Integer getPopupWindowType() {
		TraceWeaver.i(65883);
		Integer popupWindowType = this.popupWindowType;
		TraceWeaver.o(65883);
		return popupWindowType;
	}

	public String getToken() {
		TraceWeaver.i(65887);
		String token = this.token;
		TraceWeaver.o(65887);
		return token;
	}

	public Integer getUpdateType() {
		TraceWeaver.i(65885);
		Integer updateType = this.updateType;
		TraceWeaver.o(65885);
		return updateType;
	}

	public String toString() {
		TraceWeaver.i(65889);
		// Only the three fields declared here are printed, and the two codes are unquoted and show
		// null when unset.
		String s = "UserInfoNotifyUpdateReq{token='" + this.token + '\'' + ", updateType=" + this.updateType + ", popupWindowType=" + this.popupWindowType + '}';
		TraceWeaver.o(65889);
		return s;
	}
}
