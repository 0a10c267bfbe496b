/*
 * Card payload extending BaseCardDto that carries a list of task items, an int card type, two
 * description strings and a start/end time pair on protostuff tags 51 to 56. Setters store
 * references as given and getters return them unchanged, so the list handed in is the same list
 * handed back and callers share it. Each method body sits between TraceWeaver.i and TraceWeaver.o
 * calls that use one integer per method. toString builds its text field by field in declaration
 * order.
 */
package com.heytap.instant.game.web.proto.card;

import com.heytap.instant.game.web.proto.userTask.taskcard.TaskItemDTO;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class GameRechargeTaskCardDto extends BaseCardDto {

    /**
     * Tag numbers identify fields in the serialized form, so renumbering or reusing one breaks
     * reading data written before the change.
     */
    @Tag(51)
    private List<TaskItemDTO> taskItemDtoList;

    @Tag(52)
    private int taskCardType;

    @Tag(53)
    private String taskProcessMainDesc;

    @Tag(54)
    private String taskProcessSubDesc;

    /**
     * startTime and endTime are boxed Long, so either can be null when unset, unlike taskCardType,
     * which defaults to 0. Unboxing them into long without a null check throws
     * NullPointerException.
     */
    @Tag(55)
    private Long startTime;

    @Tag(56)
    private Long endTime;

    public void setEndTime(Long endTime) {
        TraceWeaver.i(64036);
        this.endTime = endTime;
        TraceWeaver.o(64036);
    }

    public void setStartTime(Long startTime) {
        TraceWeaver.i(64034);
        this.startTime = startTime;
        TraceWeaver.o(64034);
    }

    public void setTaskCardType(int taskCardType) {
        TraceWeaver.i(64023);
        this.taskCardType = taskCardType;
        TraceWeaver.o(64023);
    }

    public void setTaskItemDtoList(List<TaskItemDTO> taskItemDtoList) {
        TraceWeaver.i(64018);
        this.taskItemDtoList = taskItemDtoList;
        TraceWeaver.o(64018);
    }

    public void setTaskProcessMainDesc(String taskProcessMainDesc) {
        TraceWeaver.i(64028);
        this.taskProcessMainDesc = taskProcessMainDesc;
        TraceWeaver.o(64028);
    }

    public void setTaskProcessSubDesc(String taskProcessSubDesc) {
        TraceWeaver.i(64030);
        this.taskProcessSubDesc = taskProcessSubDesc;
        TraceWeaver.o(64030);
    }

    public GameRechargeTaskCardDto() {
        TraceWeaver.i(64014);
        TraceWeaver.o(64014);
    }

    public Long getEndTime() {
        TraceWeaver.i(64035);
        Long endTime = this.endTime;
        TraceWeaver.o(64035);
        return endTime;
    }

    public Long getStartTime() {
        TraceWeaver.i(64032);
        Long startTime = this.startTime;
        TraceWeaver.o(64032);
        return startTime;
    }

    public int getTaskCardType() {
        TraceWeaver.i(64021);
        int taskCardType = this.taskCardType;
        TraceWeaver.o(64021);
        return taskCardType;
    }

    public List<TaskItemDTO> getTaskItemDtoList() {
        TraceWeaver.i(64016);
        List<TaskItemDTO> taskItemDtoList = this.taskItemDtoList;
        TraceWeaver.o(64016);
        return taskItemDtoList;
    }

    public String getTaskProcessMainDesc() {
        TraceWeaver.i(64026);
        String taskProcessMainDesc = this.taskProcessMainDesc;
        TraceWeaver.o(64026);
        return taskProcessMainDesc;
    }

    public String getTaskProcessSubDesc() {
        TraceWeaver.i(64029);
        String taskProcessSubDesc = this.taskProcessSubDesc;
        TraceWeaver.o(64029);
        return taskProcessSubDesc;
    }

    /**
     * The two description strings are wrapped in single quotes while the list and times are not. A
     * null field prints as the text null, e.g. taskProcessMainDesc='null'.
     */
    @Override
    public String toString() {
        TraceWeaver.i(64039);
        StringBuilder sb = new StringBuilder();
        sb.append("GameRechargeTaskCardDto{");
        sb.append("taskItemDtoList=");
        sb.append(this.taskItemDtoList);
        sb.append(", taskCardType=");
        sb.append(this.taskCardType);
        sb.append(", taskProcessMainDesc='");
        sb.append(this.taskProcessMainDesc);
        sb.append("', taskProcessSubDesc='");
        sb.append(this.taskProcessSubDesc);
        sb.append("', startTime=");
        sb.append(this.startTime);
        sb.append(", endTime=");
        sb.append(this.endTime);
        sb.append("}");
        String result = sb.toString();
        TraceWeaver.o(64039);
        return result;
    }
}
