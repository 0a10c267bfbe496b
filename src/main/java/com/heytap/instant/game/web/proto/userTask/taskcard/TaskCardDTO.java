/*
 * Describes one task card for protostuff serialization: a type, title and icon, plus a list of
 * TaskViewDTO sections, each holding TaskItemDTO entries. Every accessor reads or writes a single
 * field between TraceWeaver.i and TraceWeaver.o calls that share one number.
 */
package com.heytap.instant.game.web.proto.userTask.taskcard;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

/**
 * 任务卡片
 */
public class TaskCardDTO {

    /**
     * Tags 1 to 4 identify these fields in serialized form, so a new field needs an unused number
     * such as 5.
     */
    @Tag(1)
    private TaskCardType type;

    @Tag(2)
    private String title;

    @Tag(3)
    private String icon;

    @Tag(4)
    private List<TaskViewDTO> taskViewList;

    public void setIcon(String icon) {
        TraceWeaver.i(55386);
        this.icon = icon;
        TraceWeaver.o(55386);
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list appear in this
     * card.
     */
    public void setTaskViewList(List<TaskViewDTO> taskViewList) {
        TraceWeaver.i(55391);
        this.taskViewList = taskViewList;
        TraceWeaver.o(55391);
    }

    public void setTitle(String title) {
        TraceWeaver.i(55379);
        this.title = title;
        TraceWeaver.o(55379);
    }

    public void setType(TaskCardType type) {
        TraceWeaver.i(55374);
        this.type = type;
        TraceWeaver.o(55374);
    }

    public TaskCardDTO() {
        TraceWeaver.i(55368);
        TraceWeaver.o(55368);
    }

    public String getIcon() {
        TraceWeaver.i(55383);
        String icon = this.icon;
        TraceWeaver.o(55383);
        return icon;
    }

    public List<TaskViewDTO> getTaskViewList() {
        TraceWeaver.i(55390);
        List<TaskViewDTO> taskViewList = this.taskViewList;
        TraceWeaver.o(55390);
        return taskViewList;
    }

    public String getTitle() {
        TraceWeaver.i(55378);
        String title = this.title;
        TraceWeaver.o(55378);
        return title;
    }

    public TaskCardType getType() {
        TraceWeaver.i(55371);
        TaskCardType taskCardType = this.type;
        TraceWeaver.o(55371);
        return taskCardType;
    }

    /**
     * Null fields print as the text null, so an unset title shows as title='null'.
     */
    @Override
    public String toString() {
        TraceWeaver.i(55392);
        String text = "TaskCardDTO{type=" + this.type + ", title='" + this.title + "', icon='" + this.icon + "', taskViewList=" + this.taskViewList + "}";
        TraceWeaver.o(55392);
        return text;
    }
}
