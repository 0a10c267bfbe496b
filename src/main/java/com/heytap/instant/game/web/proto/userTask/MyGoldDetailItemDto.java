/*
 * Holds one change record plus monthly totals as seven protostuff-tagged fields: change type,
 * value, description and time, then a month and that month's increase and decrease amounts.
 * Accessors only store and return, each inside a TraceWeaver.i and TraceWeaver.o pair sharing one
 * number. No field is derived from another, so increaseAmt and decreaseAmt are not summed from
 * changeValue here. All fields are boxed and start null.
 */
package com.heytap.instant.game.web.proto.userTask;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class MyGoldDetailItemDto {
    /**
     * 变更类型
     */
    @Tag(1)
    private Integer changeType;
    /**
     * 变更数量
     */
    @Tag(2)
    private Integer changeValue;
    /**
     * 变更原因
     */
    @Tag(3)
    private String changeDesc;
    /**
     * 变更时间
     */
    @Tag(4)
    private Long changeTime;
    /**
     * 哪一个月份变更
     */
    @Tag(5)
    private Integer month;
    /**
     * 当月金币增加量
     */
    @Tag(6)
    private Long increaseAmt;
    /**
     * 当月金币减少量
     */
    @Tag(7)
    private Long decreaseAmt;


    public void setChangeDesc(String changeDesc) {
        TraceWeaver.i(46201);
        this.changeDesc = changeDesc;
        TraceWeaver.o(46201);
    }

    /**
     * Stored as a Long with no unit or time zone applied here; toString prints the raw number.
     */
    public void setChangeTime(Long changeTime) {
        TraceWeaver.i(46213);
        this.changeTime = changeTime;
        TraceWeaver.o(46213);
    }

    public void setChangeType(Integer changeType) {
        TraceWeaver.i(46180);
        this.changeType = changeType;
        TraceWeaver.o(46180);
    }

    /**
     * changeValue is an Integer while increaseAmt and decreaseAmt are Long. Narrowing a Long into
     * this field with intValue keeps only the low 32 bits, so values above 2147483647 wrap.
     */
    public void setChangeValue(Integer changeValue) {
        TraceWeaver.i(46190);
        this.changeValue = changeValue;
        TraceWeaver.o(46190);
    }

    public void setDecreaseAmt(Long decreaseAmt) {
        TraceWeaver.i(46253);
        this.decreaseAmt = decreaseAmt;
        TraceWeaver.o(46253);
    }

    public void setIncreaseAmt(Long increaseAmt) {
        TraceWeaver.i(46242);
        this.increaseAmt = increaseAmt;
        TraceWeaver.o(46242);
    }

    /**
     * Accepts any Integer, null included; no month range is checked here.
     */
    public void setMonth(Integer month) {
        TraceWeaver.i(46226);
        this.month = month;
        TraceWeaver.o(46226);
    }

    /**
     * Sets nothing, so each getter returns null until its setter runs.
     */
    public MyGoldDetailItemDto() {
        TraceWeaver.i(46172);
        TraceWeaver.o(46172);
    }

    public String getChangeDesc() {
        TraceWeaver.i(46198);
        String changeDesc = this.changeDesc;
        TraceWeaver.o(46198);
        return changeDesc;
    }

    public Long getChangeTime() {
        TraceWeaver.i(46210);
        Long changeTime = this.changeTime;
        TraceWeaver.o(46210);
        return changeTime;
    }

    public Integer getChangeType() {
        TraceWeaver.i(46175);
        Integer changeType = this.changeType;
        TraceWeaver.o(46175);
        return changeType;
    }

    public Integer getChangeValue() {
        TraceWeaver.i(46185);
        Integer changeValue = this.changeValue;
        TraceWeaver.o(46185);
        return changeValue;
    }

    public Long getDecreaseAmt() {
        TraceWeaver.i(46248);
        Long decreaseAmt = this.decreaseAmt;
        TraceWeaver.o(46248);
        return decreaseAmt;
    }

    public Long getIncreaseAmt() {
        TraceWeaver.i(46235);
        Long increaseAmt = this.increaseAmt;
        TraceWeaver.o(46235);
        return increaseAmt;
    }

    public Integer getMonth() {
        TraceWeaver.i(46217);
        Integer month = this.month;
        TraceWeaver.o(46217);
        return month;
    }

    /**
     * Only changeDesc is quoted, for example MyGoldDetailItemDto{changeType=1, changeValue=5,
     * changeDesc='x', changeTime=null, month=null, increaseAmt=null, decreaseAmt=null} when just
     * the first three are set.
     */
    @Override
    public String toString() {
        TraceWeaver.i(46261);
        String result = "MyGoldDetailItemDto{changeType=" + this.changeType + ", changeValue=" + this.changeValue + ", changeDesc='" + this.changeDesc + "', changeTime=" + this.changeTime + ", month=" + this.month + ", increaseAmt=" + this.increaseAmt + ", decreaseAmt=" + this.decreaseAmt + "}";
        TraceWeaver.o(46261);
        return result;
    }
}
