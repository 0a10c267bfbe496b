/*
 * Carries one friend's profile: a text uid, a nullable Long oid, two name fields, avatar, sex,
 * signature and an int account state, each under a protostuff @Tag number from 1 to 8. Encoding is
 * keyed by those numbers, not by field names, so renaming a field keeps the format but changing a
 * number breaks reading data written with the old one. Each setter and getter only assigns or
 * reads one field between paired TraceWeaver.i and TraceWeaver.o calls that share one argument.
 */
package com.heytap.game.instant.platform.proto.common;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class IMFriendInfo {
    /**
     * Tags follow declaration order here; a new field needs an unused number, because reusing one
     * would make old data decode into the wrong field.
     */
    @Tag(1)
    private String uid;
    @Tag(2)
    private Long oid;
    /**
     * 昵称
     */
    @Tag(3)
    private String nickName;
    /**
     * nickStr is stored, encoded and printed apart from nickName; nothing here derives one from
     * the other.
     */
    @Tag(4)
    private String nickStr;
    /**
     * 用户头像
     */
    @Tag(5)
    private String avatar;
    /**
     * 性别
     */
    @Tag(6)
    private String sex;
    /**
     * 个人签名
     */
    @Tag(7)
    private String sign;
    /**
     * 用户账号状态
     */
    @Tag(8)
    private int userAccountState;



    public void setAvatar(String avatar) {
        TraceWeaver.i(58240);
        this.avatar = avatar;
        TraceWeaver.o(58240);
    }

    public void setNickName(String nickName) {
        TraceWeaver.i(58235);
        this.nickName = nickName;
        TraceWeaver.o(58235);
    }

    public void setNickStr(String nickStr) {
        TraceWeaver.i(58223);
        this.nickStr = nickStr;
        TraceWeaver.o(58223);
    }

    public void setOid(Long oid) {
        TraceWeaver.i(58231);
        this.oid = oid;
        TraceWeaver.o(58231);
    }

    public void setSex(String sex) {
        TraceWeaver.i(58242);
        this.sex = sex;
        TraceWeaver.o(58242);
    }

    public void setSign(String sign) {
        TraceWeaver.i(58247);
        this.sign = sign;
        TraceWeaver.o(58247);
    }

    public void setUid(String uid) {
        TraceWeaver.i(58227);
        this.uid = uid;
        TraceWeaver.o(58227);
    }

    /**
     * userAccountState is a primitive int, so an object whose setter never ran reads and encodes
     * it as 0, never null.
     */
    public void setUserAccountState(int userAccountState) {
        TraceWeaver.i(58255);
        this.userAccountState = userAccountState;
        TraceWeaver.o(58255);
    }

    public IMFriendInfo() {
        TraceWeaver.i(58215);
        TraceWeaver.o(58215);
    }

    public String getAvatar() {
        TraceWeaver.i(58237);
        // Each getter copies the field into a local before the closing TraceWeaver.o call, so the
        // value returned is the one read before that call runs.
        String avatar = this.avatar;
        TraceWeaver.o(58237);
        return avatar;
    }

    public String getNickName() {
        TraceWeaver.i(58233);
        String nickName = this.nickName;
        TraceWeaver.o(58233);
        return nickName;
    }

    public String getNickStr() {
        TraceWeaver.i(58220);
        String nickStr = this.nickStr;
        TraceWeaver.o(58220);
        return nickStr;
    }

    public Long getOid() {
        TraceWeaver.i(58228);
        Long oid = this.oid;
        TraceWeaver.o(58228);
        return oid;
    }

    public String getSex() {
        TraceWeaver.i(58241);
        String sex = this.sex;
        TraceWeaver.o(58241);
        return sex;
    }

    public String getSign() {
        TraceWeaver.i(58244);
        String sign = this.sign;
        TraceWeaver.o(58244);
        return sign;
    }

    public String getUid() {
        TraceWeaver.i(58225);
        String uid = this.uid;
        TraceWeaver.o(58225);
        return uid;
    }

    public int getUserAccountState() {
        TraceWeaver.i(58250);
        int userAccountState = this.userAccountState;
        TraceWeaver.o(58250);
        return userAccountState;
    }

    @Override
    public String toString() {
        TraceWeaver.i(58216);
        // Text fields are wrapped in single quotes and unset ones print as null; userAccountState
        // is quoted too, so a state of 2 prints as userAccountState='2'.
        String result = "IMFriendInfo{uid='" + this.uid + "', oid=" + this.oid + ", nickName='" + this.nickName + "', nickStr='" + this.nickStr + "', avatar='" + this.avatar + "', sex='" + this.sex + "', sign='" + this.sign + "', userAccountState='" + this.userAccountState + "'}";
        TraceWeaver.o(58216);
        return result;
    }
}
