/*
 * Carries one task card as a protostuff message: a TaskItemDTO, an int card type, a progress text
 * and two Long times. They are set and read through plain accessors wrapped in paired
 * TraceWeaver.i/o calls, and no field is checked or computed.
 */
package com.heytap.instant.game.web.proto.card;

import com.heytap.instant.game.web.proto.userTask.taskcard.TaskItemDTO;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class LoginTaskCardDto extends BaseCardDto {
    @Tag(51)
    private TaskItemDTO taskItemDto;
    /**
     * Primitive int, so an unset type reads and serializes as 0 rather than null, unlike the boxed
     * fields around it.
     */
    @Tag(52)
    private int taskCardType;
    @Tag(53)
    private String taskProcessDesc;
    /**
     * Both times are boxed Long and stay null until set; nothing here requires startTime to come
     * before endTime.
     */
    @Tag(54)
    private Long startTime;
    @Tag(55)
    private Long endTime;

    public void setEndTime(Long endTime) {
        TraceWeaver.i(56440);
        this.endTime = endTime;
        TraceWeaver.o(56440);
    }

    public void setStartTime(Long startTime) {
        TraceWeaver.i(56435);
        this.startTime = startTime;
        TraceWeaver.o(56435);
    }

    public void setTaskCardType(int taskCardType) {
        TraceWeaver.i(56422);
        this.taskCardType = taskCardType;
        TraceWeaver.o(56422);
    }

    public void setTaskItemDto(TaskItemDTO taskItemDto) {
        TraceWeaver.i(56416);
        this.taskItemDto = taskItemDto;
        TraceWeaver.o(56416);
    }

    public void setTaskProcessDesc(String taskProcessDesc) {
        TraceWeaver.i(56428);
        this.taskProcessDesc = taskProcessDesc;
        TraceWeaver.o(56428);
    }

    public LoginTaskCardDto() {
        TraceWeaver.i(56412);
        TraceWeaver.o(56412);
    }

    public Long getEndTime() {
        TraceWeaver.i(56438);
        Long endTime = this.endTime;
        TraceWeaver.o(56438);
        return endTime;
    }

    public Long getStartTime() {
        TraceWeaver.i(56432);
        Long startTime = this.startTime;
        TraceWeaver.o(56432);
        return startTime;
    }

    public int getTaskCardType() {
        TraceWeaver.i(56418);
        int taskCardType = this.taskCardType;
        TraceWeaver.o(56418);
        return taskCardType;
    }

    public TaskItemDTO getTaskItemDto() {
        TraceWeaver.i(56414);
        TaskItemDTO taskItemDto = this.taskItemDto;
        TraceWeaver.o(56414);
        return taskItemDto;
    }

    public String getTaskProcessDesc() {
        TraceWeaver.i(56425);
        String taskProcessDesc = this.taskProcessDesc;
        TraceWeaver.o(56425);
        return taskProcessDesc;
    }

    @Override 
    public String toString() {
        TraceWeaver.i(56442);
        // taskProcessDesc is wrapped in single quotes, so a null text prints as 'null'. For
        // example, type 2 with desc "1/3" gives taskCardType=2, taskProcessDesc='1/3'.
        String result = "LoginTaskCardDto{taskItemDto=" + this.taskItemDto + ", taskCardType=" + this.taskCardType + ", taskProcessDesc='" + this.taskProcessDesc + "', startTime=" + this.startTime + ", endTime=" + this.endTime + '}';
        TraceWeaver.o(56442);
        return result;
    }
}
