/*
 * Holds a title, a subtitle, a start time and an end time as longs, and a TaskItemDto list, on
 * ResourceDto. Setters store values without checks and getters return them. Each accessor is
 * bracketed by TraceWeaver.i and TraceWeaver.o calls with a number unique to the method.
 */
package com.nearme.play.model.data;

import com.nearme.play.card.base.dto.model.ResourceDto;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

public class TimedGroupDto extends ResourceDto {
    private String subtitle;
    private String title;
    /**
     * Both times default to 0. The setters do not check that startTime is at most endTime, so
     * start 500 with end 100 is stored as given. No time unit is fixed here, so callers must agree
     * on one.
     */
    private long startTime;
    private long endTime;
    private List<TaskItemDto> items;

    public void setEndTime(long endTime) {
        TraceWeaver.i(133683);
        this.endTime = endTime;
        TraceWeaver.o(133683);
    }

    /**
     * Stores the caller's list reference unchanged.
     */
    public void setItems(List<TaskItemDto> items) {
        TraceWeaver.i(133685);
        this.items = items;
        TraceWeaver.o(133685);
    }

    public void setStartTime(long startTime) {
        TraceWeaver.i(133681);
        this.startTime = startTime;
        TraceWeaver.o(133681);
    }

    public void setTitle(String title) {
        TraceWeaver.i(133687);
        this.title = title;
        TraceWeaver.o(133687);
    }

    public void setSubtitle(String subtitle) {
        TraceWeaver.i(133689);
        this.subtitle = subtitle;
        TraceWeaver.o(133689);
    }

    public TimedGroupDto() {
        TraceWeaver.i(133678);
        TraceWeaver.o(133678);
    }

    public long getEndTime() {
        TraceWeaver.i(133684);
        long endTime = this.endTime;
        TraceWeaver.o(133684);
        return endTime;
    }

    /**
     * Returns the held list, or null when setItems was never called.
     */
    public List<TaskItemDto> getItems() {
        TraceWeaver.i(133686);
        List<TaskItemDto> list = this.items;
        TraceWeaver.o(133686);
        return list;
    }

    public long getStartTime() {
        TraceWeaver.i(133682);
        long startTime = this.startTime;
        TraceWeaver.o(133682);
        return startTime;
    }

    public String getTitle() {
        TraceWeaver.i(133688);
        String title = this.title;
        TraceWeaver.o(133688);
        return title;
    }

    public String getSubtitle() {
        TraceWeaver.i(133690);
        String subtitle = this.subtitle;
        TraceWeaver.o(133690);
        return subtitle;
    }
}
