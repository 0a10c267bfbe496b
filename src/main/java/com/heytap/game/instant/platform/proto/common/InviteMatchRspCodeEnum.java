package com.heytap.game.instant.platform.proto.common;

/**
 * Result code of InviteMatchRspDtoP: OK, the game no longer exists, or another error. The numbers
 * are a guess (0 success, as in RCodeType).
 */
public enum InviteMatchRspCodeEnum {

    OK(0),
    GAME_NOT_EXSIT(1),
    ERROR(2);

    private final Integer code;

    InviteMatchRspCodeEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
