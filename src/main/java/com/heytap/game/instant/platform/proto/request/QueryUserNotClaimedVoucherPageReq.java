/*
 * Holds a token, a start/size window, a channel number and optional appId and awardId filters for
 * a paged query, serialized by protostuff under tags 1 to 6. Values go in through the setters and
 * come out through the getters unchanged, each accessor inside a TraceWeaver.i/o pair. Nothing
 * relates the window fields to each other or checks their range.
 */
package com.heytap.game.instant.platform.proto.request;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class QueryUserNotClaimedVoucherPageReq {

    /**
     * token
     */
    @Tag(1)
    private String token;

    /**
     * 起始
     */
    @Tag(2)
    private int start;

    /**
     * 个数
     */
    @Tag(3)
    private int size;

    /**
     * 渠道
     */
    @Tag(4)
    private int channel;

    /**
     * appId
     */
    @Tag(5)
    private Long appId;

    /**
     * awardId
     */
    @Tag(6)
    private Long awardId;

    /**
     * start, size and channel are primitive ints that default to 0, while appId and awardId are
     * boxed Longs that stay null unless set, so only the last two can show that a value is absent.
     */
    public QueryUserNotClaimedVoucherPageReq() {
        TraceWeaver.i(55822);
        TraceWeaver.o(55822);
    }

    /**
     * Returns the boxed value, so a caller that unboxes it to long must handle null first.
     */
    public Long getAppId() {
        TraceWeaver.i(55848);
        Long appId = this.appId;
        TraceWeaver.o(55848);
        return appId;
    }

    public Long getAwardId() {
        TraceWeaver.i(55856);
        Long awardId = this.awardId;
        TraceWeaver.o(55856);
        return awardId;
    }

    public int getChannel() {
        TraceWeaver.i(55844);
        int channel = this.channel;
        TraceWeaver.o(55844);
        return channel;
    }

    /**
     * No check ties size to start or keeps either value non-negative.
     */
    public int getSize() {
        TraceWeaver.i(55837);
        int size = this.size;
        TraceWeaver.o(55837);
        return size;
    }

    public int getStart() {
        TraceWeaver.i(55832);
        int start = this.start;
        TraceWeaver.o(55832);
        return start;
    }

    public String getToken() {
        TraceWeaver.i(55825);
        String token = this.token;
        TraceWeaver.o(55825);
        return token;
    }

    public void setAppId(Long appId) {
        TraceWeaver.i(55853);
        this.appId = appId;
        TraceWeaver.o(55853);
    }

    public void setAwardId(Long awardId) {
        TraceWeaver.i(55860);
        this.awardId = awardId;
        TraceWeaver.o(55860);
    }

    public void setChannel(int channel) {
        TraceWeaver.i(55845);
        this.channel = channel;
        TraceWeaver.o(55845);
    }

    public void setSize(int size) {
        TraceWeaver.i(55841);
        this.size = size;
        TraceWeaver.o(55841);
    }

    public void setStart(int start) {
        TraceWeaver.i(55834);
        this.start = start;
        TraceWeaver.o(55834);
    }

    public void setToken(String token) {
        TraceWeaver.i(55829);
        this.token = token;
        TraceWeaver.o(55829);
    }

    @Override
    public String toString() {
        TraceWeaver.i(55863);
        // Example: token t, start 0, size 20, channel 1 and no ids give
        // QueryUserNotClaimedVoucherPageReq{token='t', start=0, size=20, channel=1, appId=null,
        // awardId=null}.
        String result = "QueryUserNotClaimedVoucherPageReq{token='" + this.token + '\'' + ", start=" + this.start + ", size=" + this.size + ", channel=" + this.channel + ", appId=" + this.appId + ", awardId=" + this.awardId + '}';
        TraceWeaver.o(55863);
        return result;
    }
}
