/*
 * Holds a token, a type, a start/size window, a channel number and optional appId and awardId
 * filters for a paged query, serialized by protostuff under tags 1 to 7. Setters store values as
 * given and getters return them unchanged, each wrapped in a TraceWeaver.i/o pair with a number of
 * its own. Nothing validates, defaults or derives any field.
 */
package com.heytap.game.instant.platform.proto.request;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class QueryUserVoucherPageReq {

    /**
     * token
     */
    @Tag(1)
    private String token;

    /**
     * 类型
     */
    @Tag(2)
    private int type;

    /**
     * 起始
     */
    @Tag(3)
    private int start;

    /**
     * 个数
     */
    @Tag(4)
    private int size;

    /**
     * 渠道
     */
    @Tag(5)
    private int channel;

    /**
     * appId
     */
    @Tag(6)
    private Long appId;

    /**
     * awardId
     */
    @Tag(7)
    private Long awardId;

    /**
     * type, start, size and channel are primitive ints that start at 0, while appId and awardId
     * are boxed Longs that start null.
     */
    public QueryUserVoucherPageReq() {
        TraceWeaver.i(62143);
        TraceWeaver.o(62143);
    }

    public Long getAppId() {
        TraceWeaver.i(62175);
        Long appId = this.appId;
        TraceWeaver.o(62175);
        return appId;
    }

    public Long getAwardId() {
        TraceWeaver.i(62189);
        Long awardId = this.awardId;
        TraceWeaver.o(62189);
        return awardId;
    }

    public int getChannel() {
        TraceWeaver.i(62169);
        int channel = this.channel;
        TraceWeaver.o(62169);
        return channel;
    }

    public int getSize() {
        TraceWeaver.i(62165);
        int size = this.size;
        TraceWeaver.o(62165);
        return size;
    }

    public int getStart() {
        TraceWeaver.i(62158);
        int start = this.start;
        TraceWeaver.o(62158);
        return start;
    }

    public String getToken() {
        TraceWeaver.i(62147);
        String token = this.token;
        TraceWeaver.o(62147);
        return token;
    }

    /**
     * Because type is a primitive int, an unset type reads as 0, the same as one set to 0.
     */
    public int getType() {
        TraceWeaver.i(62153);
        int type = this.type;
        TraceWeaver.o(62153);
        return type;
    }

    /**
     * Accepts null, which leaves the appId filter absent.
     */
    public void setAppId(Long appId) {
        TraceWeaver.i(62178);
        this.appId = appId;
        TraceWeaver.o(62178);
    }

    /**
     * Accepts null in the same way as setAppId.
     */
    public void setAwardId(Long awardId) {
        TraceWeaver.i(62192);
        this.awardId = awardId;
        TraceWeaver.o(62192);
    }

    public void setChannel(int channel) {
        TraceWeaver.i(62171);
        this.channel = channel;
        TraceWeaver.o(62171);
    }

    public void setSize(int size) {
        TraceWeaver.i(62166);
        this.size = size;
        TraceWeaver.o(62166);
    }

    public void setStart(int start) {
        TraceWeaver.i(62162);
        this.start = start;
        TraceWeaver.o(62162);
    }

    public void setToken(String token) {
        TraceWeaver.i(62149);
        this.token = token;
        TraceWeaver.o(62149);
    }

    public void setType(int type) {
        TraceWeaver.i(62156);
        this.type = type;
        TraceWeaver.o(62156);
    }

    @Override
    public String toString() {
        TraceWeaver.i(62183);
        // Example: token t, type 2, start 0, size 10, channel 1 and appId 5 give
        // QueryUserVoucherPageReq{token='t', type=2, start=0, size=10, channel=1, appId=5}.
        String result = "QueryUserVoucherPageReq{token='" + this.token + '\'' + ", type=" + this.type + ", start=" + this.start + ", size=" + this.size + ", channel=" + this.channel + ", appId=" + this.appId + '}';
        TraceWeaver.o(62183);
        return result;
    }
}
