/*
 * Wraps a single tagged list of GamePlayCountEntry items as a protostuff response, with a setter,
 * a getter and toString each bracketed by matching TraceWeaver.i and TraceWeaver.o calls.
 */
package com.heytap.instant.game.web.proto.gamelist.rsp;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class GameOnlineCountProtoRsp {
    @Tag(1)
    private List<GamePlayCountEntry> gameplayCounts;

    /**
     * Keeps the given list reference without copying; a null list stays null, and toString then
     * prints gameplayCounts=null.
     */
    public void setGameplayCounts(List<GamePlayCountEntry> gameplayCounts) {
        TraceWeaver.i(59516);
        this.gameplayCounts = gameplayCounts;
        TraceWeaver.o(59516);
    }

    public GameOnlineCountProtoRsp() {
        TraceWeaver.i(59506);
        TraceWeaver.o(59506);
    }

    public List<GamePlayCountEntry> getGameplayCounts() {
        TraceWeaver.i(59512);
        List<GamePlayCountEntry> gameplayCounts = this.gameplayCounts;
        TraceWeaver.o(59512);
        return gameplayCounts;
    }

    @Override // java.lang.Object
    public String toString() {
        TraceWeaver.i(59510);
        String result = "GameOnlineCountProtoRsp{gameplayCounts=" + this.gameplayCounts + '}';
        TraceWeaver.o(59510);
        return result;
    }
}
