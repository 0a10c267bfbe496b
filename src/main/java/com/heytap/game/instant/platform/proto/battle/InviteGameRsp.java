/*
 * Carries the reply to a game invite as a protostuff message with three tagged fields: the invited
 * user's status, the invite status and the remaining invite time. The fields are only stored and
 * returned by plain setters and getters. Each of these is bracketed by TraceWeaver.i and
 * TraceWeaver.o calls that share a number.
 */
package com.heytap.game.instant.platform.proto.battle;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class InviteGameRsp {
    @Tag(value = 1)
    private String inviteUserStatus;
    @Tag(value = 2)
    private String inviteStauts;
    /**
     * This is a boxed Integer, so it stays null when no value was set or received, and callers
     * that unbox it must check for null first.
     */
    @Tag(value = 3)
    private Integer leftInviteTime;

    public InviteGameRsp() {
        TraceWeaver.i(50131);
        TraceWeaver.o(50131);
    }

    public void setInviteUserStatus(String inviteUserStatus) {
        TraceWeaver.i(50146);
        this.inviteUserStatus = inviteUserStatus;
        TraceWeaver.o(50146);
    }

    public String getInviteUserStatus() {
        TraceWeaver.i(50138);

        TraceWeaver.o(50138);
        return inviteUserStatus;
    }

    public void setInviteStauts(String inviteStauts) {
        TraceWeaver.i(50157);
        this.inviteStauts = inviteStauts;
        TraceWeaver.o(50157);
    }

    public String getInviteStauts() {
        TraceWeaver.i(50154);

        TraceWeaver.o(50154);
        return inviteStauts;
    }

    public void setLeftInviteTime(Integer leftInviteTime) {
        TraceWeaver.i(50167);
        this.leftInviteTime = leftInviteTime;
        TraceWeaver.o(50167);
    }

    public Integer getLeftInviteTime() {
        TraceWeaver.i(50161);

        TraceWeaver.o(50161);
        return leftInviteTime;
    }

    @Override
    public String toString() {
        TraceWeaver.i(50173);
        // Concatenation prints a null field as null, so an empty reply shows
        // inviteUserStatus='null' and leftInviteTime=null.
        String result="InviteGameRsp{" +
                "inviteUserStatus='" + inviteUserStatus + '\'' +
                ", inviteStauts='" + inviteStauts + '\'' +
                ", leftInviteTime=" + leftInviteTime +
                '}';
        TraceWeaver.o(50173);
        return result;
    }
}
