package com.heytap.game.instant.common;

/**
 * Result codes carried in the code and msg fields of BaseMsgRsp.
 */
public enum RCodeType {

    OK(0, "success");

    private final int code;
    private final String msg;

    RCodeType(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
