/*
 * Describes one participant by uid and player id plus a robot flag, as a protostuff message with
 * tags 1 to 3; SettlementCamp holds a list of these.
 */
package com.heytap.game.instant.battle.proto.game;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class Player {
    @Tag(1)
    private String uid;

    @Tag(2)
    private String playerId;

    /**
     * Primitive boolean, so a Player whose flag was never set reads as not a robot; the setter and
     * getter are named setRobot and isRobot rather than after the field.
     */
    @Tag(3)
    private boolean isRobot;

    public void setPlayerId(String playerId) {
        TraceWeaver.i(41764);
        this.playerId = playerId;
        TraceWeaver.o(41764);
    }

    public void setRobot(boolean robot) {
        TraceWeaver.i(41774);
        isRobot = robot;
        TraceWeaver.o(41774);
    }

    /**
     * Stored as given, with no check that uid or playerId is non-null or non-empty.
     */
    public void setUid(String uid) {
        TraceWeaver.i(41752);
        this.uid = uid;
        TraceWeaver.o(41752);
    }

    public Player() {
        TraceWeaver.i(41745);
        TraceWeaver.o(41745);
    }

    public String getPlayerId() {
        TraceWeaver.i(41760);

        TraceWeaver.o(41760);
        return playerId;
    }

    public String getUid() {
        TraceWeaver.i(41747);

        TraceWeaver.o(41747);
        return uid;
    }

    public boolean isRobot() {
        TraceWeaver.i(41770);

        TraceWeaver.o(41770);
        return isRobot;
    }

    @Override
    public String toString() {
        TraceWeaver.i(41779);
        String s = "BattlePlayer{" +
                "uid='" + uid + '\'' +
                ", playerId='" + playerId + '\'' +
                ", isRobot=" + isRobot +
                '}';
        TraceWeaver.o(41779);
        return s;
    }
}
