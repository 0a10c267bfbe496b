package com.heytap.game.instant.platform.proto.common;

/**
 * Failure codes of MatchResultDtoP; a null or any other code is a successful match. The numbers are
 * a guess.
 */
public enum MatchResultCodeEnum {

    ERROR(1),
    TIMEOUT(2),
    GAME_NOT_EXSIT(3);

    private final Integer code;

    MatchResultCodeEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
