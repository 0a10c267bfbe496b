/*
 * Holds one player's result, uid, playerId and score; battleRet and score are boxed, unlike the
 * int fields of SettlementGamePlayer, so they can be null.
 */
package com.nearme.play.battle.gamesupport.interactive;

import com.dalreren.perftest.trace.TraceWeaver;

public class GameFinishSettlementPlayer {
    public Integer battleRet;

    public String uid;

    public String playerId;

    public Integer score;

    public GameFinishSettlementPlayer() {
        TraceWeaver.i(1379);
        TraceWeaver.o(1379);
    }
}
