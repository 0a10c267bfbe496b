/*
 * Describes one ranking entry for protostuff transfer. It holds display settings such as icon
 * color and show type, a description and tag, the list of games in the ranking, some identifiers,
 * and resource-expansion and exposure fields. Fields are only stored and returned through setters
 * and getters, each sitting between a TraceWeaver.i and a TraceWeaver.o call that share one
 * number. No method derives or checks a value.
 */
package com.heytap.instant.game.web.proto.card;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class RankDto {

    /**
     * The tags run from 51 to 60, and this class extends nothing, so these are the only tags in
     * its schema. Each must stay fixed for earlier serialized data to read back into the right
     * field.
     */
    @Tag(51)
    private String iconColor;

    @Tag(52)
    private Integer gameShowType;

    @Tag(53)
    private String rankDesc;

    /**
     * This list holds the ranked games in whatever order the setter received them; nothing here
     * sorts or trims it.
     */
    @Tag(54)
    private List<GameDto> games;

    @Tag(55)
    private String odsId;

    @Tag(56)
    private String rankTag;

    @Tag(57)
    private String oap;
    /**
     * 资源拓展位ID
     */
    @Tag(58)
    private int resourceExpand;
    /**
     * 资源拓展位适配
     */
    @Tag(59)
    private String resourceExpandDesc;
    /**
     * 曝光ID
     */
    @Tag(60)
    private String expItemId;

    public void setExpItemId(String expItemId) {
        TraceWeaver.i(56636);
        this.expItemId = expItemId;
        TraceWeaver.o(56636);
    }

    public void setGameShowType(Integer gameShowType) {
        TraceWeaver.i(56584);
        this.gameShowType = gameShowType;
        TraceWeaver.o(56584);
    }

    /**
     * The setter stores the caller's list itself, so changes the caller makes to that list later
     * show up here.
     */
    public void setGames(List<GameDto> games) {
        TraceWeaver.i(56597);
        this.games = games;
        TraceWeaver.o(56597);
    }

    public void setIconColor(String iconColor) {
        TraceWeaver.i(56580);
        this.iconColor = iconColor;
        TraceWeaver.o(56580);
    }

    public void setOap(String oap) {
        TraceWeaver.i(56616);
        this.oap = oap;
        TraceWeaver.o(56616);
    }

    public void setOdsId(String odsId) {
        TraceWeaver.i(56601);
        this.odsId = odsId;
        TraceWeaver.o(56601);
    }

    public void setRankDesc(String rankDesc) {
        TraceWeaver.i(56593);
        this.rankDesc = rankDesc;
        TraceWeaver.o(56593);
    }

    public void setRankTag(String rankTag) {
        TraceWeaver.i(56609);
        this.rankTag = rankTag;
        TraceWeaver.o(56609);
    }

    /**
     * resourceExpand is a primitive int, so an entry that never had it set carries 0 rather than
     * null. That 0 cannot be told apart from an explicitly set 0.
     */
    public void setResourceExpand(int resourceExpand) {
        TraceWeaver.i(56620);
        this.resourceExpand = resourceExpand;
        TraceWeaver.o(56620);
    }

    public void setResourceExpandDesc(String resourceExpandDesc) {
        TraceWeaver.i(56630);
        this.resourceExpandDesc = resourceExpandDesc;
        TraceWeaver.o(56630);
    }

    /**
     * The constructor only runs the trace pair, so the boxed and String fields start null and
     * resourceExpand starts at 0.
     */
    public RankDto() {
        TraceWeaver.i(56576);
        TraceWeaver.o(56576);
    }

    /**
     * The getter reads into a local so TraceWeaver.o is called after the read and just before
     * returning; the other getters follow the same order.
     */
    public String getExpItemId() {
        TraceWeaver.i(56633);
        String expItemId = this.expItemId;
        TraceWeaver.o(56633);
        return expItemId;
    }

    public Integer getGameShowType() {
        TraceWeaver.i(56581);
        Integer gameShowType = this.gameShowType;
        TraceWeaver.o(56581);
        return gameShowType;
    }

    public List<GameDto> getGames() {
        TraceWeaver.i(56596);
        List<GameDto> games = this.games;
        TraceWeaver.o(56596);
        return games;
    }

    public String getIconColor() {
        TraceWeaver.i(56579);
        String iconColor = this.iconColor;
        TraceWeaver.o(56579);
        return iconColor;
    }

    public String getOap() {
        TraceWeaver.i(56612);
        String oap = this.oap;
        TraceWeaver.o(56612);
        return oap;
    }

    public String getOdsId() {
        TraceWeaver.i(56599);
        String odsId = this.odsId;
        TraceWeaver.o(56599);
        return odsId;
    }

    public String getRankDesc() {
        TraceWeaver.i(56589);
        String rankDesc = this.rankDesc;
        TraceWeaver.o(56589);
        return rankDesc;
    }

    public String getRankTag() {
        TraceWeaver.i(56604);
        String rankTag = this.rankTag;
        TraceWeaver.o(56604);
        return rankTag;
    }

    public int getResourceExpand() {
        TraceWeaver.i(56617);
        int expand = this.resourceExpand;
        TraceWeaver.o(56617);
        return expand;
    }

    public String getResourceExpandDesc() {
        TraceWeaver.i(56626);
        String resourceExpandDesc = this.resourceExpandDesc;
        TraceWeaver.o(56626);
        return resourceExpandDesc;
    }

    public String toString() {
        TraceWeaver.i(56639);
        // String fields are quoted, so unset ones print as 'null'. resourceExpand always prints a
        // number because it cannot be null.
        String result = "RankDto{iconColor='" + this.iconColor + '\'' + ", gameShowType=" + this.gameShowType + ", rankDesc='" + this.rankDesc + '\'' + ", games=" + this.games + ", odsId='" + this.odsId + '\'' + ", rankTag='" + this.rankTag + '\'' + ", oap='" + this.oap + '\'' + ", resourceExpand=" + this.resourceExpand + ", resourceExpandDesc='" + this.resourceExpandDesc + '\'' + ", expItemId='" + this.expItemId + '\'' + '}';
        TraceWeaver.o(56639);
        return result;
    }
}
