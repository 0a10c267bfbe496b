/*
 * Carries a search result as two lists of MultiChannelGames groups, a boolean end flag, sids and
 * sourceKey strings, an optional InterventionResourceDto and an optional SearchExpInfoDto, all
 * serialized by protostuff under tags 1 to 7. It is a plain holder: setters store references
 * without copying or validation, and each accessor is bracketed by a TraceWeaver.i/TraceWeaver.o
 * pair with a matching number. Compared with SearchRsp, it holds lists of groups instead of flat
 * Game lists, and its end flag is a primitive.
 */
package com.heytap.instant.game.web.proto.search;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class MultiSearchRsp {

    /**
     * Because this is a primitive, an object whose end was never set reports false through isEnd.
     * SearchRsp uses a boxed Boolean for the same tag 3, which can be null.
     */
    @Tag(3)
    private boolean end;
    @Tag(6)
    private InterventionResourceDto interventionResourceDto;
    /**
     * Tags 1 and 2 hold two separate lists of the same type, so swapping their tags would silently
     * move data between them when reading messages serialized earlier.
     */
    @Tag(1)
    private List<MultiChannelGames> multiChannelGames;

    @Tag(2)
    private List<MultiChannelGames> recommendGames;
    @Tag(7)
    private SearchExpInfoDto searchExpInfoDto;
    @Tag(4)
    private String sids;
    @Tag(5)
    private String sourceKey;

    public void setEnd(boolean end) {
        TraceWeaver.i(68053);
        this.end = end;
        TraceWeaver.o(68053);
    }

    public void setInterventionResourceDto(InterventionResourceDto dto) {
        TraceWeaver.i(68059);
        this.interventionResourceDto = dto;
        TraceWeaver.o(68059);
    }

    public void setMultiChannelGames(List<MultiChannelGames> list) {
        TraceWeaver.i(68049);
        this.multiChannelGames = list;
        TraceWeaver.o(68049);
    }

    public void setRecommendGames(List<MultiChannelGames> list) {
        TraceWeaver.i(68051);
        this.recommendGames = list;
        TraceWeaver.o(68051);
    }

    public void setSearchExpInfoDto(SearchExpInfoDto searchExpInfoDto) {
        TraceWeaver.i(68061);
        this.searchExpInfoDto = searchExpInfoDto;
        TraceWeaver.o(68061);
    }

    public void setSids(String sids) {
        TraceWeaver.i(68055);
        this.sids = sids;
        TraceWeaver.o(68055);
    }

    public void setSourceKey(String sourceKey) {
        TraceWeaver.i(68057);
        this.sourceKey = sourceKey;
        TraceWeaver.o(68057);
    }

    public MultiSearchRsp() {
        TraceWeaver.i(68047);
        TraceWeaver.o(68047);
    }

    public InterventionResourceDto getInterventionResourceDto() {
        TraceWeaver.i(68058);
        InterventionResourceDto dto = this.interventionResourceDto;
        TraceWeaver.o(68058);
        return dto;
    }

    public List<MultiChannelGames> getMultiChannelGames() {
        TraceWeaver.i(68048);
        List<MultiChannelGames> multiChannelGames = this.multiChannelGames;
        TraceWeaver.o(68048);
        return multiChannelGames;
    }

    public List<MultiChannelGames> getRecommendGames() {
        TraceWeaver.i(68050);
        List<MultiChannelGames> recommendGames = this.recommendGames;
        TraceWeaver.o(68050);
        return recommendGames;
    }

    public SearchExpInfoDto getSearchExpInfoDto() {
        TraceWeaver.i(68060);
        SearchExpInfoDto searchExpInfoDto = this.searchExpInfoDto;
        TraceWeaver.o(68060);
        return searchExpInfoDto;
    }

    public String getSids() {
        TraceWeaver.i(68054);
        String sids = this.sids;
        TraceWeaver.o(68054);
        return sids;
    }

    public String getSourceKey() {
        TraceWeaver.i(68056);
        String sourceKey = this.sourceKey;
        TraceWeaver.o(68056);
        return sourceKey;
    }

    /**
     * The getter is named isEnd because the field is a primitive boolean; this class has no
     * getEnd, unlike SearchRsp.
     */
    public boolean isEnd() {
        TraceWeaver.i(68052);
        boolean end = this.end;
        TraceWeaver.o(68052);
        return end;
    }

    /**
     * Fields print in tag order from 1 to 7, with sids and sourceKey quoted so null strings show
     * as 'null'. Nested objects use their own toString, and an unset end prints false.
     */
    @Override
    public String toString() {
        TraceWeaver.i(68062);
        StringBuilder sb = new StringBuilder();
        sb.append("MultiSearchRsp{multiChannelGames=");
        sb.append(this.multiChannelGames);
        sb.append(", recommendGames=");
        sb.append(this.recommendGames);
        sb.append(", end=");
        sb.append(this.end);
        sb.append(", sids='");
        sb.append(this.sids);
        sb.append('\'');
        sb.append(", sourceKey='");
        sb.append(this.sourceKey);
        sb.append('\'');
        sb.append(", interventionResourceDto=");
        sb.append(this.interventionResourceDto);
        sb.append(", searchExpInfoDto=");
        sb.append(this.searchExpInfoDto);
        sb.append('}');
        String result = sb.toString();
        TraceWeaver.o(68062);
        return result;
    }
}
