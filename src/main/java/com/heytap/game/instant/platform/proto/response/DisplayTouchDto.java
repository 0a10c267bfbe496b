/*
 * Describes one displayable item as a protostuff message under tags 1 to 6: a time window, a text,
 * a jump target and type, and an odsId. Nothing here compares startTime with endTime or checks
 * that either is set, so an untouched window reads as 0 to 0. The accessors store and return
 * values directly, each wrapped in matching TraceWeaver.i and TraceWeaver.o calls.
 */
package com.heytap.game.instant.platform.proto.response;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class DisplayTouchDto {

    /**
     * 开始时间戳
     */
    @Tag(1)
    private long startTime;

    /**
     * 结束时间戳
     */
    @Tag(2)
    private long endTime;

    /**
     * 文案
     */
    @Tag(3)
    private String content;

    /**
     * 跳转路由
     */
    @Tag(4)
    private String jumpUrl;

    /**
     * 跳转类型
     */
    @Tag(5)
    private Integer jumpType;

    /**
     * odsId takes tag 6, after the five commented fields. Keep this numbering stable, since
     * protostuff matches fields by these numbers, not by name.
     */
    @Tag(6)
    private String odsId;

    public void setContent(String content) {
        TraceWeaver.i(62264);
        this.content = content;
        TraceWeaver.o(62264);
    }

    public void setEndTime(long endTime) {
        TraceWeaver.i(62260);
        this.endTime = endTime;
        TraceWeaver.o(62260);
    }

    /**
     * jumpType is a boxed Integer, so unlike the long timestamps it can be null when unset. A
     * caller that unboxes it has to check for null first.
     */
    public void setJumpType(Integer jumpType) {
        TraceWeaver.i(62274);
        this.jumpType = jumpType;
        TraceWeaver.o(62274);
    }

    public void setJumpUrl(String jumpUrl) {
        TraceWeaver.i(62269);
        this.jumpUrl = jumpUrl;
        TraceWeaver.o(62269);
    }

    public void setOdsId(String odsId) {
        TraceWeaver.i(62278);
        this.odsId = odsId;
        TraceWeaver.o(62278);
    }

    public void setStartTime(long startTime) {
        TraceWeaver.i(62257);
        this.startTime = startTime;
        TraceWeaver.o(62257);
    }

    public DisplayTouchDto() {
        TraceWeaver.i(62253);
        TraceWeaver.o(62253);
    }

    public String getContent() {
        TraceWeaver.i(62262);
        String content = this.content;
        TraceWeaver.o(62262);
        return content;
    }

    public long getEndTime() {
        TraceWeaver.i(62258);
        long endTime = this.endTime;
        TraceWeaver.o(62258);
        return endTime;
    }

    public Integer getJumpType() {
        TraceWeaver.i(62272);
        Integer jumpType = this.jumpType;
        TraceWeaver.o(62272);
        return jumpType;
    }

    public String getJumpUrl() {
        TraceWeaver.i(62267);
        String jumpUrl = this.jumpUrl;
        TraceWeaver.o(62267);
        return jumpUrl;
    }

    public String getOdsId() {
        TraceWeaver.i(62275);
        String odsId = this.odsId;
        TraceWeaver.o(62275);
        return odsId;
    }

    public long getStartTime() {
        TraceWeaver.i(62256);
        long startTime = this.startTime;
        TraceWeaver.o(62256);
        return startTime;
    }

    @Override
    public String toString() {
        TraceWeaver.i(62279);
        // content, jumpUrl and odsId are wrapped in single quotes, while the numbers and jumpType
        // are not. A null string prints as 'null'.
        String s = "DisplayTouchDto{startTime=" + this.startTime + ", endTime=" + this.endTime + ", content='" + this.content + "', jumpUrl='" + this.jumpUrl + "', jumpType=" + this.jumpType + ", odsId='" + this.odsId + "'}";
        TraceWeaver.o(62279);
        return s;
    }
}
