/*
 * A protostuff message holding a user id, a robot flag and an integer againStatus. The setters and
 * getters copy values straight in and out, wrapped in TraceWeaver.i and TraceWeaver.o pairs that
 * share a number.
 */
package com.heytap.game.instant.platform.proto.battle;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class UserStatus {
    @Tag(value = 1)
    private String uid;

    /**
     * The numbering skips tag 2; protostuff matches this field to tag 3 wherever it is declared.
     */
    @Tag(value = 3)
    private boolean isRobot;

    /**
     * This is a primitive int, so an unset status reads as 0, and the class gives no meaning to
     * particular values.
     */
    @Tag(value = 4)
    private int againStatus;

    public UserStatus() {
        TraceWeaver.i(55633);
        TraceWeaver.o(55633);
    }

    public void setUid(String uid) {
        TraceWeaver.i(55638);
        this.uid = uid;
        TraceWeaver.o(55638);
    }

    public String getUid() {
        TraceWeaver.i(55635);
        String result=uid;
        TraceWeaver.o(55635);
        return result;
    }

    public void setRobot(boolean robot) {
        TraceWeaver.i(55645);
        isRobot = robot;
        TraceWeaver.o(55645);
    }

    public boolean isRobot() {
        TraceWeaver.i(55641);
        boolean result=isRobot;
        TraceWeaver.o(55641);
        return result;
    }

    public void setAgainStatus(int againStatus) {
        TraceWeaver.i(55652);
        this.againStatus = againStatus;
        TraceWeaver.o(55652);
    }

    public int getAgainStatus() {
        TraceWeaver.i(55650);
        int result=againStatus;
        TraceWeaver.o(55650);
        return result;
    }

    @Override
    public String toString() {
        TraceWeaver.i(55654);
        String result="UserStatus{" +
                ", uid='" + uid + '\'' +
                ", isRobot=" + isRobot+
                ", againStatus="+againStatus+
                '}';
        TraceWeaver.o(55654);
        return result;
    }
}
