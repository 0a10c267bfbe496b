package com.heytap.game.instant.platform.proto.common;

/**
 * Failure codes of MatchStartRsp; 0 (the default of its int code) or any other code means the match
 * started. The numbers are a guess.
 */
public enum MatchStartCodeEnum {

    ERROR(1),
    GAME_NOT_EXSIT(2),
    USER_STATUS_ERROR(3);

    private final Integer code;

    MatchStartCodeEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
