package com.heytap.game.instant.platform.proto.battle;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

/**
 * Reply to accepting an invite. Both statuses are carried as plain strings, so no set of allowed
 * values is enforced in this class.
 */
public class AcceptInviteRsp {
    /**
     * 用户邀请状态
     */
    @Tag(value = 1)
    private String inviteUserStatus;
    /**
     * 房间全局状态
     */
    @Tag(value = 2)
    private String inviteStauts;

    public AcceptInviteRsp() {
        TraceWeaver.i(63622);
        TraceWeaver.o(63622);
    }

    public String getInviteUserStatus() {
        TraceWeaver.i(63624);
        String result = inviteUserStatus;
        TraceWeaver.o(63624);
        return result;
    }

    public void setInviteUserStatus(String inviteUserStatus) {
        TraceWeaver.i(63625);
        this.inviteUserStatus = inviteUserStatus;
        TraceWeaver.o(63625);
    }

    public String getInviteStauts() {
        TraceWeaver.i(63627);
        String result = inviteStauts;
        TraceWeaver.o(63627);
        return result;
    }

    public void setInviteStauts(String inviteStauts) {
        TraceWeaver.i(63628);
        this.inviteStauts = inviteStauts;
        TraceWeaver.o(63628);
    }

    @Override
    public String toString() {
        TraceWeaver.i(63630);
        // The label reads InviteGameRsp, not AcceptInviteRsp, so log searches must use that name.
        String result = "InviteGameRsp{" +
                "inviteUserStatus=" + inviteUserStatus +
                ", inviteStauts=" + inviteStauts +
                '}';
        TraceWeaver.o(63630);
        return result;
    }
}
