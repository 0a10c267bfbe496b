/*
 * Adds five protostuff-tagged fields to those of GeneralContentDto: three boxed numbers, one
 * string and a nested GameDto. Every accessor only stores or returns its field between paired
 * TraceWeaver.i and TraceWeaver.o calls, with no validation, so nulls pass straight through.
 */
package com.heytap.instant.game.web.proto.card;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class SingleGameContentDto extends GeneralContentDto {
    /**
     * Tags here start at 101. No tag declared in GeneralContentDto may reuse 101 to 105, since
     * protostuff identifies each field in the serialized form by its number.
     */
    @Tag(101)
    private Integer isBinding;
    @Tag(102)
    private Integer actionType;
    @Tag(103)
    private String actionParam;
    @Tag(104)
    private Long taskId;
    /**
     * The GameDto is held by reference, so changes made to that object after setGame show through
     * getGame and in toString.
     */
    @Tag(105)
    private GameDto game;

    public void setActionParam(String actionParam) {
        TraceWeaver.i(64057);
        this.actionParam = actionParam;
        TraceWeaver.o(64057);
    }

    public void setActionType(Integer actionType) {
        TraceWeaver.i(64054);
        this.actionType = actionType;
        TraceWeaver.o(64054);
    }

    public void setGame(GameDto game) {
        TraceWeaver.i(64062);
        this.game = game;
        TraceWeaver.o(64062);
    }

    public void setIsBinding(Integer isBinding) {
        TraceWeaver.i(64051);
        this.isBinding = isBinding;
        TraceWeaver.o(64051);
    }

    public void setTaskId(Long taskId) {
        TraceWeaver.i(64059);
        this.taskId = taskId;
        TraceWeaver.o(64059);
    }

    public SingleGameContentDto() {
        TraceWeaver.i(64049);
        TraceWeaver.o(64049);
    }

    public String getActionParam() {
        TraceWeaver.i(64056);
        String actionParam = this.actionParam;
        TraceWeaver.o(64056);
        return actionParam;
    }

    public Integer getActionType() {
        TraceWeaver.i(64052);
        Integer actionType = this.actionType;
        TraceWeaver.o(64052);
        return actionType;
    }

    public GameDto getGame() {
        TraceWeaver.i(64061);
        GameDto gameDto = this.game;
        TraceWeaver.o(64061);
        return gameDto;
    }

    public Integer getIsBinding() {
        TraceWeaver.i(64050);
        Integer isBinding = this.isBinding;
        TraceWeaver.o(64050);
        return isBinding;
    }

    public Long getTaskId() {
        TraceWeaver.i(64058);
        Long taskId = this.taskId;
        TraceWeaver.o(64058);
        return taskId;
    }

    @Override
    public String toString() {
        TraceWeaver.i(64064);
        // The nested game prints through its own toString, and null fields print as null, for
        // example taskId=null. actionParam is the only value wrapped in quotes.
        String s = "SingleGameContentDto{isBinding=" + this.isBinding + ", actionType=" + this.actionType + ", actionParam='" + this.actionParam + "', taskId=" + this.taskId + ", game=" + this.game + '}';
        TraceWeaver.o(64064);
        return s;
    }
}
