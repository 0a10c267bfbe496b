package com.heytap.instant.game.web.proto.login;

/**
 * Result codes of a login (LoginRsp.errCode, LoginPlatRsp.errCode), strings like the web responses'
 * ResponseCode. SUCCESS follows ResponseCode's "2000"; the two failure codes, an invalid token and
 * an illegal user, are a guess.
 */
public enum ResponseKey {

    SUCCESS("2000", "成功"),
    FAIL_TOKEN_INVALID("4001", "token无效"),
    FAIL_USER_ILLEGAL("4002", "用户非法");

    private final String code;
    private final String msg;

    ResponseKey(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String code() {
        return code;
    }

    public String msg() {
        return msg;
    }
}
