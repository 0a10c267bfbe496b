/*
 * Response that reports an error code and a message for a user-info update, both strings, in
 * protostuff fields 1 and 2.
 */
package com.heytap.instant.game.web.proto.login;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class UpdateUserInfoRsp {
    /**
     * The constructor sets nothing, so both fields read null until their setters are called; the
     * class has no separate success flag beside these two values.
     */
    @Tag(1)
    private String errCode;
    @Tag(2)
    private String errMsg;

    public void setErrCode(String errCode) {
        TraceWeaver.i(68718);
        this.errCode = errCode;
        TraceWeaver.o(68718);
    }

    public void setErrMsg(String errMsg) {
        TraceWeaver.i(68724);
        this.errMsg = errMsg;
        TraceWeaver.o(68724);
    }

    public UpdateUserInfoRsp() {
        TraceWeaver.i(68713);
        TraceWeaver.o(68713);
    }

    public String getErrCode() {
        TraceWeaver.i(68717);
        String value = this.errCode;
        TraceWeaver.o(68717);
        return value;
    }

    public String getErrMsg() {
        TraceWeaver.i(68720);
        String value = this.errMsg;
        TraceWeaver.o(68720);
        return value;
    }

    @Override
    public String toString() {
        TraceWeaver.i(68715);
        // Both values are quoted, so an instance with nothing set prints as
        // UpdateUserInfoRsp{errCode='null', errMsg='null'}.
        String text = "UpdateUserInfoRsp{errCode='" + this.errCode + "'" + ", errMsg='" + this.errMsg + "'" + "}";
        TraceWeaver.o(68715);
        return text;
    }
}
