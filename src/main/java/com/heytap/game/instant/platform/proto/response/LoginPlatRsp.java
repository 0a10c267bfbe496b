/*
 * Reports the outcome of a platform login as a flag, an error code and an error message,
 * serialized by protostuff under tags 1 to 3. Nothing links the three fields: setting result to
 * true leaves errCode and errMsg as they were, which is null by default.
 */
package com.heytap.game.instant.platform.proto.response;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class LoginPlatRsp {

    /**
     * result is a primitive boolean, so a response that lacks tag 1 reads as false.
     */
    @Tag(1)
    private boolean result;

    @Tag(2)
    private String errCode;

    @Tag(3)
    private String errMsg;

    public void setErrCode(String errCode) {
        TraceWeaver.i(53469);
        this.errCode = errCode;
        TraceWeaver.o(53469);
    }

    public void setErrMsg(String errMsg) {
        TraceWeaver.i(53479);
        this.errMsg = errMsg;
        TraceWeaver.o(53479);
    }

    public void setResult(boolean result) {
        TraceWeaver.i(53460);
        this.result = result;
        TraceWeaver.o(53460);
    }

    public LoginPlatRsp() {
        TraceWeaver.i(53451);
        TraceWeaver.o(53451);
    }

    public String getErrCode() {
        TraceWeaver.i(53465);
        String value = errCode;
        TraceWeaver.o(53465);
        return value;
    }

    public String getErrMsg() {
        TraceWeaver.i(53473);
        String value = errMsg;
        TraceWeaver.o(53473);
        return value;
    }

    public boolean getResult() {
        TraceWeaver.i(53455);
        boolean value = result;
        TraceWeaver.o(53455);
        return value;
    }

    @Override
    public String toString() {
        TraceWeaver.i(53487);
        // In the toString output, errMsg is wrapped in quotes but errCode is not.
        String value = "LoginPlatRsp{" +
                "result=" + result +
                ", errCode=" + errCode +
                ", errMsg='" + errMsg + '\'' +
                '}';
        TraceWeaver.o(53487);
        return value;
    }
}
