/*
 * Response message pairing an error code and an error message, both Strings, with two nested
 * messages, a UserBasicInfoP and an AppInfoP. Fields are tagged 1 to 4 and set one by one after
 * the empty constructor. Nothing here links the error fields to whether the nested objects are
 * present.
 */
package com.heytap.instant.game.web.proto.login;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class UserInfoForStandAloneGRsp {

    /**
     * errCode is a String rather than a number, so comparisons must use equals, not ==.
     */
    @Tag(1)
    private String errCode;

    @Tag(2)
    private String errMsg;

    /**
     * The nested object is stored by reference, so changes made through the getter's result also
     * show up in this response.
     */
    @Tag(3)
    private UserBasicInfoP userInfo;

    @Tag(4)
    private AppInfoP appInfo;

    public void setAppInfo(AppInfoP appInfo) {
        TraceWeaver.i(66772);
        this.appInfo = appInfo;
        TraceWeaver.o(66772);
    }

    public void setErrCode(String errCode) {
        TraceWeaver.i(66766);
        this.errCode = errCode;
        TraceWeaver.o(66766);
    }

    public void setErrMsg(String errMsg) {
        TraceWeaver.i(66768);
        this.errMsg = errMsg;
        TraceWeaver.o(66768);
    }

    public void setUserInfo(UserBasicInfoP userInfo) {
        TraceWeaver.i(66770);
        this.userInfo = userInfo;
        TraceWeaver.o(66770);
    }

    public UserInfoForStandAloneGRsp(){
        TraceWeaver.i(66763);
        TraceWeaver.o(66763);
    }

    public AppInfoP getAppInfo() {
        TraceWeaver.i(66771);
        AppInfoP appInfoP = appInfo;
        TraceWeaver.o(66771);
        return appInfoP;
    }

    public String getErrCode() {
        TraceWeaver.i(66765);
        String result = errCode;
        TraceWeaver.o(66765);
        return result;
    }

    public String getErrMsg() {
        TraceWeaver.i(66767);
        String result = errMsg;
        TraceWeaver.o(66767);
        return result;
    }

    public UserBasicInfoP getUserInfo() {
        TraceWeaver.i(66769);
        UserBasicInfoP userBasicInfoP = userInfo;
        TraceWeaver.o(66769);
        return userBasicInfoP;
    }

    @Override
    public String toString() {
        TraceWeaver.i(66764);
        // userInfo and appInfo are rendered by their own toString methods, so the nested output
        // appears inline.
        String result = "UserInfoForStandAloneGRsp{" +
                "errCode='" + errCode + '\'' +
                ", errMsg='" + errMsg + '\'' +
                ", userInfo=" + userInfo +
                ", appInfo=" + appInfo +
                '}';
        TraceWeaver.o(66764);
        return result;
    }
}
