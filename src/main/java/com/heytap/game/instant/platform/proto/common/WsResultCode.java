package com.heytap.game.instant.platform.proto.common;

/**
 * Result codes of WsResult. Like the web responses' ResponseCode, codes are strings: 2000 success,
 * 5000 system error.
 */
public enum WsResultCode {

    SUCCESS("2000"),
    SYS_ERROR("5000");

    private final String code;

    WsResultCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
