/*
 * Names the player who left by playerId and uid, along with the table id and an isRobot flag that
 * defaults to false.
 */
package com.nearme.play.battle.gamesupport.interactive;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * 有玩家退出游戏
 */
public class LogoutGameNotify {
    /**
     * 退出玩家的id
     */
    public String playerId;

    public String tableId;

    public String uid;

    public boolean isRobot;

    public LogoutGameNotify() {
        TraceWeaver.i(1505);
        TraceWeaver.o(1505);
    }
}
