/*
 * Holds a Long oid and an issueType string, tagged 1 and 2, as a protostuff request message with
 * accessors and a toString.
 */
package com.heytap.game.instant.platform.proto.request;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class UserReportReq {
	@Tag(1)
	private Long oid;
	@Tag(2)
	private String issueType;

	public void setIssueType(String issueType) {
		TraceWeaver.i(50649);
		this.issueType = issueType;
		TraceWeaver.o(50649);
	}

	public void setOid(Long oid) {
		TraceWeaver.i(50641);
		this.oid = oid;
		TraceWeaver.o(50641);
	}

	public UserReportReq() {
		TraceWeaver.i(50634);
		TraceWeaver.o(50634);
	}

	public String getIssueType() {
		TraceWeaver.i(50645);
		String issueType = this.issueType;
		TraceWeaver.o(50645);
		return issueType;
	}

	public Long getOid() {
		TraceWeaver.i(50636);
		Long oid = this.oid;
		TraceWeaver.o(50636);
		return oid;
	}

	public String toString() {
		TraceWeaver.i(50653);
		// Unlike most strings in these messages, issueType is printed without quotes, for example
		// UserReportReq{oid=null, issueType=null} when nothing is set.
		String s = "UserReportReq{oid=" + this.oid + ", issueType=" + this.issueType + '}';
		TraceWeaver.o(50653);
		return s;
	}
}
