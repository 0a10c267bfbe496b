/*
 * Sign-in request that adds a user token to the BaseReq fields. getSignContent turns that token
 * into a single key=value string, and toString appends the BaseReq text after its own.
 */
package com.heytap.instant.game.web.proto.signin;

import com.heytap.instant.game.web.proto.BaseReq;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class SignInReqDto extends BaseReq {
    /**
     * 用户身份标识
     */
    @Tag(1)
    private String token;

    /**
     * Builds token=<value>, so a token of abc gives token=abc. A null token becomes empty, so the
     * result is token= rather than token=null.
     */
    public String getSignContent() {
        TraceWeaver.i(66244);
        StringBuilder builder = new StringBuilder().append("token=");
        String token = this.token;
        if (token == null) {
            token = "";
        }
        String content = builder.append(token).toString();
        TraceWeaver.o(66244);
        return content;
    }

    public void setToken(String token) {
        TraceWeaver.i(66243);
        this.token = token;
        TraceWeaver.o(66243);
    }

    @Override
    public String toString() {
        TraceWeaver.i(66245);
        String string = "SignInReqDto{" +
                "token='" + this.token + '\'' +
                "} " + super.toString();
        TraceWeaver.o(66245);
        return string;
    }

    public SignInReqDto() {
        TraceWeaver.i(66241);
        TraceWeaver.o(66241);
    }

    public String getToken() {
        TraceWeaver.i(66242);
        String token = this.token;
        TraceWeaver.o(66242);
        return token;
    }
}
