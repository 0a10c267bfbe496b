package com.heytap.game.instant.platform.proto.common;

/**
 * State of a team-room invitation as a whole: NORMAL while it stands, NOT_EXIST once the room is
 * gone. The wire strings are a guess: each constant's name.
 */
public enum InviteStatusEnum {

    NORMAL("NORMAL"),
    NOT_EXIST("NOT_EXIST");

    private final String status;

    InviteStatusEnum(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
