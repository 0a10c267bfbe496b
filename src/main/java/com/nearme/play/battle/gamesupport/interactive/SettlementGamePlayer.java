package com.nearme.play.battle.gamesupport.interactive;

import com.dalreren.perftest.trace.TraceWeaver;

public class SettlementGamePlayer {
    /**
     * battle result.
     */
    public int battleRet;

    /**
     * game user account.
     */
    public String uid;

    /**
     * battle player id.
     */
    public String playerId;

    /**
     * player's score.
     */
    public int score;

    /**
     * isRobot is a primitive boolean, so it defaults to false; battleRet and score default to 0,
     * not null.
     */
    public boolean isRobot;

    public SettlementGamePlayer() {
        TraceWeaver.i(1570);
        TraceWeaver.o(1570);
    }
}
