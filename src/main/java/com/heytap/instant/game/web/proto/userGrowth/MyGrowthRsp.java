/*
 * Response object holding one growth value as a boxed Long under protostuff tag 1, with traced
 * accessors and a toString.
 */
package com.heytap.instant.game.web.proto.userGrowth;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

/**
 * 查询用户游戏成长值响应对象
 */
public class MyGrowthRsp {

    /**
     * The value is boxed, so an absent value stays null, and a caller unboxing it to long gets a
     * NullPointerException while it is unset.
     */
    @Tag(1)
    private Long growth;

    public void setGrowth(Long growth) {
        TraceWeaver.i(46106);
        this.growth = growth;
        TraceWeaver.o(46106);
    }

    public Long getGrowth() {
        TraceWeaver.i(46099);
        Long growth = this.growth;
        TraceWeaver.o(46099);
        return growth;
    }

    @Override
    public String toString() {
        TraceWeaver.i(46116);
        String result = "MyGrowthRsp{growth=" + this.growth + '}';
        TraceWeaver.o(46116);
        return result;
    }

    public MyGrowthRsp() {
        TraceWeaver.i(46091);
        TraceWeaver.o(46091);
    }
}
