/*
 * Holds two remind values for protostuff, one primitive boolean and one boxed Integer. Each has a
 * getter and setter bracketed by TraceWeaver.i and TraceWeaver.o.
 */
package com.heytap.instant.game.web.proto.login;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class WelfareTaskCardRemindDTO {
    /**
     * 是否领取所有奖励
     */
    @Tag(1)
    private boolean receiveAllAwards;

    /**
     * 未领取奖励任务数量
     */
    @Tag(2)
    private Integer pendingTaskNum;

    /**
     * Starts with receiveAllAwards false and pendingTaskNum null, and there is no constructor that
     * takes values.
     */
    public WelfareTaskCardRemindDTO() {
        TraceWeaver.i(67378);
        TraceWeaver.o(67378);
    }

    /**
     * Returns null when the count was never set, so treat null as a separate case from a count of
     * 0.
     */
    public Integer getPendingTaskNum() {
        TraceWeaver.i(67379);
        Integer result = pendingTaskNum;
        TraceWeaver.o(67379);
        return result;
    }

    public void setPendingTaskNum(Integer pendingTaskNum) {
        TraceWeaver.i(67380);
        this.pendingTaskNum = pendingTaskNum;
        TraceWeaver.o(67380);
    }

    public boolean isReceiveAllAwards() {
        TraceWeaver.i(67381);
        boolean value = receiveAllAwards;
        TraceWeaver.o(67381);
        return value;
    }

    public void setReceiveAllAwards(boolean receiveAllAwards) {
        TraceWeaver.i(67382);
        this.receiveAllAwards = receiveAllAwards;
        TraceWeaver.o(67382);
    }

    @Override
    public String toString() {
        TraceWeaver.i(67383);
        // A null pendingTaskNum prints as null here, which keeps it distinct from a count of 0.
        String result = "WelfareTaskCardRemindDTO{" +
                "receiveAllAwards=" + receiveAllAwards +
                ", pendingTaskNum=" + pendingTaskNum +
                '}';
        TraceWeaver.o(67383);
        return result;
    }
}
