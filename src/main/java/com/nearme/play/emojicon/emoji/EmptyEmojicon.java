/*
 * An emojicon with type 1, character 1 and an empty string as its content.
 */
package com.nearme.play.emojicon.emoji;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * 支持输入空串
 */
public class EmptyEmojicon extends Emojicon {

	public EmptyEmojicon() {
		super(1, (char) 1, "");
		TraceWeaver.i(97873);
		TraceWeaver.o(97873);
	}

}
