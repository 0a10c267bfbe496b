/*
 * Carries a Long configId and the pageNo and size values, tagged 1 to 3, as a protostuff request
 * message. The class neither defaults nor bounds pageNo or size, so a null, zero or negative
 * number passes through unchanged to whatever reads it.
 */
package com.heytap.game.instant.platform.proto.request;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class VoucherLinkGameReq {
	@Tag(1)
	private Long configId;
	@Tag(2)
	private Integer pageNo;
	@Tag(3)
	private Integer size;

	public void setConfigId(Long configId) {
		TraceWeaver.i(58596);
		this.configId = configId;
		TraceWeaver.o(58596);
	}

	public void setPageNo(Integer pageNo) {
		TraceWeaver.i(58589);
		this.pageNo = pageNo;
		TraceWeaver.o(58589);
	}

	public void setSize(Integer size) {
		TraceWeaver.i(58593);
		this.size = size;
		TraceWeaver.o(58593);
	}

	public VoucherLinkGameReq() {
		TraceWeaver.i(58585);
		TraceWeaver.o(58585);
	}

	public Long getConfigId() {
		TraceWeaver.i(58595);
		Long configId = this.configId;
		TraceWeaver.o(58595);
		return configId;
	}

	public Integer getPageNo() {
		TraceWeaver.i(58587);
		Integer pageNo = this.pageNo;
		TraceWeaver.o(58587);
		return pageNo;
	}

	public Integer getSize() {
		TraceWeaver.i(58591);
		Integer size = this.size;
		TraceWeaver.o(58591);
		return size;
	}

	public String toString() {
		TraceWeaver.i(58599);
		// All three values are boxed numbers printed unquoted, so unset ones show as null.
		String s = "VoucherLinkGameReq{configId=" + this.configId + ", pageNo=" + this.pageNo + ", size=" + this.size + '}';
		TraceWeaver.o(58599);
		return s;
	}
}
