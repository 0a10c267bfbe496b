/*
 * Wraps a list of user info entries as a single protostuff message under tag 1, with traced
 * accessors that store and return the list reference unchanged.
 */
package com.heytap.game.instant.platform.proto.response;

import com.heytap.game.instant.platform.proto.common.UserInfoDtoP;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class BatchUserInfoRsp {

    @Tag(1)
    private List<UserInfoDtoP> userInfos;


    public void setUserInfos(List<UserInfoDtoP> userInfos) {
        TraceWeaver.i(63797);
        // The caller's list is kept itself, not copied, so later changes to it show through in
        // this response; a null list stays null.
        this.userInfos = userInfos;
        TraceWeaver.o(63797);
    }

    public BatchUserInfoRsp() {
        TraceWeaver.i(63792);
        TraceWeaver.o(63792);
    }

    public List<UserInfoDtoP> getUserInfos() {
        TraceWeaver.i(63794);
        List<UserInfoDtoP> userInfos = this.userInfos;
        TraceWeaver.o(63794);
        return userInfos;
    }

    public String toString() {
        TraceWeaver.i(63793);
        String result = "BatchUserInfoRsp{userInfos=" + this.userInfos + "}";
        TraceWeaver.o(63793);
        return result;
    }
}
