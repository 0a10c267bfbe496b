/*
 * Describes one lottery award for a protostuff response: title, end time, award value and award
 * description under tags 1 to 4. Every field is a reference type, so each stays null until its
 * setter is called. The accessors only store or return the value between paired TraceWeaver.i and
 * TraceWeaver.o calls.
 */
package com.heytap.instant.game.web.proto.gamelist.rsp;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class LotteryAwardDto {
    @Tag(4)
    private String awardDesc;
    /**
     * A String, not a number, so any formatting of the value is left to whoever sets it.
     */
    @Tag(3)
    private String awardValue;
    /**
     * Boxed Long with no unit or range check; whatever the setter receives, null included, is what
     * gets sent.
     */
    @Tag(2)
    private Long endTime;
    @Tag(1)
    private String title;

    public void setAwardDesc(String awardDesc) {
        TraceWeaver.i(57024);
        this.awardDesc = awardDesc;
        TraceWeaver.o(57024);
    }

    public void setAwardValue(String awardValue) {
        TraceWeaver.i(57019);
        this.awardValue = awardValue;
        TraceWeaver.o(57019);
    }

    public void setEndTime(Long endTime) {
        TraceWeaver.i(57013);
        this.endTime = endTime;
        TraceWeaver.o(57013);
    }

    public void setTitle(String title) {
        TraceWeaver.i(57010);
        this.title = title;
        TraceWeaver.o(57010);
    }

    public LotteryAwardDto() {
        TraceWeaver.i(57005);
        TraceWeaver.o(57005);
    }

    public String getAwardDesc() {
        TraceWeaver.i(57021);
        String awardDesc = this.awardDesc;
        TraceWeaver.o(57021);
        return awardDesc;
    }

    public String getAwardValue() {
        TraceWeaver.i(57016);
        String awardValue = this.awardValue;
        TraceWeaver.o(57016);
        return awardValue;
    }

    public Long getEndTime() {
        TraceWeaver.i(57012);
        Long endTime = this.endTime;
        TraceWeaver.o(57012);
        return endTime;
    }

    public String getTitle() {
        TraceWeaver.i(57008);
        String title = this.title;
        TraceWeaver.o(57008);
        return title;
    }

    @Override // java.lang.Object
    public String toString() {
        TraceWeaver.i(57026);
        // Lists the fields in tag order: title, endTime, awardValue, awardDesc. endTime is
        // unquoted, so an unset one prints as endTime=null.
        String result = "LotteryAwardDto{title='" + this.title + "', endTime=" + this.endTime + ", awardValue='" + this.awardValue + "', awardDesc='" + this.awardDesc + "'}";
        TraceWeaver.o(57026);
        return result;
    }
}
