/*
 * Notification naming a table, a player's game id, a user id and a robot flag, under protostuff
 * tags 1 to 4. Its fields match AcceptInviteNotify without the camp. Like that class, it only
 * stores and returns values, and every method is bracketed by TraceWeaver.i/TraceWeaver.o calls
 * that share one id.
 */
package com.heytap.game.instant.platform.proto.battle;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class BattleAgainNotify {
    /**
     * tableID
     */
    @Tag(value = 1)
    private String tableId;
    /**
     * 用户游戏 ID
     */
    @Tag(value = 2)
    private String playerId;
    /**
     * 同意者用户 ID
     */
    @Tag(value = 3)
    private String uid;
    /**
     * 是否机器人
     */
    @Tag(value = 4)
    private boolean isRobot;

    public BattleAgainNotify() {
        TraceWeaver.i(50066);
        TraceWeaver.o(50066);
    }

    public String getTableId() {
        TraceWeaver.i(50071);
        String result = tableId;
        TraceWeaver.o(50071);
        return result;
    }

    public void setTableId(String tableId) {
        TraceWeaver.i(50078);
        this.tableId = tableId;
        TraceWeaver.o(50078);
    }

    public String getPlayerId() {
        TraceWeaver.i(50085);
        String result = playerId;
        TraceWeaver.o(50085);
        return result;
    }

    public void setPlayerId(String playerId) {
        TraceWeaver.i(50090);
        this.playerId = playerId;
        TraceWeaver.o(50090);
    }

    public String getUid() {
        TraceWeaver.i(50095);
        String result = uid;
        TraceWeaver.o(50095);
        return result;
    }

    public void setUid(String uid) {
        TraceWeaver.i(50101);
        this.uid = uid;
        TraceWeaver.o(50101);
    }

    /**
     * The field is a primitive boolean, so an absent flag stays false after deserialization rather
     * than becoming null.
     */
    public boolean isRobot() {
        TraceWeaver.i(50106);
        boolean robot = isRobot;
        TraceWeaver.o(50106);
        return robot;
    }

    /**
     * Under JavaBeans naming, isRobot and setRobot expose the flag as a property called robot, not
     * isRobot.
     */
    public void setRobot(boolean robot) {
        TraceWeaver.i(50112);
        isRobot = robot;
        TraceWeaver.o(50112);
    }

    @Override
    public String toString() {
        TraceWeaver.i(50114);
        // A null string prints as 'null' inside the quotes, so an unset id looks the same as the
        // literal text null.
        String result = "BattleAgainNotify{" +
                "tableId='" + tableId + '\'' +
                ", playerId='" + playerId + '\'' +
                ", uid='" + uid + '\'' +
                ", isRobot=" + isRobot +
                '}';
        TraceWeaver.o(50114);
        return result;
    }
}
