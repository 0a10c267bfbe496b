/*
 * Base response carrying a result code and message, serialized by protostuff under tags 1 and 2.
 * Subclasses inherit both fields because they are protected. A new instance already holds
 * RCodeType.OK's code and message, so callers only need to set them on failure.
 */
package com.heytap.game.instant.common;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

/**
 * @Description 响应基类
 */

public class BaseMsgRsp {
    @Tag(1)
    protected int code;
    @Tag(2)
    protected String msg;

    /**
     * Each method wraps its body in paired TraceWeaver entry and exit calls that share one number.
     */
    public BaseMsgRsp() {
        TraceWeaver.i(63573);
        this.code = RCodeType.OK.getCode();
        this.msg = RCodeType.OK.getMsg();
        TraceWeaver.o(63573);
    }

    public void setCode(int code) {
        TraceWeaver.i(63578);
        this.code = code;
        TraceWeaver.o(63578);
    }

    public void setMsg(String msg) {
        TraceWeaver.i(63581);
        this.msg = msg;
        TraceWeaver.o(63581);
    }

    public int getCode() {
        TraceWeaver.i(63576);
        int code = this.code;
        TraceWeaver.o(63576);
        return code;
    }

    public String getMsg() {
        TraceWeaver.i(63580);
        String msg = this.msg;
        TraceWeaver.o(63580);
        return msg;
    }

    @Override
    public String toString() {
        TraceWeaver.i(63583);
        String result = "BaseMsgRsp{code=" + this.code + ", msg='" + this.msg + "'}";
        TraceWeaver.o(63583);
        return result;
    }
}
