/*
 * Carries one user's profile and game-session data as a protostuff message, and the class is also
 * Serializable. Each of its twenty fields has a fixed @Tag number that sets its place in the
 * serialized form. Values enter through the no-argument constructor and the setters, and leave
 * through the getters or toString. No method checks, converts or derives any value. Every
 * constructor and accessor wraps its single assignment or read in a TraceWeaver.i/TraceWeaver.o
 * pair sharing one number, so apart from those calls the object is a plain mutable holder with no
 * required order between setters.
 */
package com.heytap.game.instant.platform.proto.common;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.io.Serializable;

public class UserInfoDtoP implements Serializable {

    @Tag(1)
    private String uid;

    /**
     * Kept as its own tag apart from uid; both are free-form strings that no setter here
     * validates, trims or normalises.
     */
    @Tag(2)
    private String id;

    /**
     * Stored exactly as given, and like every reference field it stays null until its setter is
     * called.
     */
    @Tag(3)
    private String token;

    /**
     * 用户nickname
     */
    @Tag(4)
    private String nickName;

    /**
     * 性別
     */
    @Tag(5)
    private String sex;

    /**
     * 年龄
     */
    @Tag(6)
    private Integer age;

    /**
     * 用户头像
     */
    @Tag(7)
    private String avatar;

    /**
     * Held as a String rather than a date type, so whatever format the caller supplies is passed
     * through unparsed.
     */
    @Tag(8)
    private String birthday;

    /**
     * 用户所在地
     */
    @Tag(9)
    private String location;

    /**
     * 用户游戏内状态
     */
    @Tag(10)
    private String status;

    /**
     * 用户游戏内状态配置
     */
    @Tag(11)
    private String statusCfg;

    /**
     * A String rather than a number; nothing in this class parses or range-checks it.
     */
    @Tag(12)
    private String rate;

    /**
     * 是否AI
     */
    @Tag(13)
    private boolean isRobot;

    /**
     * 用户在游戏内成员id
     */
    @Tag(14)
    private String gamePlayerId;

    /**
     * Tags 15 to 17 carry plain strings whose content is not interpreted anywhere in this class.
     */
    @Tag(15)
    private String inviteStatus;

    @Tag(16)
    private String sessionInfo;

    @Tag(17)
    private String matchId;

    /**
     * 星座
     */
    @Tag(18)
    private String constellation;

    /**
     * 签名
     */
    @Tag(19)
    private String sign;

    /**
     * 手机号
     */
    @Tag(20)
    private String phoneNum;

    /**
     * Accepts null, which leaves age unset; getAge then returns null rather than 0, unlike
     * isRobot, which can never be null.
     */
    public void setAge(Integer age) {
        // Each method here brackets its body between TraceWeaver.i and TraceWeaver.o using the
        // same number for both calls, i before the work and o after it.
        TraceWeaver.i(62070);
        this.age = age;
        TraceWeaver.o(62070);
    }

    public void setAvatar(String avatar) {
        TraceWeaver.i(62073);
        this.avatar = avatar;
        TraceWeaver.o(62073);
    }

    public void setBirthday(String birthday) {
        TraceWeaver.i(62042);
        this.birthday = birthday;
        TraceWeaver.o(62042);
    }

    public void setConstellation(String constellation) {
        TraceWeaver.i(62025);
        this.constellation = constellation;
        TraceWeaver.o(62025);
    }

    public void setGamePlayerId(String gamePlayerId) {
        TraceWeaver.i(62038);
        this.gamePlayerId = gamePlayerId;
        TraceWeaver.o(62038);
    }

    public void setId(String id) {
        TraceWeaver.i(62040);
        this.id = id;
        TraceWeaver.o(62040);
    }

    public void setInviteStatus(String inviteStatus) {
        TraceWeaver.i(62083);
        this.inviteStatus = inviteStatus;
        TraceWeaver.o(62083);
    }

    /**
     * Takes a primitive boolean, so robot status can't be null; an object whose setter was never
     * called reports false. JavaBeans introspection sees getIsRobot/setIsRobot as a property named
     * isRobot.
     */
    public void setIsRobot(boolean robot) {
        TraceWeaver.i(62055);
        isRobot = robot;
        TraceWeaver.o(62055);
    }

    public void setLocation(String location) {
        TraceWeaver.i(62046);
        this.location = location;
        TraceWeaver.o(62046);
    }

    public void setMatchId(String matchId) {
        TraceWeaver.i(62085);
        this.matchId = matchId;
        TraceWeaver.o(62085);
    }

    public void setNickName(String nickName) {
        TraceWeaver.i(62064);
        this.nickName = nickName;
        TraceWeaver.o(62064);
    }

    public void setPhoneNum(String phoneNum) {
        TraceWeaver.i(62021);
        this.phoneNum = phoneNum;
        TraceWeaver.o(62021);
    }

    public void setRate(String rate) {
        TraceWeaver.i(62081);
        this.rate = rate;
        TraceWeaver.o(62081);
    }

    public void setSessionInfo(String sessionInfo) {
        TraceWeaver.i(62034);
        this.sessionInfo = sessionInfo;
        TraceWeaver.o(62034);
    }

    public void setSex(String sex) {
        TraceWeaver.i(62067);
        this.sex = sex;
        TraceWeaver.o(62067);
    }

