package com.heytap.game.instant.platform.proto.response;

import io.protostuff.Tag;

/**
 * A user's profile as seen by a friend: the data of the user-info query, turned into a FriendUser
 * by GameProtoMapper. The fields follow UserInfoDtoP and IMFriendInfo; their numbers are a guess.
 */
public class QueryUserFriendInfoRsp {

    @Tag(1)
    private String uid;

    @Tag(2)
    private Long oid;

    @Tag(3)
    private String nickName;

    @Tag(4)
    private String sex;

    @Tag(5)
    private Integer age;

    @Tag(6)
    private String avatar;

    /**
     * Milliseconds as a decimal string; "-1" or empty means none (see DateUtils2.parseTimestamp).
     */
    @Tag(7)
    private String birthday;

    @Tag(8)
    private String location;

    @Tag(9)
    private String constellation;

    @Tag(10)
    private String sign;

    @Tag(11)
    private String phoneNum;

    /**
     * True when the avatar is the account's own picture.
     */
    @Tag(12)
    private boolean accountAvatar;

    @Tag(13)
    private String channelUid;

    /**
     * 1 marks a cancelled account, as in IMFriendInfo.
     */
    @Tag(14)
    private int userAccountState;

    public QueryUserFriendInfoRsp() {
    }

    public String getUid() {
        return uid;
    }

    public Long getOid() {
        return oid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSex() {
        return sex;
    }

    public Integer getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getLocation() {
        return location;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getSign() {
        return sign;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public boolean getAccountAvatar() {
        return accountAvatar;
    }

    public String getChannelUid() {
        return channelUid;
    }

    public int getUserAccountState() {
        return userAccountState;
    }

    @Override
    public String toString() {
        return "QueryUserFriendInfoRsp{" + "uid='" + uid + "'" + ", oid=" + oid
                + ", nickName='" + nickName + "'" + ", sex='" + sex + "'" + ", age=" + age
                + ", avatar='" + avatar + "'" + ", birthday='" + birthday + "'"
                + ", location='" + location + "'" + ", constellation='" + constellation + "'"
                + ", sign='" + sign + "'" + ", phoneNum='" + phoneNum + "'"
                + ", accountAvatar=" + accountAvatar + ", channelUid='" + channelUid + "'"
                + ", userAccountState=" + userAccountState + "}";
    }
}
