/*
 * Describes one rank under protostuff tags 1 to 6: rankId, games, rankName, resourceCount,
 * haveMore and iconUrl. Fields start as null and are set one by one through setters. Nothing ties
 * resourceCount or haveMore to the size of games, so callers keep them consistent themselves. Each
 * accessor brackets its work with paired TraceWeaver.i and TraceWeaver.o calls.
 */
package com.heytap.instant.game.web.proto.gamelist.rsp;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class Rank {
    /**
     * games is tag 2 even though it is declared first; haveMore is tag 5 and iconUrl tag 6.
     */
    @Tag(2)
    private List<Game> games;
    @Tag(5)
    private Boolean haveMore;
    @Tag(6)
    private String iconUrl;
    @Tag(1)
    private Integer rankId;
    @Tag(3)
    private String rankName;
    /**
     * Boxed Long stored apart from games, so it can differ from games.size(); for example,
     * resourceCount=50 with ten games in the list is kept as is.
     */
    @Tag(4)
    private Long resourceCount;

    public void setGames(List<Game> games) {
        TraceWeaver.i(51876);
        this.games = games;
        TraceWeaver.o(51876);
    }

    public void setHaveMore(Boolean haveMore) {
        TraceWeaver.i(51908);
        this.haveMore = haveMore;
        TraceWeaver.o(51908);
    }

    public void setIconUrl(String iconUrl) {
        TraceWeaver.i(51919);
        this.iconUrl = iconUrl;
        TraceWeaver.o(51919);
    }

    /**
     * Stores rankId without any range or uniqueness check; null is allowed.
     */
    public void setRankId(Integer rankId) {
        TraceWeaver.i(51868);
        this.rankId = rankId;
        TraceWeaver.o(51868);
    }

    public void setRankName(String rankName) {
        TraceWeaver.i(51884);
        this.rankName = rankName;
        TraceWeaver.o(51884);
    }

    public void setResourceCount(Long resourceCount) {
        TraceWeaver.i(51897);
        this.resourceCount = resourceCount;
        TraceWeaver.o(51897);
    }

    public Rank() {
        TraceWeaver.i(51774);
        TraceWeaver.o(51774);
    }

    public List<Game> getGames() {
        TraceWeaver.i(51872);
        List<Game> games = this.games;
        TraceWeaver.o(51872);
        return games;
    }

    public Boolean getHaveMore() {
        TraceWeaver.i(51903);
        Boolean haveMore = this.haveMore;
        TraceWeaver.o(51903);
        return haveMore;
    }

    public String getIconUrl() {
        TraceWeaver.i(51913);
        String iconUrl = this.iconUrl;
        TraceWeaver.o(51913);
        return iconUrl;
    }

    public Integer getRankId() {
        TraceWeaver.i(51865);
        Integer rankId = this.rankId;
        TraceWeaver.o(51865);
        return rankId;
    }

    public String getRankName() {
        TraceWeaver.i(51880);
        String rankName = this.rankName;
        TraceWeaver.o(51880);
        return rankName;
    }

    public Long getResourceCount() {
        TraceWeaver.i(51891);
        Long resourceCount = this.resourceCount;
        TraceWeaver.o(51891);
        return resourceCount;
    }

    @Override // java.lang.Object
    public String toString() {
        TraceWeaver.i(51924);
        // Prints in tag order and wraps games in single quotes around the list's own text, giving
        // for example games='[...]', and a null list prints as games='null'.
        String result = "Rank{rankId=" + this.rankId + ", rankName='" + this.rankName + "', resourceCount=" + this.resourceCount + ", haveMore=" + this.haveMore + ", iconUrl='" + this.iconUrl + "', games='" + this.games + "'}";
        TraceWeaver.o(51924);
        return result;
    }
}
