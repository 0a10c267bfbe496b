/*
 * Ties one TaskItemDto and a label to a start time and an end time held as longs, on ResourceDto.
 * Accessors store and return values unchanged, each traced with paired TraceWeaver.i and
 * TraceWeaver.o calls sharing one number.
 */
package com.nearme.play.model.data;

import com.nearme.play.card.base.dto.model.ResourceDto;
import com.dalreren.perftest.trace.TraceWeaver;

public class TimedResourceDto extends ResourceDto {
    /**
     * endTime and startTime are independent and unchecked. If neither setter is called, both read
     * back as 0.
     */
    private long endTime;
    private TaskItemDto item;
    private String label;
    private long startTime;

    public void setEndTime(long endTime) {
        TraceWeaver.i(133652);
        this.endTime = endTime;
        TraceWeaver.o(133652);
    }

    public void setStartTime(long startTime) {
        TraceWeaver.i(133650);
        this.startTime = startTime;
        TraceWeaver.o(133650);
    }

    /**
     * Holds a single item, unlike the list in TimedGroupDto. It stays null until setItem is
     * called.
     */
    public void setItem(TaskItemDto item) {
        TraceWeaver.i(133646);
        this.item = item;
        TraceWeaver.o(133646);
    }

    public void setLabel(String label) {
        TraceWeaver.i(133648);
        this.label = label;
        TraceWeaver.o(133648);
    }

    public TimedResourceDto() {
        TraceWeaver.i(133645);
        TraceWeaver.o(133645);
    }

    public long getEndTime() {
        TraceWeaver.i(133653);
        long endTime = this.endTime;
        TraceWeaver.o(133653);
        return endTime;
    }

    public long getStartTime() {
        TraceWeaver.i(133651);
        long startTime = this.startTime;
        TraceWeaver.o(133651);
        return startTime;
    }

    public TaskItemDto getItem() {
        TraceWeaver.i(133647);
        TaskItemDto taskItemDto = this.item;
        TraceWeaver.o(133647);
        return taskItemDto;
    }

    public String getLabel() {
        TraceWeaver.i(133649);
        String label = this.label;
        TraceWeaver.o(133649);
        return label;
    }
}
