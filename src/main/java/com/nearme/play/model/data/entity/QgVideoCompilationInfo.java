/*
 * Holds one compilation entry, made of an integer id, a jump link, a title, a cover and a byte
 * offset, as plain get/set pairs that each carry a TraceWeaver.i and TraceWeaver.o call.
 */
package com.nearme.play.model.data.entity;

import com.dalreren.perftest.trace.TraceWeaver;

public class QgVideoCompilationInfo {
	private int id;
	private String jumpUrl;
	private String title;
	/**
	 * offset is a byte, so it holds only -128 to 127. A caller casting an int such as 200 with
	 * (byte) stores -56.
	 */
	private byte offset;
	private String cover;

	public void setCover(String cover) {
		TraceWeaver.i(134442);
		this.cover = cover;
		TraceWeaver.o(134442);
	}

	public void setId(int id) {
		TraceWeaver.i(134434);
		this.id = id;
		TraceWeaver.o(134434);
	}

	public void setJumpUrl(String jumpUrl) {
		TraceWeaver.i(134436);
		this.jumpUrl = jumpUrl;
		TraceWeaver.o(134436);
	}

	public void setOffset(byte offset) {
		TraceWeaver.i(134440);
		this.offset = offset;
		TraceWeaver.o(134440);
	}

	public void setTitle(String title) {
		TraceWeaver.i(134438);
		this.title = title;
		TraceWeaver.o(134438);
	}

	public QgVideoCompilationInfo() {
		TraceWeaver.i(134432);
		TraceWeaver.o(134432);
	}

	public String getCover() {
		TraceWeaver.i(134441);
		String cover = this.cover;
		TraceWeaver.o(134441);
		return cover;
	}

	public int getId() {
		TraceWeaver.i(134433);
		int i = this.id;
		TraceWeaver.o(134433);
		return i;
	}

	public String getJumpUrl() {
		TraceWeaver.i(134435);
		String jumpUrl = this.jumpUrl;
		TraceWeaver.o(134435);
		return jumpUrl;
	}

	public byte getOffset() {
		TraceWeaver.i(134439);
		byte offset = this.offset;
		TraceWeaver.o(134439);
		return offset;
	}

	public String getTitle() {
		TraceWeaver.i(134437);
		String title = this.title;
		TraceWeaver.o(134437);
		return title;
	}
}
