/*
 * Extends GameDto with an Android Drawable, a rank, screenshot strings and an action string. Its
 * four fields are public, so code can read or write them directly. Doing so bypasses the setters,
 * the getters and their TraceWeaver calls.
 */
package com.nearme.play.model.data;

import android.graphics.drawable.Drawable;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

public class GameSlideDto extends GameDto {
    public String actionParam;
    /**
     * icon holds an in-memory Drawable object rather than an image address string.
     */
    public Drawable icon;
    public int rank;
    public List<String> screenshots;

    public void setIcon(Drawable icon) {
        TraceWeaver.i(133638);
        this.icon = icon;
        TraceWeaver.o(133638);
    }

    public void setRank(int rank) {
        TraceWeaver.i(133636);
        this.rank = rank;
        TraceWeaver.o(133636);
    }

    /**
     * Stores the caller's list reference, not a copy.
     */
    public void setScreenshots(List<String> screenshots) {
        TraceWeaver.i(133640);
        this.screenshots = screenshots;
        TraceWeaver.o(133640);
    }

    public void setActionParam(String actionParam) {
        TraceWeaver.i(133644);
        this.actionParam = actionParam;
        TraceWeaver.o(133644);
    }

    public GameSlideDto() {
        TraceWeaver.i(133634);
        TraceWeaver.o(133634);
    }

    public Drawable getIcon() {
        TraceWeaver.i(133637);
        Drawable drawable = this.icon;
        TraceWeaver.o(133637);
        return drawable;
    }

    public List<String> getScreenshots() {
        TraceWeaver.i(133639);
        List<String> list = this.screenshots;
        TraceWeaver.o(133639);
        return list;
    }

    public String getActionParam() {
        TraceWeaver.i(133643);
        String actionParam = this.actionParam;
        TraceWeaver.o(133643);
        return actionParam;
    }
}
