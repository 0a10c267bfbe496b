/*
 * Carries a game id and a battle id as two string fields under protostuff tags 1 and 2, with plain
 * setters and getters and no checks, so either may be null or empty.
 */
package com.heytap.game.instant.battle.proto.game;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class PrepareFinish{
    @Tag(1)
    private String gameId;

    @Tag(2)
    private String battleId;

    public void setBattleId(String battleId){
        TraceWeaver.i(46566);
        this.battleId = battleId;
        TraceWeaver.o(46566);
    }

    public void setGameId(String gameId){
        TraceWeaver.i(46555);
        this.gameId = gameId;
        TraceWeaver.o(46555);
    }

    public PrepareFinish() {
        TraceWeaver.i(46543);
        TraceWeaver.o(46543);
    }

    public String getBattleId() {
        TraceWeaver.i(46562);

        TraceWeaver.o(46562);
        return battleId;
    }

    public String getGameId() {
        TraceWeaver.i(46548);

        TraceWeaver.o(46548);
        return gameId;
    }

    @Override
    public String toString() {
        TraceWeaver.i(46570);
        // Both ids are wrapped in single quotes, so an empty id shows as '' while a null id shows
        // as 'null'.
        String s = "PrepareFinish{" +
                "gameId='" + gameId + '\'' +
                ", battleId='" + battleId + '\'' +
                '}';
        TraceWeaver.o(46570);
        return s;
    }
}
