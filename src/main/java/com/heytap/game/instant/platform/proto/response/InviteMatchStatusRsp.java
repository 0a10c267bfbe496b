/*
 * Carries a list of InviteMatchRspDtoP entries as protostuff field 1, stored and returned by
 * reference, with TraceWeaver entry and exit calls around each method.
 */
package com.heytap.game.instant.platform.proto.response;

import com.heytap.game.instant.platform.proto.common.InviteMatchRspDtoP;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class InviteMatchStatusRsp {
    @Tag(1)
    private List<InviteMatchRspDtoP> inviteMatchRspDtos;

    public void setInviteMatchRspDtos(List<InviteMatchRspDtoP> inviteMatchRspDtos) {
        TraceWeaver.i(50805);
        // There is no copy or null check, so passing null clears the list and an empty list is
        // kept exactly as given.
        this.inviteMatchRspDtos = inviteMatchRspDtos;
        TraceWeaver.o(50805);
    }

    public InviteMatchStatusRsp() {
        TraceWeaver.i(50793);
        TraceWeaver.o(50793);
    }

    public List<InviteMatchRspDtoP> getInviteMatchRspDtos() {
        TraceWeaver.i(50800);
        List<InviteMatchRspDtoP> inviteMatchRspDtos = this.inviteMatchRspDtos;
        TraceWeaver.o(50800);
        return inviteMatchRspDtos;
    }

    @Override
    public String toString() {
        TraceWeaver.i(50810);
        String result = "InviteMatchStatusRsp{inviteMatchRspDtos=" + this.inviteMatchRspDtos + "}";
        TraceWeaver.o(50810);
        return result;
    }
}
