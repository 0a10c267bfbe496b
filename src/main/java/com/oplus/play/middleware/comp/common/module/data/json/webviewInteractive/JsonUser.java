package com.oplus.play.middleware.comp.common.module.data.json.webviewInteractive;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user's profile as a web page reads it.
 */
public class JsonUser {

  @SerializedName("nickName")
  private String nickName;

  @SerializedName("avatar")
  private String avatar;

  @SerializedName("gender")
  private String gender;

  @SerializedName("age")
  private Integer age;

  @SerializedName("address")
  private String address;

  @SerializedName("displayPhone")
  private String displayPhone;

  public void setNickName(String nickName) {
    this.nickName = nickName;
  }

  public void setAvatar(String avatar) {
    this.avatar = avatar;
  }

  public void setGender(String gender) {
    this.gender = gender;
  }

  public void setAge(Integer age) {
    this.age = age;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public void setDisplayPhone(String displayPhone) {
    this.displayPhone = displayPhone;
  }
}
