/*
 * An emojicon with empty content and character 1, carrying the DrawableIds.drawableU2 resource id
 * in its type slot.
 */
package com.nearme.play.emojicon.emoji;

import com.dalreren.perftest.trace.TraceWeaver;

import app.resources.DrawableIds;

/**
 * 发送按钮
 */
public class SendEmojicon extends Emojicon {

    public SendEmojicon() {
        super(DrawableIds.drawableU2, (char) 1, "");
        TraceWeaver.i(98148);
        TraceWeaver.o(98148);
    }

}
