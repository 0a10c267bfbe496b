/*
 * Describes one team member by uid and a robot flag, serialized by protostuff.
 */
package com.heytap.game.instant.platform.proto.common;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class TeamMember {
    @Tag(1)
    private String uid;
    /**
     * Primitive boolean initialised to false, so a member reads as not a robot unless
     * setRobot(true) is called.
     */
    @Tag(2)
    private boolean isRobot = false;

    public TeamMember() {
        TraceWeaver.i(66428);
        TraceWeaver.o(66428);
    }

    /**
     * The getter follows the JavaBeans is-prefix for booleans and pairs with setRobot rather than
     * setIsRobot, while the field keeps the name isRobot.
     */
    public boolean isRobot() {
        TraceWeaver.i(66431);
        boolean result = this.isRobot;
        TraceWeaver.o(66431);
        return result;
    }

    public String getUid() {
        TraceWeaver.i(66429);
        String result = this.uid;
        TraceWeaver.o(66429);
        return result;
    }

    public void setRobot(boolean isRobot) {
        TraceWeaver.i(66432);
        this.isRobot = isRobot;
        TraceWeaver.o(66432);
    }

    public void setUid(String uid) {
        TraceWeaver.i(66430);
        this.uid = uid;
        TraceWeaver.o(66430);
    }

    @Override // java.lang.Object
    public String toString() {
        TraceWeaver.i(66433);
        String result = "TeamMember{uid='" + this.uid + "', isRobot=" + this.isRobot + "}";
        TraceWeaver.o(66433);
        return result;
    }
}
