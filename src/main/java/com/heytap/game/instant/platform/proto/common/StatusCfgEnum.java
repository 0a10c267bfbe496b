package com.heytap.game.instant.platform.proto.common;

/**
 * Visibility setting sent with LoginPlatReq.cfg and kept in UserInfoDtoP.statusCfg. The wire string
 * is a guess: the constant's name.
 */
public enum StatusCfgEnum {

    STATUS_VISIBLE("STATUS_VISIBLE");

    private final String code;

    StatusCfgEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
