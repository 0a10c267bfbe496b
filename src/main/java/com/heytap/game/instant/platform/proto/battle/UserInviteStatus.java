/*
 * A protostuff message that pairs one user id and robot flag with an invite status string, under
 * tags 1 to 3. The setters and getters only store and return the fields, each inside a matching
 * TraceWeaver.i and TraceWeaver.o pair.
 */
package com.heytap.game.instant.platform.proto.battle;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

/**
* 用户在进入房间中的状态，及房间邀请状态
*/
public class UserInviteStatus {
    @Tag(value = 1)
    private String uid;

    /**
     * This is a primitive flag, so it reads false until set or received.
     */
    @Tag(value = 2)
    private boolean isRobot;

    /**
     * The status is a free-form string, and nothing in this class limits it to particular values.
     */
    @Tag(value = 3)
    private String inviteStatus;

    public UserInviteStatus() {
        TraceWeaver.i(42161);
        TraceWeaver.o(42161);
    }

    public void setInviteStatus(String inviteStatus) {
        TraceWeaver.i(42197);
        this.inviteStatus = inviteStatus;
        TraceWeaver.o(42197);
    }

    public String getInviteStatus() {
        TraceWeaver.i(42191);
        String result=inviteStatus;
        TraceWeaver.o(42191);
        return result;
    }

    public void setUid(String uid) {
        TraceWeaver.i(42171);
        this.uid = uid;
        TraceWeaver.o(42171);
    }

    public String getUid() {
        TraceWeaver.i(42167);
        String result=uid;
        TraceWeaver.o(42167);
        return result;
    }

    public void setRobot(boolean robot) {
        TraceWeaver.i(42183);
        isRobot = robot;
        TraceWeaver.o(42183);
    }

    public boolean isRobot() {
        TraceWeaver.i(42177);
        boolean result=isRobot;
        TraceWeaver.o(42177);
        return result;
    }

    @Override
    public String toString() {
        TraceWeaver.i(42202);
        // Null fields are printed as the text null; the invite status is printed without quotes.
        String result="UserInviteStatus{" +
                ", uid='" + uid + '\'' +
                ", isRobot=" + isRobot +
                ", inviteStatus=" + inviteStatus +
                '}';
        TraceWeaver.o(42202);
        return result;
    }
}
