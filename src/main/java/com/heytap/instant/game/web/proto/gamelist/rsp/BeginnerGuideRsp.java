/*
 * Returns the Game list for a beginner guide as a protostuff message with one field under tag 1,
 * with matching TraceWeaver.i and TraceWeaver.o calls around each method body.
 */
package com.heytap.instant.game.web.proto.gamelist.rsp;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class BeginnerGuideRsp {

    @Tag(1)
    private List<Game> games;

    /**
     * Stores the caller's list itself, so changes made to it after this call are visible through
     * getGames.
     */
    public void setGames(List<Game> games) {
        TraceWeaver.i(66724);
        this.games = games;
        TraceWeaver.o(66724);
    }

    public BeginnerGuideRsp() {
        TraceWeaver.i(66722);
        TraceWeaver.o(66722);
    }

    public List<Game> getGames() {
        TraceWeaver.i(66723);
        List<Game> games = this.games;
        TraceWeaver.o(66723);
        return games;
    }

    @Override
    public String toString() {
        TraceWeaver.i(66725);
        String s = "BeginnerGuideRsp{games=" + this.games + '}';
        TraceWeaver.o(66725);
        return s;
    }
}
