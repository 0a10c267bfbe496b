/*
 * Response message carrying a user id, the user's real name and an account string as three
 * protostuff-tagged strings, each with its own setter and getter. All three start null, and the
 * setters accept any value, including null, without checks. toString lists them in tag order.
 */
package com.heytap.instant.game.web.proto.user;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class AliPayInfoResp {

    /**
     * user id
     */
    @Tag(1)
    private String userId;

    /**
     * user real name
     */
    @Tag(2)
    private String userRealName;

    /**
     * red packet account
     */
    @Tag(3)
    private String redPacketAccount;


    /**
     * The setters are independent of one another, so a caller can fill any subset in any order.
     */
    public void setRedPacketAccount(String redPacketAccount) {
        TraceWeaver.i(57596);
        this.redPacketAccount = redPacketAccount;
        TraceWeaver.o(57596);
    }

    public void setUserId(String userId) {
        TraceWeaver.i(57589);
        this.userId = userId;
        TraceWeaver.o(57589);
    }

    public void setUserRealName(String userRealName) {
        TraceWeaver.i(57594);
        this.userRealName = userRealName;
        TraceWeaver.o(57594);
    }

    public AliPayInfoResp() {
        TraceWeaver.i(57585);
        TraceWeaver.o(57585);
    }

    public String getRedPacketAccount() {
        TraceWeaver.i(57595);
        String redPacketAccount = this.redPacketAccount;
        TraceWeaver.o(57595);
        return redPacketAccount;
    }

    public String getUserId() {
        TraceWeaver.i(57587);
        String userId = this.userId;
        TraceWeaver.o(57587);
        return userId;
    }

    public String getUserRealName() {
        TraceWeaver.i(57592);
        String userRealName = this.userRealName;
        TraceWeaver.o(57592);
        return userRealName;
    }

    @Override
    public String toString() {
        TraceWeaver.i(57597);
        // All three values sit in single quotes, so a null prints as 'null'. For example, userId
        // u1 with the others unset gives AliPayInfoResp{userId='u1', userRealName='null',
        // redPacketAccount='null'}.
        String result = "AliPayInfoResp{userId='" + this.userId + "', userRealName='" + this.userRealName + "', redPacketAccount='" + this.redPacketAccount + "'}";
        TraceWeaver.o(57597);
        return result;
    }
}
