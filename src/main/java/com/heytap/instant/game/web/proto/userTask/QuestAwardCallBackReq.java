/*
 * Carries a Long qId and a String ssoid under protostuff tags 1 and 2, with setters and getters
 * that store and return them inside paired TraceWeaver calls, and a toString that prints both.
 */
package com.heytap.instant.game.web.proto.userTask;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class QuestAwardCallBackReq {

    /**
     * 任务id
     */
    @Tag(1)
    private Long qId;

    /**
     * 用户id
     */
    @Tag(2)
    private String ssoid;

    public void setSsoid(String ssoid) {
        TraceWeaver.i(68833);
        this.ssoid = ssoid;
        TraceWeaver.o(68833);
    }

    /**
     * The lowercase q after set and get is part of the accessor names, so callers must write
     * setqId and getqId exactly.
     */
    public void setqId(Long qId) {
        TraceWeaver.i(68830);
        this.qId = qId;
        TraceWeaver.o(68830);
    }

    public QuestAwardCallBackReq() {
        TraceWeaver.i(68827);
        TraceWeaver.o(68827);
    }

    public String getSsoid() {
        TraceWeaver.i(68832);
        String ssoid = this.ssoid;
        TraceWeaver.o(68832);
        return ssoid;
    }

    public Long getqId() {
        TraceWeaver.i(68829);
        Long qId = this.qId;
        TraceWeaver.o(68829);
        return qId;
    }

    @Override
    public String toString() {
        TraceWeaver.i(68834);
        String result = "QuestAwardReq{qId=" + this.qId + ", ssoid='" + this.ssoid + "'}";
        TraceWeaver.o(68834);
        return result;
    }
}
