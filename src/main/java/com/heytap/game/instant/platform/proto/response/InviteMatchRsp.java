/*
 * Wraps a single InviteMatchRspDtoP as protostuff field 1, exposes it through a traced setter and
 * getter, and prints it through that object's own toString.
 */
package com.heytap.game.instant.platform.proto.response;

import com.heytap.game.instant.platform.proto.common.InviteMatchRspDtoP;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class InviteMatchRsp {
    @Tag(1)
    private InviteMatchRspDtoP inviteMatchRspDto;

    public void setInviteMatchRspDto(InviteMatchRspDtoP inviteMatchRspDto) {
        TraceWeaver.i(69510);
        this.inviteMatchRspDto = inviteMatchRspDto;
        TraceWeaver.o(69510);
    }

    public InviteMatchRsp() {
        TraceWeaver.i(69503);
        TraceWeaver.o(69503);
    }

    public InviteMatchRspDtoP getInviteMatchRspDto() {
        TraceWeaver.i(69508);
        InviteMatchRspDtoP inviteMatchRspDto = this.inviteMatchRspDto;
        TraceWeaver.o(69508);
        return inviteMatchRspDto;
    }

    @Override
    public String toString() {
        TraceWeaver.i(69505);
        String result = "InviteMatchRsp{inviteMatchRspDto=" + this.inviteMatchRspDto + "}";
        TraceWeaver.o(69505);
        return result;
    }
}
