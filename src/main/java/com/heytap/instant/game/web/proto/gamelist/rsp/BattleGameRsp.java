/*
 * Wraps a list of Game entries as the protostuff response for battle games, under tag 1. The list
 * is stored and returned by reference, and each method sits between paired TraceWeaver calls.
 */
package com.heytap.instant.game.web.proto.gamelist.rsp;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class BattleGameRsp {

    @Tag(1)
    private List<Game> games;

    public void setGames(List<Game> games) {
        TraceWeaver.i(48283);
        this.games = games;
        TraceWeaver.o(48283);
    }

    public BattleGameRsp() {
        TraceWeaver.i(48276);
        TraceWeaver.o(48276);
    }

    public List<Game> getGames() {
        TraceWeaver.i(48280);
        List<Game> games = this.games;
        TraceWeaver.o(48280);
        return games;
    }

    @Override
    public String toString() {
        TraceWeaver.i(48289);
        // The list prints through its own toString, or as null when unset.
        String s = "BattleGameRsp{games=" + this.games + '}';
        TraceWeaver.o(48289);
        return s;
    }
}
