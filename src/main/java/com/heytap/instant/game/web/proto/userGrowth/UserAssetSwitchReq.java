/*
 * Request object holding one token, with a traced getter, setter and toString. Unlike its
 * neighbours, its field carries no protostuff @Tag annotation.
 */
package com.heytap.instant.game.web.proto.userGrowth;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * 用户资产开关请求对象
 */
public class UserAssetSwitchReq {
    private String token;

    public void setToken(String token) {
        TraceWeaver.i(63448);
        this.token = token;
        TraceWeaver.o(63448);
    }

    public String getToken() {
        TraceWeaver.i(63445);
        String token = this.token;
        TraceWeaver.o(63445);
        return token;
    }

    @Override
    public String toString() {
        TraceWeaver.i(63449);
        // A null token is shown as 'null' inside the quotes, and an empty one as ''.
        String result = "UserAssetSwitchReq{token='" + this.token + "'" + '}';
        TraceWeaver.o(63449);
        return result;
    }

    public UserAssetSwitchReq() {
        TraceWeaver.i(63442);
        TraceWeaver.o(63442);
    }
}
