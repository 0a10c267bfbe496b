/*
 * Pairs a token string with a Long configId, tagged 1 and 2, as a protostuff request message; the
 * setters store and the getters return the values unchanged.
 */
package com.heytap.game.instant.platform.proto.request;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class VoucherLinkUserGameReq {
	@Tag(1)
	private String token;
	@Tag(2)
	private Long configId;

	public void setConfigId(Long configId) {
		TraceWeaver.i(66480);
		this.configId = configId;
		TraceWeaver.o(66480);
	}

	public void setToken(String token) {
		TraceWeaver.i(66478);
		this.token = token;
		TraceWeaver.o(66478);
	}

	public VoucherLinkUserGameReq() {
		TraceWeaver.i(66476);
		TraceWeaver.o(66476);
	}

	public Long getConfigId() {
		TraceWeaver.i(66479);
		Long configId = this.configId;
		TraceWeaver.o(66479);
		return configId;
	}

	public String getToken() {
		TraceWeaver.i(66477);
		String token = this.token;
		TraceWeaver.o(66477);
		return token;
	}

	public String toString() {
		TraceWeaver.i(66481);
		// The token is quoted and configId is not, for example
		// VoucherLinkUserGameReq{token='null', configId=null} on a fresh instance.
		String s = "VoucherLinkUserGameReq{token='" + this.token + '\'' + ", configId=" + this.configId + '}';
		TraceWeaver.o(66481);
		return s;
	}
}
