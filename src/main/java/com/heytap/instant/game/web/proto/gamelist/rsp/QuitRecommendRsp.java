/*
 * Holds a Game list under protostuff tag 1, passing the list reference in and out unchanged. Every
 * method is bracketed by TraceWeaver.i and TraceWeaver.o with matching ids.
 */
package com.heytap.instant.game.web.proto.gamelist.rsp;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

/**
 * 批量获取游戏中心推荐game信息响应
 */
public class QuitRecommendRsp {

    @Tag(1)
    private List<Game> games;

    public void setGames(List<Game> games) {
        TraceWeaver.i(69951);
        this.games = games;
        TraceWeaver.o(69951);
    }

    public QuitRecommendRsp() {
        TraceWeaver.i(69946);
        TraceWeaver.o(69946);
    }

    public List<Game> getGames() {
        TraceWeaver.i(69949);
        List<Game> games = this.games;
        TraceWeaver.o(69949);
        return games;
    }

    @Override
    public String toString() {
        TraceWeaver.i(69954);
        // An unset list prints as games=null.
        String s = "QuitRecommendRsp{games=" + this.games + '}';
        TraceWeaver.o(69954);
        return s;
    }
}
