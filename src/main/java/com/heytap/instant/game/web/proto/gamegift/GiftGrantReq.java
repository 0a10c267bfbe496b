/*
 * Carries a gift grant request made of an app id, a token string and a gift id, all reference
 * types that read null until set. The declaration order differs from the tag order: appId is tag
 * 1, token is tag 2 and giftId is tag 3. The encoded field numbers follow the tags, so moving
 * declarations changes nothing on the wire, while renumbering a tag does.
 */
package com.heytap.instant.game.web.proto.gamegift;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class GiftGrantReq {
    @Tag(1)
    private Long appId;
    @Tag(3)
    private Long giftId;
    @Tag(2)
    private String token;

    public void setAppId(Long appId) {
        TraceWeaver.i(66074);
        this.appId = appId;
        TraceWeaver.o(66074);
    }

    public void setGiftId(Long giftId) {
        TraceWeaver.i(66078);
        this.giftId = giftId;
        TraceWeaver.o(66078);
    }

    public void setToken(String token) {
        TraceWeaver.i(66076);
        this.token = token;
        TraceWeaver.o(66076);
    }

    public GiftGrantReq(){
        TraceWeaver.i(66072);
        TraceWeaver.o(66072);
    }

    public Long getAppId() {
        TraceWeaver.i(66073);
        Long appId = this.appId;
        TraceWeaver.o(66073);
        return appId;
    }

    public Long getGiftId() {
        TraceWeaver.i(66077);
        Long giftId = this.giftId;
        TraceWeaver.o(66077);
        return giftId;
    }

    public String getToken() {
        TraceWeaver.i(66075);
        String token = this.token;
        TraceWeaver.o(66075);
        return token;
    }

    @Override
    public String toString() {
        TraceWeaver.i(66079);
        // The output is labelled GameGift and lists the fields in tag order. Only token is
        // single-quoted, for example GameGift{appId=1, token='t', giftId=2}.
        String value = "GameGift{" +
                "appId=" + appId +
                ", token='" + token + '\'' +
                ", giftId=" + giftId +
                '}';
        TraceWeaver.o(66079);
        return value;
    }
}
