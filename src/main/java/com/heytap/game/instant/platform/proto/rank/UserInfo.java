/*
 * Describes a user's profile for the rank messages: ids, avatar, nickname and other personal
 * details, a robot flag, and last login and logout times. It is filled through setters and read
 * through getters with no checks. The split between boxed and primitive fields decides what
 * "unset" looks like. The eight String fields and Integer age read null until set, while robotFlg
 * reads false and both times read 0. Readers therefore cannot tell an unset flag or time from an
 * explicit false or 0.
 */
package com.heytap.game.instant.platform.proto.rank;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

/**
 * 用户信息
 */
public class UserInfo {
    /**
     * 用户ID
     */
    @Tag(value = 1)
    private String uid;
    /**
     * 用户头像
     */
    @Tag(value = 2)
    private String avatar;
    /**
     * 用户昵称
     */
    @Tag(value = 3)
    private String nickName;
    /**
     * 性别
     */
    @Tag(value = 4)
    private String sex;
    /**
     * 年龄
     */
    @Tag(value = 5)
    private Integer age;
    /**
     * 生日
     */
    @Tag(value = 6)
    private String birthday;
    /**
     * 用户定位
     */
    @Tag(value = 7)
    private String location;
    /**
     * 星座
     */
    @Tag(value = 8)
    private String constellation;
    /**
     * 个性签名
     */
    @Tag(value = 9)
    private String sign;
    /**
     * 是否是机器人
     */
    @Tag(value = 10)
    private boolean robotFlg;

    /**
     * 最后登录时间戳
     */
    @Tag(value = 11)
    private long lastLoginTime;
    /**
     * 最后退出时间戳
     */
    @Tag(value = 12)
    private long lastLogoutTime;

    /**
     * age is a boxed Integer, so null (unknown) stays distinct from an age of 0.
     */
    public void setAge(Integer age) {
        TraceWeaver.i(42554);
        this.age = age;
        TraceWeaver.o(42554);
    }

    public void setAvatar(String avatar) {
        TraceWeaver.i(42520);
        this.avatar = avatar;
        TraceWeaver.o(42520);
    }

    public void setBirthday(String birthday) {
        TraceWeaver.i(42565);
        this.birthday = birthday;
        TraceWeaver.o(42565);
    }

    public void setConstellation(String constellation) {
        TraceWeaver.i(42586);
        this.constellation = constellation;
        TraceWeaver.o(42586);
    }

    /**
     * Primitive long, so no null is possible: a user never given a login time reads 0, the same as
     * one explicitly set to 0.
     */
    public void setLastLoginTime(long lastLoginTime) {
        TraceWeaver.i(42597);
        this.lastLoginTime = lastLoginTime;
        TraceWeaver.o(42597);
    }

    /**
     * Same primitive behaviour as lastLoginTime. No order between login and logout times is
     * enforced, so logout may be set earlier than login.
     */
    public void setLastLogoutTime(long lastLogoutTime) {
        TraceWeaver.i(42606);
        this.lastLogoutTime = lastLogoutTime;
        TraceWeaver.o(42606);
    }

    public void setLocation(String location) {
        TraceWeaver.i(42575);
        this.location = location;
        TraceWeaver.o(42575);
    }

    public void setNickName(String nickName) {
        TraceWeaver.i(42530);
        this.nickName = nickName;
        TraceWeaver.o(42530);
    }

    /**
     * Primitive boolean, so an object that was never set reports false here, the same as an
     * explicit false.
     */
    public void setRobotFlg(boolean robotFlg) {
        TraceWeaver.i(42505);
        this.robotFlg = robotFlg;
        TraceWeaver.o(42505);
    }

    public void setSex(String sex) {
        TraceWeaver.i(42543);
        this.sex = sex;
        TraceWeaver.o(42543);
    }

    public void setSign(String sign) {
        TraceWeaver.i(42490);
        this.sign = sign;
        TraceWeaver.o(42490);
    }

    public void setUid(String uid) {
        TraceWeaver.i(42512);
        this.uid = uid;
        TraceWeaver.o(42512);
    }

    /**
     * After construction, the eight String fields and age are null, robotFlg is false, and both
     * time fields are 0.
     */
    public UserInfo() {
        TraceWeaver.i(42463);
        TraceWeaver.o(42463);
    }

    public Integer getAge() {
        TraceWeaver.i(42548);
        Integer age = this.age;
        TraceWeaver.o(42548);
        return age;
    }

    public String getAvatar() {
        TraceWeaver.i(42516);
        String avatar = this.avatar;
        TraceWeaver.o(42516);
        return avatar;
    }

    public String getBirthday() {
        TraceWeaver.i(42559);
        String birthday = this.birthday;
        TraceWeaver.o(42559);
        return birthday;
    }

    public String getConstellation() {
        TraceWeaver.i(42579);
        String constellation = this.constellation;
        TraceWeaver.o(42579);
        return constellation;
    }

    public long getLastLoginTime() {
        TraceWeaver.i(42592);
        long lastLoginTime = this.lastLoginTime;
        TraceWeaver.o(42592);
        return lastLoginTime;
    }

    public long getLastLogoutTime() {
        TraceWeaver.i(42602);
        long lastLogoutTime = this.lastLogoutTime;
        TraceWeaver.o(42602);
        return lastLogoutTime;
    }

    public String getLocation() {
        TraceWeaver.i(42570);
        String location = this.location;
        TraceWeaver.o(42570);
        return location;
    }

    public String getNickName() {
        TraceWeaver.i(42526);
        String nickName = this.nickName;
        TraceWeaver.o(42526);
        return nickName;
    }

    /**
     * Uses the "get" prefix even though the field is a boolean. It returns false when setRobotFlg
     * was never called.
     */
    public boolean getRobotFlg() {
        TraceWeaver.i(42497);
        boolean robotFlg = this.robotFlg;
        TraceWeaver.o(42497);
        return robotFlg;
    }

    public String getSex() {
        TraceWeaver.i(42536);
        String sex = this.sex;
        TraceWeaver.o(42536);
        return sex;
    }

    public String getSign() {
        TraceWeaver.i(42481);
        String sign = this.sign;
        TraceWeaver.o(42481);
        return sign;
    }

    public String getUid() {
        TraceWeaver.i(42509);
        String uid = this.uid;
        TraceWeaver.o(42509);
        return uid;
    }

    @Override
    public String toString() {
        TraceWeaver.i(42470);
        // String fields are single-quoted; age, robotFlg and the two times are not. A fresh object
        // prints "UserInfo{uid='null', … age=null, … robotFlg=false, lastLoginTime=0,
        // lastLogoutTime=0}". The closing brace is a char appended to the String, which Java
        // concatenates as the character itself.
        String result = "UserInfo{uid='" + this.uid + "', avatar='" + this.avatar + "', nickName='" + this.nickName + "', sex='" + this.sex + "', age=" + this.age + ", birthday='" + this.birthday + "', location='" + this.location + "', constellation='" + this.constellation + "', sign='" + this.sign + "', robotFlg=" + this.robotFlg + ", lastLoginTime=" + this.lastLoginTime + ", lastLogoutTime=" + this.lastLogoutTime + '}';
        TraceWeaver.o(42470);
        return result;
    }
}
