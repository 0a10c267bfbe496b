/*
 * Plain holder for a start time, an end time and a list of ExitGuideItem entries, each reached
 * through a getter and setter with no checks or conversions. The constructor sets nothing, so the
 * times read 0 and the list null until set, and setItems keeps the caller's list itself, so later
 * changes to that list show through getItems.
 */
package com.nearme.play.module.dialog.exitguide;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

public class ExitGuideInfo {

    private long startTime;
    private long endTime;
    private List<ExitGuideItem> items;

    public ExitGuideInfo() {
        TraceWeaver.i(120195);
        TraceWeaver.o(120195);
    }

    public long getEndTime() {
        TraceWeaver.i(120198);
        long var = endTime;
        TraceWeaver.o(120198);
        return var;
    }

    public void setEndTime(long endTime) {
        TraceWeaver.i(120197);
        this.endTime = endTime;
        TraceWeaver.o(120197);
    }

    public List<ExitGuideItem> getItems() {
        TraceWeaver.i(120207);
        List<ExitGuideItem> var = items;
        TraceWeaver.o(120207);
        return var;
    }

    public void setItems(List<ExitGuideItem> items) {
        TraceWeaver.i(120204);
        this.items = items;
        TraceWeaver.o(120204);
    }

    public long getStartTime() {
        TraceWeaver.i(120201);
        long var = startTime;
        TraceWeaver.o(120201);
        return var;
    }

    public void setStartTime(long startTime) {
        TraceWeaver.i(120199);
        this.startTime = startTime;
        TraceWeaver.o(120199);
    }
}
