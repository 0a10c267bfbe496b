/*
 * Describes one channel as a protostuff message made of three strings and a list of CommodityDto,
 * set and read through accessors wrapped in paired TraceWeaver.i/o calls. Unlike the card classes
 * beside it, it extends nothing, so its tags 1 to 4 make up the whole message.
 */
package com.heytap.instant.game.web.proto.card;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class MallChannelDto {
    @Tag(1)
    private String channelId;

    @Tag(2)
    private String channelName;

    @Tag(3)
    private String tabName;

    /**
     * Holds the caller's list reference, and getCommodities returns that same list, so a change
     * made on either side is shared.
     */
    @Tag(4)
    private List<CommodityDto> commodities;

    public void setChannelId(String channelId) {
        TraceWeaver.i(44290);
        this.channelId = channelId;
        TraceWeaver.o(44290);
    }

    public void setChannelName(String channelName) {
        TraceWeaver.i(44296);
        this.channelName = channelName;
        TraceWeaver.o(44296);
    }

    public void setCommodities(List<CommodityDto> commodities) {
        TraceWeaver.i(44316);
        this.commodities = commodities;
        TraceWeaver.o(44316);
    }

    public void setTabName(String tabName) {
        TraceWeaver.i(44303);
        this.tabName = tabName;
        TraceWeaver.o(44303);
    }

    /**
     * No toString is declared, so printing an instance falls back to Object's class-name-and-hash
     * form.
     */
    public MallChannelDto() {
        TraceWeaver.i(44284);
        TraceWeaver.o(44284);
    }

    public String getChannelId() {
        TraceWeaver.i(44287);
        String channelId = this.channelId;
        TraceWeaver.o(44287);
        return channelId;
    }

    public String getChannelName() {
        TraceWeaver.i(44293);
        String channelName = this.channelName;
        TraceWeaver.o(44293);
        return channelName;
    }

    public List<CommodityDto> getCommodities() {
        TraceWeaver.i(44308);
        List<CommodityDto> commodities = this.commodities;
        TraceWeaver.o(44308);
        return commodities;
    }

    public String getTabName() {
        TraceWeaver.i(44300);
        String tabName = this.tabName;
        TraceWeaver.o(44300);
        return tabName;
    }
}
