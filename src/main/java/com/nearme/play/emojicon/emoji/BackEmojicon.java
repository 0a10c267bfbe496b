/*
 * An emojicon with empty content and character 1, whose type slot holds the DrawableIds.drawableT2
 * resource id.
 */
package com.nearme.play.emojicon.emoji;

import com.dalreren.perftest.trace.TraceWeaver;

import app.resources.DrawableIds;

public class BackEmojicon extends Emojicon {

	public BackEmojicon() {
		super(DrawableIds.drawableT2, (char) 1, "");
		TraceWeaver.i(97737);
		TraceWeaver.o(97737);
	}

}
