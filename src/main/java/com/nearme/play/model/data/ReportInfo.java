/*
 * Collects the fields of one report record: page and event identifiers and names, a module, an
 * event type, view, action and click counters, a sort order, extra text and a status. Values go in
 * only through setters, each wrapped in a TraceWeaver.i and TraceWeaver.o pair with its own
 * number.
 */
package com.nearme.play.model.data;

import com.dalreren.perftest.trace.TraceWeaver;

public class ReportInfo {
	private String pageId;
	private String eventName;
	/**
	 * The id, the counters, the type and the status use boxed Long and Integer, so an unset value
	 * stays null rather than 0. Code that reads them must allow for null before unboxing.
	 */
	private Long reportId;
	private String eventId;
	private String module;
	private String pageName;
	private Integer eventType;
	private Integer viewCount;
	private Integer actionCount;
	private Integer clickCount;
	private Integer sortOrder;
	private String extraInfo;
	private Integer status;

	public void setPageId(String pageId) {
		TraceWeaver.i(133777);
		this.pageId = pageId;
		TraceWeaver.o(133777);
	}

	public void setEventName(String eventName) {
		TraceWeaver.i(133781);
		this.eventName = eventName;
		TraceWeaver.o(133781);
	}

	public void setReportId(Long reportId) {
		TraceWeaver.i(133771);
		this.reportId = reportId;
		TraceWeaver.o(133771);
	}

	public void setViewCount(Integer viewCount) {
		TraceWeaver.i(133793);
		this.viewCount = viewCount;
		TraceWeaver.o(133793);
	}

	public void setActionCount(Integer actionCount) {
		TraceWeaver.i(133791);
		this.actionCount = actionCount;
		TraceWeaver.o(133791);
	}

	public void setEventType(Integer eventType) {
		TraceWeaver.i(133783);
		this.eventType = eventType;
		TraceWeaver.o(133783);
	}

	public void setStatus(Integer status) {
		TraceWeaver.i(133797);
		this.status = status;
		TraceWeaver.o(133797);
	}

	public void setClickCount(Integer clickCount) {
		TraceWeaver.i(133795);
		this.clickCount = clickCount;
		TraceWeaver.o(133795);
	}

	/**
	 * The parameter is named orderId, but the value is written to sortOrder.
	 */
	public void setSortOrder(Integer orderId) {
		TraceWeaver.i(133789);
		this.sortOrder = orderId;
		TraceWeaver.o(133789);
	}

	public void setExtraInfo(String extraInfo) {
		TraceWeaver.i(133787);
		this.extraInfo = extraInfo;
		TraceWeaver.o(133787);
	}

	public void setEventId(String eventId) {
		TraceWeaver.i(133773);
		this.eventId = eventId;
		TraceWeaver.o(133773);
	}

	public void setModule(String module) {
		TraceWeaver.i(133775);
		this.module = module;
		TraceWeaver.o(133775);
	}

	public void setPageName(String pageName) {
		TraceWeaver.i(133779);
		this.pageName = pageName;
		TraceWeaver.o(133779);
	}

	/**
	 * The constructor sets nothing, so every field begins as null.
	 */
	public ReportInfo() {
		TraceWeaver.i(133769);
		TraceWeaver.o(133769);
	}
}
