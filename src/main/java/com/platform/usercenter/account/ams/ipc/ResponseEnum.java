package com.platform.usercenter.account.ams.ipc;

/**
 * Result codes of the account requests, each with the remark handed back beside it.
 * The tree names the constants but none of their values: SUCCESS is 0 and the others are numbered
 * in order from 1. All stay non-negative, so they can't clash with
 * InnerResponseConstant.CODE_START_ACTIVITY.
 */
public enum ResponseEnum {
    SUCCESS(0, "success"),
    ERROR_NOT_AUTH(1, "not authorized"),
    ERROR_GUEST_MODE(2, "guest mode"),
    ERROR_GET_OP_AGENT_ERROR(3, "get account agent error"),
    ERROR_UNKNOWN_CLIENT_ERROR(4, "unknown client error"),
    ERROR_UNKNOWN_INNER_ERROR(5, "unknown inner error"),
    ERROR_REQUEST_TIMEOUT(6, "request timeout"),
    ERROR_JUMP_INTENT_NULL(7, "jump intent is null"),
    ERROR_JUMP_CONTEXT_ERROR(8, "jump context error"),
    ERROR_JUMP_IN_BACKGROUND(9, "jump in background"),
    ERROR_JUMP_UNKNOWN(10, "jump unknown error"),
    GET_TOKEN_IN_MAIN_ERROR(11, "get token in main thread"),
    AUTH_CALLED_FREQUENTLY_ERROR(12, "auth called frequently"),
    AUTH_NOT_SHOW_PAGE(13, "auth page not shown"),
    REFRESH_FREQUENTLY_ERROR(14, "refresh called frequently"),
    PARSE_ID_ERROR(15, "parse id token error"),
    REMOTE_SERVICE_DEAD(16, "remote service dead"),
    REMOTE_DATA_NULL(17, "remote data is null"),
    REMOTE_UNKNOWN_ERROR(18, "remote unknown error"),
    NETWORK_DATA_NULL(19, "network data is null"),
    NETWORK_UNKNOWN_ERROR(20, "network unknown error"),
    NET_AUTH_EXPIRED(21, "auth expired"),
    NET_ACCOUNT_EXPIRED(22, "account expired");

    private final int code;
    private final String remark;

    ResponseEnum(int code, String remark) {
        this.code = code;
        this.remark = remark;
    }

    public int getCode() {
        return code;
    }

    public String getRemark() {
        return remark;
    }
}
