package com.heytap.game.instant.platform.proto.common;

/**
 * A player's state in a team-room invitation, carried as UserInviteStatus.inviteStatus: WAIT (not
 * answered yet), ACCEPT (this player accepted), ACCEPTED (all accepted), REFUSE. The wire strings
 * are a guess: each constant's name.
 */
public enum InviteUserStatusEnum {

    WAIT("WAIT"),
    ACCEPT("ACCEPT"),
    ACCEPTED("ACCEPTED"),
    REFUSE("REFUSE");

    private final String status;

    InviteUserStatusEnum(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
