package com.heytap.game.instant.platform.proto.common;

/**
 * Platform status codes, compared with UserOnlineStatusRsp.onlineStatus and the player status in
 * ReConnectPlatRsp. The wire strings are a guess: each constant's name.
 */
public enum CommonCode {

    STATUS_ON_LINE("STATUS_ON_LINE"),
    STATUS_OFF_LINE("STATUS_OFF_LINE"),
    PLAYER_STATUS_PREPAREING("PLAYER_STATUS_PREPAREING"),
    PLAYER_STATUS_MATCHING("PLAYER_STATUS_MATCHING");

    private final String code;

    CommonCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
