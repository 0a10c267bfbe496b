/*
 * Returns a list of games and an end flag as a two-field protostuff message, with accessors and
 * toString wrapped in paired TraceWeaver calls.
 */
package com.heytap.instant.game.web.proto.gamelist.rsp;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class RankTabRsp {
    @Tag(2)
    private Boolean end;
    @Tag(1)
    private List<Game> games;

    /**
     * Defaults end to TRUE, so a response built without setEnd carries end=true rather than null;
     * only an explicit setEnd changes it, and setEnd(null) is accepted.
     */
    public RankTabRsp() {
        TraceWeaver.i(59528);
        this.end = Boolean.TRUE;
        TraceWeaver.o(59528);
    }

    public void setEnd(Boolean end) {
        TraceWeaver.i(59535);
        this.end = end;
        TraceWeaver.o(59535);
    }

    public void setGames(List<Game> games) {
        TraceWeaver.i(59538);
        this.games = games;
        TraceWeaver.o(59538);
    }

    public Boolean getEnd() {
        TraceWeaver.i(59532);
        Boolean end = this.end;
        TraceWeaver.o(59532);
        return end;
    }

    public List<Game> getGames() {
        TraceWeaver.i(59536);
        List<Game> games = this.games;
        TraceWeaver.o(59536);
        return games;
    }

    @Override // java.lang.Object
    public String toString() {
        TraceWeaver.i(59541);
        // Prints games first and then end, which matches the tag order.
        String result = "RankTabRsp{games=" + this.games + ", end=" + this.end + '}';
        TraceWeaver.o(59541);
        return result;
    }
}
