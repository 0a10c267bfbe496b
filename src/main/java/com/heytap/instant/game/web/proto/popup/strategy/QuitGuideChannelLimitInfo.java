/*
 * Per-channel limit entry holding a channel id and a daily show limit, used as the element type of
 * the list in QuitGuideStrategyRsp. It does not extend PopupStrategyRsp, and it documents its
 * fields for Swagger through ApiModelProperty.
 */
package com.heytap.instant.game.web.proto.popup.strategy;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;
import io.swagger.annotations.ApiModelProperty;

/**
 * Both fields are primitives, so an entry built by the no-argument constructor and never set reads
 * channelId 0 and showMaxTimes 0 rather than null. The protostuff tags are 1 and 4, tags 2 and 3
 * are not used, and the numbers must stay fixed for existing data to read back.
 */
public class QuitGuideChannelLimitInfo {
    /**
     * 渠道id
     */
    @Tag(1)
    @ApiModelProperty(value = "渠道id", example = "1")
    private long channelId;

    /**
     * 当天对应的最大展示次数
     */
    @Tag(4)
    @ApiModelProperty(value = "当天对应的最大展示次\ufffd?", example = "3")
    private int showMaxTimes;

    public void setChannelId(long channelId) {
        TraceWeaver.i(63156);
        this.channelId = channelId;
        TraceWeaver.o(63156);
    }

    public void setShowMaxTimes(int showMaxTimes) {
        TraceWeaver.i(63160);
        this.showMaxTimes = showMaxTimes;
        TraceWeaver.o(63160);
    }

    public QuitGuideChannelLimitInfo() {
        TraceWeaver.i(63151);
        TraceWeaver.o(63151);
    }

    public long getChannelId() {
        TraceWeaver.i(63154);
        long channelId = this.channelId;
        TraceWeaver.o(63154);
        return channelId;
    }

    public int getShowMaxTimes() {
        TraceWeaver.i(63159);
        int showMaxTimes = this.showMaxTimes;
        TraceWeaver.o(63159);
        return showMaxTimes;
    }

    public String toString() {
        TraceWeaver.i(63165);
        String result = "QuitGuideChannelLimitInfo{channelId=" + this.channelId + ", showMaxTimes=" + this.showMaxTimes + '}';
        TraceWeaver.o(63165);
        return result;
    }
}
