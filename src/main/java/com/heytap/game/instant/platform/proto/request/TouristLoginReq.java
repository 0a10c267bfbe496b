/*
 * Holds the four values of a tourist login request as a plain protostuff message: a caller fills
 * it through the setters, and the @Tag numbers on the fields give each value its field number in
 * the serialized form. Every constructor, getter, setter and toString body is wrapped in a
 * TraceWeaver.i and TraceWeaver.o pair that share one number.
 */
package com.heytap.game.instant.platform.proto.request;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class TouristLoginReq {
	/**
	 * Tag numbers, not field order or names, identify values once serialized, so renumbering one
	 * changes the format both sides must agree on.
	 */
	@Tag(1)
	private String packageName;
	@Tag(2)
	private String firstDevId;
	@Tag(3)
	private String secondDevId;
	/**
	 * priorityId is boxed, so it stays null until set.
	 */
	@Tag(4)
	private Integer priorityId;

	public void setFirstDevId(String firstDevId) {
		TraceWeaver.i(58558);
		this.firstDevId = firstDevId;
		TraceWeaver.o(58558);
	}

	public void setPackageName(String packageName) {
		TraceWeaver.i(58570);
		this.packageName = packageName;
		TraceWeaver.o(58570);
	}

	public void setPriorityId(Integer priorityId) {
		TraceWeaver.i(58575);
		this.priorityId = priorityId;
		TraceWeaver.o(58575);
	}

	public void setSecondDevId(String secondDevId) {
		TraceWeaver.i(58564);
		this.secondDevId = secondDevId;
		TraceWeaver.o(58564);
	}

	public TouristLoginReq() {
		TraceWeaver.i(58552);
		TraceWeaver.o(58552);
	}

	public String getFirstDevId() {
		TraceWeaver.i(58555);
		String firstDevId = this.firstDevId;
		TraceWeaver.o(58555);
		return firstDevId;
	}

	public String getPackageName() {
		TraceWeaver.i(58567);
		String packageName = this.packageName;
		TraceWeaver.o(58567);
		return packageName;
	}

	public Integer getPriorityId() {
		TraceWeaver.i(58572);
		Integer priorityId = this.priorityId;
		TraceWeaver.o(58572);
		return priorityId;
	}

	public String getSecondDevId() {
		TraceWeaver.i(58561);
		String secondDevId = this.secondDevId;
		TraceWeaver.o(58561);
		return secondDevId;
	}

	public String toString() {
		TraceWeaver.i(58577);
		String s = "TouristLoginReq{packageName='" + this.packageName + '\'' + ", firstDevId='" + this.firstDevId + '\'' + ", secondDevId='" + this.secondDevId + '\'' + ", priorityId=" + this.priorityId + '}';
		TraceWeaver.o(58577);
		return s;
	}
}
