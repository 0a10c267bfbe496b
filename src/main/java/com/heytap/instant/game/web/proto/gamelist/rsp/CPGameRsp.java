/*
 * Holds a list of Game entries under protostuff tag 1 as the CP game response. The getter and
 * setter pass the list reference through unchanged inside paired TraceWeaver calls.
 */
package com.heytap.instant.game.web.proto.gamelist.rsp;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class CPGameRsp {

    @Tag(1)
    private List<Game> games;

    public void setGames(List<Game> games) {
        TraceWeaver.i(56987);
        this.games = games;
        TraceWeaver.o(56987);
    }

    public CPGameRsp() {
        TraceWeaver.i(56980);
        TraceWeaver.o(56980);
    }

    public List<Game> getGames() {
        TraceWeaver.i(56984);
        List<Game> games = this.games;
        TraceWeaver.o(56984);
        return games;
    }

    @Override
    public String toString() {
        TraceWeaver.i(56989);
        // An unset list gives CPGameRsp{games=null}.
        String s = "CPGameRsp{games=" + this.games + '}';
        TraceWeaver.o(56989);
        return s;
    }
}
