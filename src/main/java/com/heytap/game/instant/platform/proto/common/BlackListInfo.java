/*
 * Holds one blocked user's profile as a protostuff message: uid, oid, sex, avatar, nickname and an
 * integer account state, under tags 1 to 6. Objects are created empty and filled through the
 * setters. The getters read each field into a local before the closing TraceWeaver.o call,
 * matching the TraceWeaver.i call with the same number. No value is checked or transformed on the
 * way in or out.
 */
package com.heytap.game.instant.platform.proto.common;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class BlackListInfo {
    @Tag(value = 1)
    private String uid;
    /**
     * This is a boxed Long, so it is null when absent, while userAccountState below is a primitive
     * int that reads 0 when unset.
     */
    @Tag(value = 2)
    private Long oid;
    /**
     * The value is kept as an arbitrary string; no set of allowed values is enforced here.
     */
    @Tag(value = 3)
    private String sex;
    @Tag(value = 4)
    private String avatar;
    @Tag(value = 5)
    private String nickName;
    /**
     * The class attaches no meaning to particular numbers, and a missing value cannot be told
     * apart from 0.
     */
    @Tag(value = 6)
    private int userAccountState;

    public BlackListInfo() {
        TraceWeaver.i(64622);
        TraceWeaver.o(64622);
    }

    public void setUid(String uid) {
        TraceWeaver.i(64628);
        this.uid = uid;
        TraceWeaver.o(64628);
    }

    public String getUid() {
        TraceWeaver.i(64624);
        String result=uid;
        TraceWeaver.o(64624);
        return result;
    }

    public void setOid(Long oid) {
        TraceWeaver.i(64631);
        this.oid = oid;
        TraceWeaver.o(64631);
    }

    public Long getOid() {
        TraceWeaver.i(64630);
        Long result=oid;
        TraceWeaver.o(64630);
        return result;
    }

    public void setSex(String sex) {
        TraceWeaver.i(64635);
        this.sex = sex;
        TraceWeaver.o(64635);
    }

    public String getSex() {
        TraceWeaver.i(64634);
        String result=sex;
        TraceWeaver.o(64634);
        return result;
    }

    public void setAvatar(String avatar) {
        TraceWeaver.i(64637);
        this.avatar = avatar;
        TraceWeaver.o(64637);
    }

    public String getAvatar() {
        TraceWeaver.i(64636);
        String result=avatar;
        TraceWeaver.o(64636);
        return result;
    }

    public void setNickName(String nickName) {
        TraceWeaver.i(64639);
        this.nickName = nickName;
        TraceWeaver.o(64639);
    }

    public String getNickName() {
        TraceWeaver.i(64638);
        String result=nickName;
        TraceWeaver.o(64638);
        return result;
    }

    public void setUserAccountState(int userAccountState) {
        TraceWeaver.i(64641);
        this.userAccountState = userAccountState;
        TraceWeaver.o(64641);
    }

    public int getUserAccountState() {
        TraceWeaver.i(64640);
        int result=userAccountState;
        TraceWeaver.o(64640);
        return result;
    }

    @Override
    public String toString() {
        TraceWeaver.i(64643);
        // The string fields are quoted and oid is bare, so a null oid prints oid=null and a null
        // nickname prints nickName='null'.
        String result="BlackListInfo{" +
                "uid='" + uid + '\'' +
                ", oid=" + oid +
                ", sex='" + sex + '\'' +
                ", avatar='" + avatar + '\'' +
                ", nickName='" + nickName + '\'' +
                ", userAccountState=" + userAccountState +
                '}';
        TraceWeaver.o(64643);
        return result;
    }
}
