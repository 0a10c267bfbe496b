package com.oplus.play.middleware.comp.common.module.data.json;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a ranked player's platform profile, copied field by field from the rank
 * protocol's UserInfo.
 */
public class JsonRankUserInfo {

  @SerializedName("uid")
  private String uid;

  @SerializedName("avatar")
  private String avatar;

  @SerializedName("nickName")
  private String nickName;

  @SerializedName("sex")
  private String sex;

  @SerializedName("age")
  private Integer age;

  @SerializedName("birthday")
  private String birthday;

  @SerializedName("location")
  private String location;

  @SerializedName("constellation")
  private String constellation;

  @SerializedName("sign")
  private String sign;

  @SerializedName("robotFlg")
  private boolean robotFlg;

  @SerializedName("lastLoginTime")
  private long lastLoginTime;

  @SerializedName("lastLogoutTime")
  private long lastLogoutTime;

  public String getAvatar() {
    return avatar;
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

  public String getLocation() {
    return location;
  }

  public void setUid(String uid) {
    this.uid = uid;
  }

  public void setAvatar(String avatar) {
    this.avatar = avatar;
  }

  public void setNickName(String nickName) {
    this.nickName = nickName;
  }

  public void setSex(String sex) {
    this.sex = sex;
  }

  public void setAge(Integer age) {
    this.age = age;
  }

  public void setBirthday(String birthday) {
    this.birthday = birthday;
  }

  public void setLocation(String location) {
    this.location = location;
  }

  public void setConstellation(String constellation) {
    this.constellation = constellation;
  }

  public void setSign(String sign) {
    this.sign = sign;
  }

  public void setRobotFlg(boolean robotFlg) {
    this.robotFlg = robotFlg;
  }

  public void setLastLoginTime(long lastLoginTime) {
    this.lastLoginTime = lastLoginTime;
  }

  public void setLastLogoutTime(long lastLogoutTime) {
    this.lastLogoutTime = lastLogoutTime;
  }
}
