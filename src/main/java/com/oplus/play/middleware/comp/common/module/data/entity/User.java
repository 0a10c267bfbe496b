/*
 * Holds one account's profile and login data as a Room entity in tbl_user, keyed by the string id.
 * Each field maps to a column through its @ColumnInfo name. birthday and userTags are converted
 * through DateConverters. classifyByAge is kept only in memory and drives isChild and isTeen. Each
 * method and constructor opens with TraceWeaver.i and calls TraceWeaver.o with the same id before
 * every return. cloneUser and the copy constructor build a shallow copy through the getters, and
 * two of those getters normalize null values along the way.
 */
package com.oplus.play.middleware.comp.common.module.data.entity;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.dalreren.perftest.trace.TraceWeaver;

import java.io.Serializable;
import java.util.Date;

import app.tab2.DateConverters;

@Entity(tableName = "tbl_user")
public class User implements Serializable {

    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "id")
    private String id;
    @NonNull
    @ColumnInfo(name = "oppo_token")
    private String oppoToken;
    @ColumnInfo(name = "platform_token")
    private String platformToken;
    @ColumnInfo(name = "nick_name")
    private String nickName;
    @ColumnInfo(name = "sex")
    private String sex;
    /**
     * Boxed Integer, so the column accepts null, unlike the primitive oid, loginType and
     * refreshBeginTime.
     */
    @ColumnInfo(name = "age")
    private Integer age;
    @ColumnInfo(name = "avatar_url")
    private String avatarUrl;
    @ColumnInfo(name = "invisible")
    private Boolean invisible;
    @ColumnInfo(name = "location")
    private String location;
    /**
     * Converted to and from its column value through DateConverters.
     */
    @ColumnInfo(name = "birthday")
    @TypeConverters(DateConverters.class)
    private Date birthday;
    @ColumnInfo(name = "zodiac")
    private String zodiac;
    @ColumnInfo(name = "signature")
    private String signature;
    @ColumnInfo(name = "display_phone")
    private String displayPhone;
    /**
     * A primitive long, so the column is NOT NULL and an unset value is stored as 0.
     */
    @ColumnInfo(name = "oid")
    private long oid;
    /**
     * Stored as a single column through DateConverters, the same converter class used for
     * birthday.
     */
    @ColumnInfo(name = "user_tags")
    @TypeConverters(DateConverters.class)
    private UserTags userTags;
    @ColumnInfo(name = "aid")
    private String aid;
    @ColumnInfo(name = "uid")
    private String uid;


    /**
     * These four and several columns below have camelCase names, while the rest are snake_case.
     * The strings are the schema names, so renaming any of them changes the table and needs a Room
     * migration.
     */
    @NonNull
    @ColumnInfo(name = "followingCount")
    private Integer followingCount;
    @NonNull
    @ColumnInfo(name = "followerCount")
    private Integer followerCount;
    @NonNull
    @ColumnInfo(name = "followEachOtherCount")
    private Integer followEachOtherCount;
    @NonNull
    @ColumnInfo(name = "constellation")
    private Integer constellation;

    @ColumnInfo(name = "openId")
    private String openId;
    @ColumnInfo(name = "third_token")
    private String thirdToken;
    @ColumnInfo(name = "auth_code")
    private String authCode;
    @ColumnInfo(name = "new_platform_token")
    private String newPlatformToken;
    @NonNull
    @ColumnInfo(name = "login_type")
    private int loginType;
    /**
     * getAutoLogin returns this Boolean as stored, so unboxing it to boolean throws
     * NullPointerException while it is still null.
     */
    @NonNull
    @ColumnInfo(name = "auto_login")
    private Boolean autoLogin;
    @ColumnInfo(name = "register_area")
    private String registerArea;
    @ColumnInfo(name = "address")
    private String address;
    @ColumnInfo(name = "account_name")
    private String accountName;
    @NonNull
    @ColumnInfo(name = "refresh_begin_time")
    private long refreshBeginTime;

    @ColumnInfo(name = "userSign")
    private String userSign;
    @ColumnInfo(name = "actualNickName")
    private String actualNickName;
    @ColumnInfo(name = "actualAvatar")
    private String actualAvatar;
    /**
     * Read through getConfirmTransform, which maps null to false.
     */
    @NonNull
    @ColumnInfo(name = "confirmTransform")
    private Boolean confirmTransform;

    @Ignore
    private String classifyByAge;

    /**
     * Leaves every field at its Java default: object fields null, and oid, loginType and
     * refreshBeginTime 0. On a fresh instance, getConfirmTransform therefore gives false and
     * getUid gives an empty string.
     */
    public User() {
        TraceWeaver.i(110289);
        TraceWeaver.o(110289);
    }

    /**
     * Builds the copy through the copy constructor. Any exception raised there is printed, and the
     * method returns null, so callers must handle a null result. The copy is shallow.
     */
    public User cloneUser() {
        TraceWeaver.i(110249);
        try {
            User clone = new User(this);
            TraceWeaver.o(110249);
            return clone;
        } catch (Exception e) {
            e.printStackTrace();
            TraceWeaver.o(110249);
            return null;
        }
    }

    /**
     * Returns nickName unless TextUtils.isEmpty finds it null or zero-length, and then falls back
     * to displayPhone. Example: nickName "" with displayPhone "x" gives "x". A nickName of " "
     * counts as non-empty and is returned unchanged. When both fields are empty or null, the
     * result is empty or null too.
     */
    public String getNonEmptyNickName() {
        TraceWeaver.i(110157);
        if (TextUtils.isEmpty(nickName)) {
            String displayPhone = getDisplayPhone();
            TraceWeaver.o(110157);
            return displayPhone;
        }
        String nickName = this.nickName;
        TraceWeaver.o(110157);
        return nickName;
    }

    @NonNull
    public String getUid() {
        TraceWeaver.i(110108);
        if (uid == null) {
            uid = "";
        }
        String uid = this.uid;
        TraceWeaver.o(110108);
        return uid;
    }

    public void setAccountName(String accountName) {
        TraceWeaver.i(110049);
        this.accountName = accountName;
        TraceWeaver.o(110049);
    }

    public void setActualAvatar(String actualAvatar) {
        TraceWeaver.i(110259);
        this.actualAvatar = actualAvatar;
        TraceWeaver.o(110259);
    }

    public void setActualNickName(String actualNickName) {
        TraceWeaver.i(110253);
        this.actualNickName = actualNickName;
        TraceWeaver.o(110253);
    }

    public void setAddress(String address) {
        TraceWeaver.i(110064);
        this.address = address;
        TraceWeaver.o(110064);
    }

    public void setAge(Integer age) {
        TraceWeaver.i(110188);
        this.age = age;
        TraceWeaver.o(110188);
    }

    public void setAid(@NonNull String aid) {
        TraceWeaver.i(110144);
        this.aid = aid;
        TraceWeaver.o(110144);
    }

    public void setAuthCode(@NonNull String authCode) {
        TraceWeaver.i(110103);
        this.authCode = authCode;
        TraceWeaver.o(110103);
    }

    public void setAutoLogin(Boolean autoLogin) {
        TraceWeaver.i(110073);
        this.autoLogin = autoLogin;
        TraceWeaver.o(110073);
    }

    public void setAvatarUrl(String avatarUrl) {
        TraceWeaver.i(110195);
        this.avatarUrl = avatarUrl;
        TraceWeaver.o(110195);
    }

    public void setBirthday(Date birthday) {
        TraceWeaver.i(110218);
        this.birthday = birthday;
        TraceWeaver.o(110218);
    }

    public void setClassifyByAge(String classifyByAge) {
        TraceWeaver.i(110269);
        this.classifyByAge = classifyByAge;
        TraceWeaver.o(110269);
    }

    public void setConfirmTransform(Boolean confirmTransform) {
        TraceWeaver.i(110092);
        this.confirmTransform = confirmTransform;
        TraceWeaver.o(110092);
    }

    public void setConstellation(Integer constellation) {
        TraceWeaver.i(110135);
        this.constellation = constellation;
        TraceWeaver.o(110135);
    }

    public void setDisplayPhone(String displayPhone) {
        TraceWeaver.i(110234);
        this.displayPhone = displayPhone;
        TraceWeaver.o(110234);
    }

    public void setFollowEachOtherCount(Integer followEachOtherCount) {
        TraceWeaver.i(110129);
        this.followEachOtherCount = followEachOtherCount;
        TraceWeaver.o(110129);
    }

    public void setFollowerCount(Integer followerCount) {
        TraceWeaver.i(110123);
        this.followerCount = followerCount;
        TraceWeaver.o(110123);
    }

    public void setFollowingCount(Integer followingCount) {
        TraceWeaver.i(110120);
        this.followingCount = followingCount;
        TraceWeaver.o(110120);
    }

    public void setId(@NonNull String id) {
        TraceWeaver.i(110116);
        this.id = id;
        TraceWeaver.o(110116);
    }

    public void setInvisible(Boolean invisible) {
        TraceWeaver.i(110203);
        this.invisible = invisible;
        TraceWeaver.o(110203);
    }

    public void setLocation(String location) {
        TraceWeaver.i(110210);
        this.location = location;
        TraceWeaver.o(110210);
    }

    public void setLoginType(int loginType) {
        TraceWeaver.i(110082);
        this.loginType = loginType;
        TraceWeaver.o(110082);
    }

    public void setNewPlatformToken(String newPlatformToken) {
        TraceWeaver.i(110089);
        this.newPlatformToken = newPlatformToken;
        TraceWeaver.o(110089);
    }

    public void setNickName(String nickName) {
        TraceWeaver.i(110163);
        this.nickName = nickName;
        TraceWeaver.o(110163);
    }

    public void setOid(long oid) {
        TraceWeaver.i(110241);
        this.oid = oid;
        TraceWeaver.o(110241);
    }

    public void setOpenId(String openId) {
        TraceWeaver.i(110169);
        this.openId = openId;
        TraceWeaver.o(110169);
    }

    public void setOppoToken(@NonNull String oppoToken) {
        TraceWeaver.i(110149);
        this.oppoToken = oppoToken;
        TraceWeaver.o(110149);
    }

    public void setPlatformToken(String platformToken) {
        TraceWeaver.i(110155);
        this.platformToken = platformToken;
        TraceWeaver.o(110155);
    }

    public void setRefreshBeginTime(long refreshBeginTime) {
        TraceWeaver.i(110043);
        this.refreshBeginTime = refreshBeginTime;
        TraceWeaver.o(110043);
    }

    public void setRegisterArea(String registerArea) {
        TraceWeaver.i(110054);
        this.registerArea = registerArea;
        TraceWeaver.o(110054);
    }

    public void setSex(String sex) {
        TraceWeaver.i(110175);
        this.sex = sex;
        TraceWeaver.o(110175);
    }

    public void setSignature(String signature) {
        TraceWeaver.i(110227);
        this.signature = signature;
        TraceWeaver.o(110227);
    }

    public void setThirdToken(@NonNull String thirdToken) {
        TraceWeaver.i(110138);
        this.thirdToken = thirdToken;
        TraceWeaver.o(110138);
    }

    public void setUid(@NonNull String uid) {
        TraceWeaver.i(110111);
        this.uid = uid;
        TraceWeaver.o(110111);
    }

    public void setUserSign(String userSign) {
        TraceWeaver.i(110186);
        this.userSign = userSign;
        TraceWeaver.o(110186);
    }

    public void setUserTags(UserTags userTags) {
        TraceWeaver.i(110247);
        this.userTags = userTags;
        TraceWeaver.o(110247);
    }

    public void setZodiac(String zodiac) {
        TraceWeaver.i(110222);
        this.zodiac = zodiac;
        TraceWeaver.o(110222);
    }

    /**
     * Copies each field through its getter rather than reading the field directly. birthday and
     * userTags are copied by reference, so changing that Date or UserTags object through either
     * User affects both. classifyByAge is carried over even though it is not persisted. A null
     * argument throws NullPointerException at the first getter. A new field needs its own line
     * here, or clones will lack it.
     */
    public User(User user) {
        TraceWeaver.i(110292);
        this.id = user.getId();
        this.oppoToken = user.getOppoToken();
        this.platformToken = user.getPlatformToken();
        this.nickName = user.getNickName();
        this.sex = user.getSex();
        this.age = user.getAge();
        this.avatarUrl = user.getAvatarUrl();
        this.invisible = user.getInvisible();
        this.location = user.getLocation();
        this.birthday = user.getBirthday();
        this.zodiac = user.getZodiac();
        this.signature = user.getSignature();
        this.displayPhone = user.getDisplayPhone();
        this.oid = user.getOid();
        this.userTags = user.getUserTags();
        this.aid = user.getAid();
        // Going through getUid means a null uid in the source is first set to "" in the source
        // itself, and the copy receives "".
        this.uid = user.getUid();
        this.followingCount = user.getFollowingCount();
        this.followerCount = user.getFollowerCount();
        this.followEachOtherCount = user.getFollowEachOtherCount();
        this.constellation = user.getConstellation();
        this.openId = user.getOpenId();
        this.thirdToken = user.getThirdToken();
        this.authCode = user.getAuthCode();
        this.newPlatformToken = user.getNewPlatformToken();
        this.loginType = user.getLoginType();
        this.autoLogin = user.getAutoLogin();
        this.registerArea = user.getRegisterArea();
        this.address = user.getAddress();
        this.accountName = user.getAccountName();
        this.refreshBeginTime = user.getRefreshBeginTime();
        this.userSign = user.getUserSign();
        this.actualNickName = user.getActualNickName();
        this.actualAvatar = user.getActualAvatar();
        // getConfirmTransform turns a null into Boolean.FALSE here. The copy holds FALSE while the
        // source keeps null.
        this.confirmTransform = user.getConfirmTransform();
        // Copied from the source even though Room never stores it, so a clone keeps the same
        // isChild and isTeen answers.
        this.classifyByAge = user.getClassifyByAge();
        TraceWeaver.o(110292);
    }

    public String getAccountName() {
        TraceWeaver.i(110046);
        String accountName = this.accountName;
        TraceWeaver.o(110046);
        return accountName;
    }


    public String getActualAvatar() {
        TraceWeaver.i(110257);
        String actualAvatar = this.actualAvatar;
        TraceWeaver.o(110257);
        return actualAvatar;
    }

    public String getActualNickName() {
        TraceWeaver.i(110251);
        String actualNickName = this.actualNickName;
        TraceWeaver.o(110251);
        return actualNickName;
    }

    public String getAddress() {
        TraceWeaver.i(110059);
        String address = this.address;
        TraceWeaver.o(110059);
        return address;
    }

    public Integer getAge() {
        TraceWeaver.i(110180);
        Integer age = this.age;
        TraceWeaver.o(110180);
        return age;
    }

    @NonNull
    public String getAid() {
        TraceWeaver.i(110141);
        String aid = this.aid;
        TraceWeaver.o(110141);
        return aid;
    }

    @NonNull
    public String getAuthCode() {
        TraceWeaver.i(110099);
        String authCode = this.authCode;
        TraceWeaver.o(110099);
        return authCode;
    }

    public Boolean getAutoLogin() {
        TraceWeaver.i(110068);
        Boolean autoLogin = this.autoLogin;
        TraceWeaver.o(110068);
        return autoLogin;
    }

    public String getAvatarUrl() {
        TraceWeaver.i(110190);
        String avatarUrl = this.avatarUrl;
        TraceWeaver.o(110190);
        return avatarUrl;
    }

    public Date getBirthday() {
        TraceWeaver.i(110213);
        Date birthday = this.birthday;
        TraceWeaver.o(110213);
        return birthday;
    }

    public String getClassifyByAge() {
        TraceWeaver.i(110274);
        String classifyByAge = this.classifyByAge;
        TraceWeaver.o(110274);
        return classifyByAge;
    }

    /**
     * Maps null to FALSE, FALSE to FALSE and TRUE to TRUE, so callers never receive null. The
     * field itself is left unchanged, so toString and Room still see the raw value.
     */
    public Boolean getConfirmTransform() {
        TraceWeaver.i(110095);
        Boolean confirmed = Boolean.valueOf(this.confirmTransform != null && this.confirmTransform.booleanValue());
        TraceWeaver.o(110095);
        return confirmed;
    }

    public Integer getConstellation() {
        TraceWeaver.i(110133);
        Integer constellation = this.constellation;
        TraceWeaver.o(110133);
        return constellation;
    }

    public String getDisplayPhone() {
        TraceWeaver.i(110232);
        String displayPhone = this.displayPhone;
        TraceWeaver.o(110232);
        return displayPhone;
    }

    public Integer getFollowEachOtherCount() {
        TraceWeaver.i(110125);
        Integer followEachOtherCount = this.followEachOtherCount;
        TraceWeaver.o(110125);
        return followEachOtherCount;
    }

    public Integer getFollowerCount() {
        TraceWeaver.i(110121);
        Integer followerCount = this.followerCount;
        TraceWeaver.o(110121);
        return followerCount;
    }

    public Integer getFollowingCount() {
        TraceWeaver.i(110118);
        Integer followingCount = this.followingCount;
        TraceWeaver.o(110118);
        return followingCount;
    }

    @NonNull
    public String getId() {
        TraceWeaver.i(110115);
        String id = this.id;
        TraceWeaver.o(110115);
        return id;
    }

    public Boolean getInvisible() {
        TraceWeaver.i(110198);
        Boolean invisible = this.invisible;
        TraceWeaver.o(110198);
        return invisible;
    }

    public String getLocation() {
        TraceWeaver.i(110207);
        String location = this.location;
        TraceWeaver.o(110207);
        return location;
    }

    public int getLoginType() {
        TraceWeaver.i(110078);
        int loginType = this.loginType;
        TraceWeaver.o(110078);
        return loginType;
    }

    public String getNewPlatformToken() {
        TraceWeaver.i(110085);
        String newPlatformToken = this.newPlatformToken;
        TraceWeaver.o(110085);
        return newPlatformToken;
    }

    public String getNickName() {
        TraceWeaver.i(110161);
        String nickName = this.nickName;
        TraceWeaver.o(110161);
        return nickName;
    }

    public long getOid() {
        TraceWeaver.i(110238);
        long oid = this.oid;
        TraceWeaver.o(110238);
        return oid;
    }

    public String getOpenId() {
        TraceWeaver.i(110167);
        String openId = this.openId;
        TraceWeaver.o(110167);
        return openId;
    }

    @NonNull
    public String getOppoToken() {
        TraceWeaver.i(110146);
        String oppoToken = this.oppoToken;
        TraceWeaver.o(110146);
        return oppoToken;
    }

    public String getPlatformToken() {
        TraceWeaver.i(110151);
        String platformToken = this.platformToken;
        TraceWeaver.o(110151);
        return platformToken;
    }

    public long getRefreshBeginTime() {
        TraceWeaver.i(110039);
        long refreshBeginTime = this.refreshBeginTime;
        TraceWeaver.o(110039);
        return refreshBeginTime;
    }

    public String getRegisterArea() {
        TraceWeaver.i(110052);
        String registerArea = this.registerArea;
        TraceWeaver.o(110052);
        return registerArea;
    }

    public String getSex() {
        TraceWeaver.i(110173);
        String sex = this.sex;
        TraceWeaver.o(110173);
        return sex;
    }

    public String getSignature() {
        TraceWeaver.i(110225);
        String signature = this.signature;
        TraceWeaver.o(110225);
        return signature;
    }

    @NonNull
    public String getThirdToken() {
        TraceWeaver.i(110136);
        String thirdToken = this.thirdToken;
        TraceWeaver.o(110136);
        return thirdToken;
    }

    public String getUserSign() {
        TraceWeaver.i(110182);
        String userSign = this.userSign;
        TraceWeaver.o(110182);
        return userSign;
    }

    public UserTags getUserTags() {
        TraceWeaver.i(110244);
        UserTags userTags = this.userTags;
        TraceWeaver.o(110244);
        return userTags;
    }

    public String getZodiac() {
        TraceWeaver.i(110220);
        String zodiac = this.zodiac;
        TraceWeaver.o(110220);
        return zodiac;
    }

    /**
     * Exact, case-sensitive match against "CHILD". Because equals is called on the literal, a null
     * classifyByAge gives false instead of throwing. "child" also gives false.
     */
    public boolean isChild() {
        TraceWeaver.i(110281);
        boolean equals = "CHILD".equals(this.classifyByAge);
        TraceWeaver.o(110281);
        return equals;
    }

    /**
     * Same rule as isChild but against "TEEN". Both return false for any other value, and at most
     * one of them is true for a given value.
     */
    public boolean isTeen() {
        TraceWeaver.i(110284);
        boolean equals = "TEEN".equals(this.classifyByAge);
        TraceWeaver.o(110284);
        return equals;
    }

    /**
     * Reads the fields directly instead of the getters, so uid and confirmTransform print as
     * stored, possibly null, and the null-normalizing getters are not triggered. String fields
     * appear in single quotes. Numbers, Booleans, birthday and userTags appear bare, except
     * confirmTransform, which is quoted. userTags prints through its own toString.
     */
    @Override
    public String toString() {
        TraceWeaver.i(110261);
        StringBuilder sb = new StringBuilder();
        sb.append("User{id='");
        sb.append(id);
        sb.append('\'');
        sb.append(", oppoToken='");
        sb.append(oppoToken);
        sb.append('\'');
        sb.append(", platformToken='");
        sb.append(platformToken);
        sb.append('\'');
        sb.append(", nickName='");
        sb.append(nickName);
        sb.append('\'');
        sb.append(", sex='");
        sb.append(sex);
        sb.append('\'');
        sb.append(", age=");
        sb.append(age);
        sb.append(", avatarUrl='");
        sb.append(avatarUrl);
        sb.append('\'');
        sb.append(", invisible=");
        sb.append(invisible);
        sb.append(", location='");
        sb.append(location);
        sb.append('\'');
        sb.append(", birthday=");
        sb.append(birthday);
        sb.append(", zodiac='");
        sb.append(zodiac);
        sb.append('\'');
        sb.append(", signature='");
        sb.append(signature);
        sb.append('\'');
        sb.append(", displayPhone='");
        sb.append(displayPhone);
        sb.append('\'');
        sb.append(", oid=");
        sb.append(oid);
        sb.append(", userTags=");
        sb.append(userTags);
        sb.append(", aid='");
        sb.append(aid);
        sb.append('\'');
        sb.append(", uid='");
        sb.append(uid);
        sb.append('\'');
        sb.append(", followingCount=");
        sb.append(followingCount);
        sb.append(", followerCount=");
        sb.append(followerCount);
        sb.append(", followEachOtherCount=");
        sb.append(followEachOtherCount);
        sb.append(", constellation=");
        sb.append(constellation);
        sb.append(", openId='");
        sb.append(openId);
        sb.append('\'');
        sb.append(", thirdToken='");
        sb.append(thirdToken);
        sb.append('\'');
        sb.append(", authCode='");
        sb.append(authCode);
        sb.append('\'');
        sb.append(", newPlatformToken='");
        sb.append(newPlatformToken);
        sb.append('\'');
        sb.append(", loginType=");
        sb.append(loginType);
        sb.append(", autoLogin=");
        sb.append(autoLogin);
        sb.append(", registerArea='");
        sb.append(registerArea);
        sb.append('\'');
        sb.append(", address='");
        sb.append(address);
        sb.append('\'');
        sb.append(", accountName='");
        sb.append(accountName);
        sb.append('\'');
        sb.append(", refreshBeginTime=");
        sb.append(refreshBeginTime);
        sb.append(", userSign='");
        sb.append(userSign);
        sb.append('\'');
        sb.append(", actualNickName='");
        sb.append(actualNickName);
        sb.append('\'');
        sb.append(", actualAvatar='");
        sb.append(actualAvatar);
        sb.append('\'');
        sb.append(", confirmTransform='");
        sb.append(confirmTransform);
        sb.append('\'');
        sb.append(", classifyByAge='");
        sb.append(classifyByAge);
        sb.append('\'');
        sb.append('}');
        String result = sb.toString();
        TraceWeaver.o(110261);
        return result;
    }
}
