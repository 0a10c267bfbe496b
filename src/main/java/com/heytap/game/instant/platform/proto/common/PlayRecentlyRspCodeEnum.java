package com.heytap.game.instant.platform.proto.common;

/**
 * Result code of PlayRecentlyRsp. The number is a guess (0 success, as in RCodeType).
 */
public enum PlayRecentlyRspCodeEnum {

    OK(0);

    private final Integer code;

    PlayRecentlyRspCodeEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
