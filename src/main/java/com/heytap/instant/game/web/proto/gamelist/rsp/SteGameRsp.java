/*
 * Wraps a Game list under protostuff tag 1. The setter stores and the getter returns the same list
 * reference, each inside paired TraceWeaver calls sharing one id.
 */
package com.heytap.instant.game.web.proto.gamelist.rsp;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class SteGameRsp {

    @Tag(1)
    private List<Game> games;

    public void setGames(List<Game> games) {
        TraceWeaver.i(54367);
        this.games = games;
        TraceWeaver.o(54367);
    }

    public SteGameRsp() {
        TraceWeaver.i(54359);
        TraceWeaver.o(54359);
    }

    public List<Game> getGames() {
        TraceWeaver.i(54364);
        List<Game> games = this.games;
        TraceWeaver.o(54364);
        return games;
    }

    @Override
    public String toString() {
        TraceWeaver.i(54374);
        // The list prints through its own toString, or as null when unset.
        String s = "SteGameRsp{games=" + this.games + '}';
        TraceWeaver.o(54374);
        return s;
    }
}
