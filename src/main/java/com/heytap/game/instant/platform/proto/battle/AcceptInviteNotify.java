/*
 * Notification about a player who accepted an invite, giving the table, the accepter's camp, game
 * player id, user id and a robot flag, bound to protostuff tags 1 to 5. The object is a plain
 * holder. Setters overwrite fields without checks and getters return them unchanged, each wrapped
 * in a TraceWeaver.i/TraceWeaver.o pair with a shared id.
 */
package com.heytap.game.instant.platform.proto.battle;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class AcceptInviteNotify {
    /**
     * tableID
     */
    @Tag(value = 1)
    private String tableId;
    /**
     * 同意者阵营
     */
    @Tag(value = 2)
    private Integer campId;
    /**
     * 同意者游戏 ID
     */
    @Tag(value = 3)
    private String playerId;
    /**
     * 同意者用户 ID
     */
    @Tag(value = 4)
    private String uid;
    /**
     * 是否机器人
     */
    @Tag(value = 5)
    private boolean isRobot;

    public AcceptInviteNotify() {
        TraceWeaver.i(61913);
        TraceWeaver.o(61913);
    }

    public String getTableId() {
        TraceWeaver.i(61915);
        String result = tableId;
        TraceWeaver.o(61915);
        return result;
    }

    public void setTableId(String tableId) {
        TraceWeaver.i(61916);
        this.tableId = tableId;
        TraceWeaver.o(61916);
    }

    /**
     * campId is boxed and may be null when no camp was set, and unboxing it without a check throws
     * NullPointerException.
     */
    public Integer getCampId() {
        TraceWeaver.i(61918);
        Integer result = campId;
        TraceWeaver.o(61918);
        return result;
    }

    public void setCampId(Integer campId) {
        TraceWeaver.i(61920);
        this.campId = campId;
        TraceWeaver.o(61920);
    }

    public String getPlayerId() {
        TraceWeaver.i(61922);
        String result = playerId;
        TraceWeaver.o(61922);
        return result;
    }

    public void setPlayerId(String playerId) {
        TraceWeaver.i(61923);
        this.playerId = playerId;
        TraceWeaver.o(61923);
    }

    public String getUid() {
        TraceWeaver.i(61924);
        String result = uid;
        TraceWeaver.o(61924);
        return result;
    }

    public void setUid(String uid) {
        TraceWeaver.i(61925);
        this.uid = uid;
        TraceWeaver.o(61925);
    }

    /**
     * The field is isRobot but the accessors are isRobot and setRobot, so bean tools that derive
     * property names from accessors see a property called robot.
     */
    public boolean isRobot() {
        TraceWeaver.i(61927);
        boolean robot = isRobot;
        TraceWeaver.o(61927);
        return robot;
    }

    /**
     * A primitive boolean cannot be null, so a robot flag that was never set stays false.
     */
    public void setRobot(boolean robot) {
        TraceWeaver.i(61928);
        isRobot = robot;
        TraceWeaver.o(61928);
    }

    @Override
    public String toString() {
        TraceWeaver.i(61929);
        // String fields are wrapped in single quotes, and null values print as null.
        String result = "AcceptInviteNotify{" +
                "tableId='" + tableId + '\'' +
                ", campId=" + campId +
                ", playerId='" + playerId + '\'' +
                ", uid='" + uid + '\'' +
                ", isRobot=" + isRobot +
                '}';
        TraceWeaver.o(61929);
        return result;
    }
}
