/*
 * Content item that extends GeneralContentDto with an action type and parameter and an activity
 * start and end time, under protostuff tags 101 to 104. Its setters and getters store and return
 * the values as given, each bracketed by TraceWeaver calls with matching numbers.
 */
package com.heytap.instant.game.web.proto.card;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class ActivityContentDto extends GeneralContentDto {

    /**
     * The high tag numbers keep these fields apart from those inherited from GeneralContentDto,
     * since protostuff places a class and its superclasses in one field-number space.
     */
    @Tag(101)
    private Integer actionType;

    @Tag(102)
    private String actionParam;

    /**
     * Boxed Longs, so null means unset. Nothing here checks that the end time comes after the
     * start time.
     */
    @Tag(103)
    private Long activityStartTime;

    @Tag(104)
    private Long activityEndTime;

    public void setActionParam(String actionParam) {
        TraceWeaver.i(63944);
        this.actionParam = actionParam;
        TraceWeaver.o(63944);
    }

    public void setActionType(Integer actionType) {
        TraceWeaver.i(63940);
        this.actionType = actionType;
        TraceWeaver.o(63940);
    }

    public void setActivityEndTime(Long activityEndTime) {
        TraceWeaver.i(63952);
        this.activityEndTime = activityEndTime;
        TraceWeaver.o(63952);
    }

    public void setActivityStartTime(Long activityStartTime) {
        TraceWeaver.i(63948);
        this.activityStartTime = activityStartTime;
        TraceWeaver.o(63948);
    }

    public ActivityContentDto() {
        TraceWeaver.i(63937);
        TraceWeaver.o(63937);
    }

    public String getActionParam() {
        TraceWeaver.i(63941);
        String actionParam = this.actionParam;
        TraceWeaver.o(63941);
        return actionParam;
    }

    public Integer getActionType() {
        TraceWeaver.i(63938);
        Integer actionType = this.actionType;
        TraceWeaver.o(63938);
        return actionType;
    }

    public Long getActivityEndTime() {
        TraceWeaver.i(63950);
        Long activityEndTime = this.activityEndTime;
        TraceWeaver.o(63950);
        return activityEndTime;
    }

    public Long getActivityStartTime() {
        TraceWeaver.i(63946);
        Long activityStartTime = this.activityStartTime;
        TraceWeaver.o(63946);
        return activityStartTime;
    }

    /**
     * Prints only the four fields declared in this class, and no text from GeneralContentDto.
     */
    public String toString() {
        TraceWeaver.i(63954);
        String text = "ActivityContentDto{" +
                "actionType=" + this.actionType +
                ", actionParam='" + this.actionParam + '\'' +
                ", activityStartTime=" + this.activityStartTime +
                ", activityEndTime=" + this.activityEndTime +
                '}';
        TraceWeaver.o(63954);
        return text;
    }
}
