/*
 * Wraps a list of UserLevelWelfareDto under protostuff tag 1. Its traced accessors store and
 * return the list reference unchanged, and toString prints the list through each element's own
 * toString.
 */
package com.heytap.instant.game.web.proto.userGrowth;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class UserLevelWelfareRsp {

    /**
     * Package-private, unlike the private fields of the element type, so code in this package can
     * read or replace it without the setter.
     */
    @Tag(1)
    List<UserLevelWelfareDto> userLevelWelfareDtos;

    public void setUserLevelWelfareDtos(List<UserLevelWelfareDto> userLevelWelfareDtos) {
        TraceWeaver.i(60138);
        this.userLevelWelfareDtos = userLevelWelfareDtos;
        TraceWeaver.o(60138);
    }

    public UserLevelWelfareRsp() {
        TraceWeaver.i(60130);
        TraceWeaver.o(60130);
    }

    public List<UserLevelWelfareDto> getUserLevelWelfareDtos() {
        TraceWeaver.i(60133);
        List<UserLevelWelfareDto> userLevelWelfareDtos = this.userLevelWelfareDtos;
        TraceWeaver.o(60133);
        return userLevelWelfareDtos;
    }

    @Override
    public String toString() {
        TraceWeaver.i(60142);
        String result = "UserLevelWelfareRsp{userLevelWelfareDtos=" + this.userLevelWelfareDtos + "}";
        TraceWeaver.o(60142);
        return result;
    }
}
