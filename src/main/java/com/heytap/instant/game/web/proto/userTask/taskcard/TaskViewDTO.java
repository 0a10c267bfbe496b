/*
 * Groups a list of TaskItemDTO entries under protostuff tag 1 as one display section of a
 * TaskCardDTO.
 */
package com.heytap.instant.game.web.proto.userTask.taskcard;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

/**
 * 任务展示区
 */
public class TaskViewDTO {

    @Tag(1)
    private List<TaskItemDTO> taskList; //任务列表

    /**
     * Stores the caller's list reference as given, so an empty list and null stay distinct and
     * outside changes to the list show through.
     */
    public void setTaskList(List<TaskItemDTO> taskList) {
        TraceWeaver.i(49417);
        this.taskList = taskList;
        TraceWeaver.o(49417);
    }

    public TaskViewDTO() {
        TraceWeaver.i(49407);
        TraceWeaver.o(49407);
    }

    public List<TaskItemDTO> getTaskList() {
        TraceWeaver.i(49412);
        List<TaskItemDTO> taskList = this.taskList;
        TraceWeaver.o(49412);
        return taskList;
    }

    @Override
    public String toString() {
        TraceWeaver.i(49424);
        String text = "TaskViewDTO{taskList=" + this.taskList + '}';
        TraceWeaver.o(49424);
        return text;
    }
}
