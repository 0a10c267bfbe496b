/*
 * Carries four strings: an invitation id, a status, a region and a platform code, serialized by
 * protostuff under tags 1 to 4 in that order. Status is a free-form String rather than an int or
 * enum, so this class accepts any value for it. Each accessor only reads or writes its own field
 * between matching TraceWeaver calls.
 */
package com.heytap.game.instant.platform.proto.request;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class ChangeInviteStatusReq {
    /**
     * Tags run 1 to 4 in declaration order. The setters and getters below are in a different
     * order, which has no effect on serialization because protostuff keys each field by its tag.
     */
    @Tag(1)
    private String invitationId;
    @Tag(2)
    private String status;
    @Tag(3)
    private String region;
    @Tag(4)
    private String platCode;

    public void setInvitationId(String invitationId) {
        TraceWeaver.i(67687);
        this.invitationId = invitationId;
        TraceWeaver.o(67687);
    }

    public void setPlatCode(String platCode) {
        TraceWeaver.i(67685);
        this.platCode = platCode;
        TraceWeaver.o(67685);
    }

    public void setRegion(String region) {
        TraceWeaver.i(67683);
        this.region = region;
        TraceWeaver.o(67683);
    }

    public void setStatus(String status) {
        TraceWeaver.i(67689);
        this.status = status;
        TraceWeaver.o(67689);
    }

    public ChangeInviteStatusReq() {
        TraceWeaver.i(67681);
        TraceWeaver.o(67681);
    }

    public String getInvitationId() {
        TraceWeaver.i(67686);
        String invitationId = this.invitationId;
        TraceWeaver.o(67686);
        return invitationId;
    }

    public String getPlatCode() {
        TraceWeaver.i(67684);
        String platCode = this.platCode;
        TraceWeaver.o(67684);
        return platCode;
    }

    public String getRegion() {
        TraceWeaver.i(67682);
        String region = this.region;
        TraceWeaver.o(67682);
        return region;
    }

    public String getStatus() {
        TraceWeaver.i(67688);
        String status = this.status;
        TraceWeaver.o(67688);
        return status;
    }

    /**
     * Lists the four fields in tag order, each one single-quoted.
     */
    public String toString() {
        TraceWeaver.i(67690);
        String result = "ChangeInviteStatusReq{invitationId='" + this.invitationId + "', status='" + this.status + "', region='" + this.region + "', platCode='" + this.platCode + "'}";
        TraceWeaver.o(67690);
        return result;
    }
}
