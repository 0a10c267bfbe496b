/*
 * Describes a player leaving a table as a protostuff message: table id, user id, camp id and a
 * robot flag, under tags 1 to 4. Instances are made with the empty constructor and filled through
 * the setters, and no method validates or derives a value. Each method wraps its work in a
 * TraceWeaver.i and TraceWeaver.o pair with the same number.
 */
package com.heytap.game.instant.platform.proto.battle;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class LeaveTableNotify {

    @Tag(value = 1)
    private String tableId;

    @Tag(value = 2)
    private String uid;

    /**
     * This is boxed, so a missing camp reads as null, while the robot flag below is primitive and
     * defaults to false.
     */
    @Tag(value = 3)
    private Integer campId;

    @Tag(value = 4)
    private boolean isRobot;

    public LeaveTableNotify() {
        TraceWeaver.i(60710);
        TraceWeaver.o(60710);
    }

    public void setTableId(String tableId) {
        TraceWeaver.i(60715);
        this.tableId = tableId;
        TraceWeaver.o(60715);
    }

    public String getTableId() {
        TraceWeaver.i(60713);
        String result = tableId;
        TraceWeaver.o(60713);
        return result;
    }

    public void setUid(String uid) {
        TraceWeaver.i(60723);
        this.uid = uid;
        TraceWeaver.o(60723);
    }

    public String getUid() {
        TraceWeaver.i(60720);
        String result = uid;
        TraceWeaver.o(60720);
        return result;
    }

    public void setCampId(Integer campId) {
        TraceWeaver.i(60731);
        this.campId = campId;
        TraceWeaver.o(60731);
    }

    public Integer getCampId() {
        TraceWeaver.i(60730);
        Integer result = campId;
        TraceWeaver.o(60730);
        return result;
    }

    /**
     * The accessors use the JavaBean boolean form, setRobot and isRobot, so bean-based tools see a
     * property named robot rather than isRobot.
     */
    public void setRobot(boolean robot) {
        TraceWeaver.i(60728);
        isRobot = robot;
        TraceWeaver.o(60728);
    }

    public boolean isRobot() {
        TraceWeaver.i(60725);
        boolean result = isRobot;
        TraceWeaver.o(60725);
        return result;
    }

    @Override
    public String toString() {
        TraceWeaver.i(60734);
        // campId is printed bare, not quoted as in InviteGameNotify, so a null camp shows as
        // campId=null.
        String result= "LeaveTableNotify{" +
                "tableId='" + tableId + '\'' +
                ", uid='" + uid + '\'' +
                ", campId=" + campId +
                ", isRobot="+isRobot+
                '}';
        TraceWeaver.o(60734);
        return result;
    }
}
