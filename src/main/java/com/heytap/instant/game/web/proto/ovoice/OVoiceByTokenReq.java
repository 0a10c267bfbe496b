/*
 * Holds five string fields, with protostuff tags 1 to 5 assigned in declaration order. The class
 * is filled through its setters and read through its getters. toString lists the fields in that
 * same order. Each method body is wrapped in a TraceWeaver.i and TraceWeaver.o call that use the
 * same number.
 */
package com.heytap.instant.game.web.proto.ovoice;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

/**
 * 请求对象
 */
public class OVoiceByTokenReq {

    public void setBattleId(String battleId) {
        TraceWeaver.i(66789);
        this.battleId = battleId;
        TraceWeaver.o(66789);
    }

    public void setMyUid(String myUid) {
        TraceWeaver.i(66785);
        this.myUid = myUid;
        TraceWeaver.o(66785);
    }

    public void setOtherUid(String otherUid) {
        TraceWeaver.i(66787);
        this.otherUid = otherUid;
        TraceWeaver.o(66787);
    }

    public void setPkg(String pkg) {
        TraceWeaver.i(66783);
        this.pkg = pkg;
        TraceWeaver.o(66783);
    }

    public void setToken(String token) {
        TraceWeaver.i(66791);
        this.token = token;
        TraceWeaver.o(66791);
    }

    /**
     * 包名
     */
    @Tag(1)
    private String pkg;
    /**
     * 自己的 Uid
     */
    @Tag(2)
    private String myUid;
    /**
     * 对方的 Uid
     */
    @Tag(3)
    private String otherUid;
    /**
     * 对战的 Id
     */
    @Tag(4)
    private String battleId;
    /**
     * token
     */
    @Tag(5)
    private String token;

    /**
     * Every field starts as null, and no setter rejects null or empty input.
     */
    public OVoiceByTokenReq() {
        TraceWeaver.i(66781);
        TraceWeaver.o(66781);
    }

    public String getBattleId() {
        TraceWeaver.i(66788);
        String battleId = this.battleId;
        TraceWeaver.o(66788);
        return battleId;
    }

    public String getMyUid() {
        TraceWeaver.i(66784);
        String myUid = this.myUid;
        TraceWeaver.o(66784);
        return myUid;
    }

    public String getOtherUid() {
        TraceWeaver.i(66786);
        String otherUid = this.otherUid;
        TraceWeaver.o(66786);
        return otherUid;
    }

    public String getPkg() {
        TraceWeaver.i(66782);
        String pkg = this.pkg;
        TraceWeaver.o(66782);
        return pkg;
    }

    public String getToken() {
        TraceWeaver.i(66790);
        String token = this.token;
        TraceWeaver.o(66790);
        return token;
    }

    /**
     * Every value is wrapped in single quotes, so a null field prints as 'null'. For example, with
     * pkg "a" and nothing else set, the output is OVoiceByTokenReq{pkg='a', myUid='null',
     * otherUid='null', battleId='null', token='null'}.
     */
    @Override
    public String toString() {
        TraceWeaver.i(66792);
        StringBuilder sb = new StringBuilder();
        sb.append("OVoiceByTokenReq{");
        sb.append("pkg='");
        sb.append(this.pkg);
        sb.append('\'');
        sb.append(", myUid='");
        sb.append(this.myUid);
        sb.append('\'');
        sb.append(", otherUid='");
        sb.append(this.otherUid);
        sb.append('\'');
        sb.append(", battleId='");
        sb.append(this.battleId);
        sb.append('\'');
        sb.append(", token='");
        sb.append(this.token);
        sb.append('\'');
        sb.append('}');
        // The result is built before TraceWeaver.o so that the exit call is the last step ahead of
        // the return.
        String result = sb.toString();
        TraceWeaver.o(66792);
        return result;
    }
}
