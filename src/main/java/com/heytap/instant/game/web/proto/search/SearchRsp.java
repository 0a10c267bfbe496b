/*
 * Carries a search result with flat Game lists for results and recommendations at tags 1 and 2, a
 * Boolean end flag, sids and sourceKey strings, an optional InterventionResourceDto, an optional
 * SearchExpInfoDto and a single MultiChannelGames group at tag 8, all serialized by protostuff. It
 * does no validation or copying: setters store references and getters return them, each wrapped in
 * a TraceWeaver.i/TraceWeaver.o pair sharing one number. MultiSearchRsp spreads its results over
 * lists of groups, while this type keeps plain lists plus one group.
 */
package com.heytap.instant.game.web.proto.search;

import com.heytap.instant.game.web.proto.gamelist.rsp.Game;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class SearchRsp {

    /**
     * Because end is a boxed Boolean, it stays null until set. Using it directly in an if or
     * assigning it to a boolean then throws NullPointerException, so check for null or compare
     * with Boolean.TRUE.
     */
    @Tag(3)
    private Boolean end;
    @Tag(6)
    private InterventionResourceDto interventionResourceDto;
    /**
     * games and recommendGames share the Game element type, so only their tags 1 and 2 tell them
     * apart in serialized data.
     */
    @Tag(1)
    private List<Game> games;

    /**
     * Tag 8 is the highest number in use and is printed last by toString, even though the field is
     * declared in the middle. Any new field needs a tag outside 1 to 8.
     */
    @Tag(8)
    private MultiChannelGames multiChannelGames;

    @Tag(2)
    private List<Game> recommendGames;
    @Tag(7)
    private SearchExpInfoDto searchExpInfoDto;
    @Tag(4)
    private String sids;

    @Tag(5)
    private String sourceKey;

    public void setEnd(Boolean end) {
        TraceWeaver.i(67400);
        this.end = end;
        TraceWeaver.o(67400);
    }

    public void setGames(List<Game> list) {
        TraceWeaver.i(67398);
        this.games = list;
        TraceWeaver.o(67398);
    }

    public void setInterventionResourceDto(InterventionResourceDto interventionResourceDto) {
        TraceWeaver.i(67402);
        this.interventionResourceDto = interventionResourceDto;
        TraceWeaver.o(67402);
    }

    public void setMultiChannelGames(MultiChannelGames multiChannelGames) {
        TraceWeaver.i(67406);
        this.multiChannelGames = multiChannelGames;
        TraceWeaver.o(67406);
    }

    public void setRecommendGames(List<Game> list) {
        TraceWeaver.i(67396);
        this.recommendGames = list;
        TraceWeaver.o(67396);
    }

    public void setSearchExpInfoDto(SearchExpInfoDto searchExpInfoDto) {
        TraceWeaver.i(67404);
        this.searchExpInfoDto = searchExpInfoDto;
        TraceWeaver.o(67404);
    }

    public void setSids(String sids) {
        TraceWeaver.i(67392);
        this.sids = sids;
        TraceWeaver.o(67392);
    }

    public void setSourceKey(String sourceKey) {
        TraceWeaver.i(67394);
        this.sourceKey = sourceKey;
        TraceWeaver.o(67394);
    }

    public SearchRsp() {
        TraceWeaver.i(67390);
        TraceWeaver.o(67390);
    }

    /**
     * Returns the boxed value unchanged, including null when setEnd was never called or was called
     * with null.
     */
    public Boolean getEnd() {
        TraceWeaver.i(67399);
        Boolean end = this.end;
        TraceWeaver.o(67399);
        return end;
    }

    public List<Game> getGames() {
        TraceWeaver.i(67397);
        List<Game> games = this.games;
        TraceWeaver.o(67397);
        return games;
    }

    public InterventionResourceDto getInterventionResourceDto() {
        TraceWeaver.i(67401);
        InterventionResourceDto interventionResourceDto = this.interventionResourceDto;
        TraceWeaver.o(67401);
        return interventionResourceDto;
    }

    public MultiChannelGames getMultiChannelGames() {
        TraceWeaver.i(67405);
        MultiChannelGames multiChannelGames = this.multiChannelGames;
        TraceWeaver.o(67405);
        return multiChannelGames;
    }

    public List<Game> getRecommendGames() {
        TraceWeaver.i(67395);
        List<Game> recommendGames = this.recommendGames;
        TraceWeaver.o(67395);
        return recommendGames;
    }

    public SearchExpInfoDto getSearchExpInfoDto() {
        TraceWeaver.i(67403);
        SearchExpInfoDto searchExpInfoDto = this.searchExpInfoDto;
        TraceWeaver.o(67403);
        return searchExpInfoDto;
    }

    public String getSids() {
        TraceWeaver.i(67391);
        String sids = this.sids;
        TraceWeaver.o(67391);
        return sids;
    }

    public String getSourceKey() {
        TraceWeaver.i(67393);
        String sourceKey = this.sourceKey;
        TraceWeaver.o(67393);
        return sourceKey;
    }

    /**
     * Prints tags 1 to 7 in order and then multiChannelGames; strings are quoted and null fields
     * print as null.
     */
    @Override
    public String toString() {
        TraceWeaver.i(67407);
        StringBuilder sb = new StringBuilder();
        sb.append("SearchRsp{games=");
        sb.append(this.games);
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
        sb.append(", multiChannelGames=");
        sb.append(this.multiChannelGames);
        sb.append('}');
        String result = sb.toString();
        TraceWeaver.o(67407);
        return result;
    }
}