    public void setSign(String sign) {
        TraceWeaver.i(62030);
        this.sign = sign;
        TraceWeaver.o(62030);
    }

    public void setStatus(String status) {
        TraceWeaver.i(62076);
        this.status = status;
        TraceWeaver.o(62076);
    }

    public void setStatusCfg(String statusCfg) {
        TraceWeaver.i(62079);
        this.statusCfg = statusCfg;
        TraceWeaver.o(62079);
    }

    public void setToken(String token) {
        TraceWeaver.i(62060);
        this.token = token;
        TraceWeaver.o(62060);
    }

    public void setUid(String uid) {
        TraceWeaver.i(62050);
        this.uid = uid;
        TraceWeaver.o(62050);
    }

    /**
     * Leaves every reference field null and isRobot false; callers fill the object through the
     * setters afterwards.
     */
    public UserInfoDtoP() {
        TraceWeaver.i(62018);
        TraceWeaver.o(62018);
    }

    public Integer getAge() {
        TraceWeaver.i(62069);
        // The field is read into a local first so that TraceWeaver.o runs after the read but
        // before the method returns; every getter in this class follows the same shape.
        Integer age = this.age;
        TraceWeaver.o(62069);
        return age;
    }

    public String getAvatar() {
        TraceWeaver.i(62072);
        String avatar = this.avatar;
        TraceWeaver.o(62072);
        return avatar;
    }

    public String getBirthday() {
        TraceWeaver.i(62041);
        String birthday = this.birthday;
        TraceWeaver.o(62041);
        return birthday;
    }

    public String getConstellation() {
        TraceWeaver.i(62023);
        String constellation = this.constellation;
        TraceWeaver.o(62023);
        return constellation;
    }

    public String getGamePlayerId() {
        TraceWeaver.i(62036);
        String gamePlayerId = this.gamePlayerId;
        TraceWeaver.o(62036);
        return gamePlayerId;
    }

    public String getId() {
        TraceWeaver.i(62039);
        String id = this.id;
        TraceWeaver.o(62039);
        return id;
    }

    public String getInviteStatus() {
        TraceWeaver.i(62082);
        String inviteStatus = this.inviteStatus;
        TraceWeaver.o(62082);
        return inviteStatus;
    }

    public boolean getIsRobot() {
        TraceWeaver.i(62053);
        boolean robot = isRobot;
        TraceWeaver.o(62053);
        return robot;
    }

    public String getLocation() {
        TraceWeaver.i(62044);
        String location = this.location;
        TraceWeaver.o(62044);
        return location;
    }

    public String getMatchId() {
        TraceWeaver.i(62084);
        String matchId = this.matchId;
        TraceWeaver.o(62084);
        return matchId;
    }

    public String getNickName() {
        TraceWeaver.i(62061);
        String nickName = this.nickName;
        TraceWeaver.o(62061);
        return nickName;
    }

    public String getPhoneNum() {
        TraceWeaver.i(62019);
        String phoneNum = this.phoneNum;
        TraceWeaver.o(62019);
        return phoneNum;
    }

    public String getRate() {
        TraceWeaver.i(62080);
        String rate = this.rate;
        TraceWeaver.o(62080);
        return rate;
    }

    public String getSessionInfo() {
        TraceWeaver.i(62032);
        String sessionInfo = this.sessionInfo;
        TraceWeaver.o(62032);
        return sessionInfo;
    }

    public String getSex() {
        TraceWeaver.i(62065);
        String sex = this.sex;
        TraceWeaver.o(62065);
        return sex;
    }

    public String getSign() {
        TraceWeaver.i(62027);
        String sign = this.sign;
        TraceWeaver.o(62027);
        return sign;
    }

    public String getStatus() {
        TraceWeaver.i(62075);
        String status = this.status;
        TraceWeaver.o(62075);
        return status;
    }

    public String getStatusCfg() {
        TraceWeaver.i(62078);
        String statusCfg = this.statusCfg;
        TraceWeaver.o(62078);
        return statusCfg;
    }

    public String getToken() {
        TraceWeaver.i(62057);
        String token = this.token;
        TraceWeaver.o(62057);
        return token;
    }

    public String getUid() {
        TraceWeaver.i(62048);
        String uid = this.uid;
        TraceWeaver.o(62048);
        return uid;
    }

    @Override
    public String toString() {
        TraceWeaver.i(62086);
        // Builds one string by concatenation, with string fields wrapped in single quotes and age
        // and isRobot left unquoted. A null field prints as the text null, so an unset nickName
        // shows nickName='null' and an unset age shows age=null.
        String result = "UserInfoDtoP{uid='" + uid + "', token='" + token + "', nickName='" + nickName + "', sex='" + sex
                + "', age=" + age + ", avatar='" + avatar + "', birthday='" + birthday + "', location='" + location
                + "', status='" + status + "', statusCfg='" + statusCfg + "', rate='" + rate + "', isRobot=" + isRobot
                + ", gamePlayerId='" + gamePlayerId + "', inviteStatus='" + inviteStatus + "', sessionInfo='"
                + sessionInfo + "', matchId='" + matchId + "', constellation='" + constellation + "', sign='" + sign
                + "', phoneNum='" + phoneNum + "'}";
        TraceWeaver.o(62086);
        return result;
    }
}
