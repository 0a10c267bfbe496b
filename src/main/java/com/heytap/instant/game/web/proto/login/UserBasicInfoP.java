/*
 * Protostuff message describing a user's profile and account state. It holds identity strings
 * (uid, oid, channelUid, token) and two sets of display fields, nickName and avatar beside
 * actualNickName and actualAvatar. It also holds personal details and several boolean and Integer
 * flags. Tags run from 1 to 19 with no gaps, and the wire identity of each field is its tag
 * number, so reordering fields is harmless but changing a tag is not. Each field has a plain
 * setter and getter bracketed by TraceWeaver.i and TraceWeaver.o calls with matching ids.
 */
package com.heytap.instant.game.web.proto.login;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class UserBasicInfoP {

    /**
     * uid, token and oid are all Strings, and this class does no format check on any of them.
     */
    @Tag(1)
    private String uid;

    @Tag(2)
    private String avatar;

    @Tag(3)
    private String nickName;

    @Tag(4)
    private String sex;

    /**
     * age is a boxed Integer, so it is null until set; birthday is a separate String, and nothing
     * here keeps the two consistent.
     */
    @Tag(5)
    private Integer age;

    @Tag(6)
    private String birthday;

    @Tag(7)
    private String token;

    /**
     * location, constellation and sign are free-form Strings with no parsing here.
     */
    @Tag(8)
    private String location;

    @Tag(9)
    private String constellation;

    @Tag(10)
    private String sign;

    /**
     * phoneNum is kept as a String, so leading zeros and symbols such as + survive as given.
     */
    @Tag(11)
    private String phoneNum;

    /**
     * The field keeps the is prefix, and its accessors are setIsTourist and getIsTourist, so the
     * prefix also appears in the property name.
     */
    @Tag(12)
    private boolean isTourist;

    /**
     * oid is stored apart from uid and channelUid, and nothing in this class ties the three
     * identifiers together.
     */
    @Tag(13)
    private String oid;

    /**
     * 用户的真实昵称
     */
    @Tag(14)
    private String actualNickName;

    /**
     * 用户的真实头像
     */
    @Tag(15)
    private String actualAvatar;

    /**
     * Primitive boolean, so an unset value reads false and cannot be told apart from an explicit
     * false; the same holds for isTourist and isPrevious.
     */
    @Tag(16)
    private boolean confirmTransform;

    /**
     * 渠道的用户标识
     */
    @Tag(17)
    private String channelUid;

    /**
     * 是否原来用户
     */
    @Tag(18)
    private boolean isPrevious;

    /**
     * popupWindowFlag is a boxed Integer with no set of allowed values in this class, and null
     * means it was never set.
     */
    @Tag(19)
    private Integer popupWindowFlag;

    /**
     * Setters only assign and none validates or trims its argument, so null and empty strings are
     * stored exactly as passed.
     */
    public void setActualAvatar(String actualAvatar) {
        TraceWeaver.i(54639);
        this.actualAvatar = actualAvatar;
        TraceWeaver.o(54639);
    }

    public void setActualNickName(String actualNickName) {
        TraceWeaver.i(54631);
        this.actualNickName = actualNickName;
        TraceWeaver.o(54631);
    }

    public void setAge(Integer age) {
        TraceWeaver.i(54578);
        this.age = age;
        TraceWeaver.o(54578);
    }

    public void setAvatar(String avatar) {
        TraceWeaver.i(54565);
        this.avatar = avatar;
        TraceWeaver.o(54565);
    }

    public void setBirthday(String birthday) {
        TraceWeaver.i(54581);
        this.birthday = birthday;
        TraceWeaver.o(54581);
    }

    public void setChannelUid(String channelUid) {
        TraceWeaver.i(54646);
        this.channelUid = channelUid;
        TraceWeaver.o(54646);
    }

    public void setConfirmTransform(boolean confirmTransform) {
        TraceWeaver.i(54539);
        this.confirmTransform = confirmTransform;
        TraceWeaver.o(54539);
    }

    public void setConstellation(String constellation) {
        TraceWeaver.i(54597);
        this.constellation = constellation;
        TraceWeaver.o(54597);
    }

    public void setIsTourist(boolean isTourist) {
        TraceWeaver.i(54618);
        this.isTourist = isTourist;
        TraceWeaver.o(54618);
    }

    public void setLocation(String location) {
        TraceWeaver.i(54590);
        this.location = location;
        TraceWeaver.o(54590);
    }

    public void setNickName(String nickName) {
        TraceWeaver.i(54571);
        this.nickName = nickName;
        TraceWeaver.o(54571);
    }

    public void setOid(String oid) {
        TraceWeaver.i(54623);
        this.oid = oid;
        TraceWeaver.o(54623);
    }

    public void setPhoneNum(String phoneNum) {
        TraceWeaver.i(54548);
        this.phoneNum = phoneNum;
        TraceWeaver.o(54548);
    }

    public void setPopupWindowFlag(Integer popupWindowFlag) {
        TraceWeaver.i(54534);
        this.popupWindowFlag = popupWindowFlag;
        TraceWeaver.o(54534);
    }

    /**
     * This setter drops the is prefix and the matching getter is isPrevious(), so together they
     * form the bean property previous, unlike setIsTourist and getIsTourist.
     */
    public void setPrevious(boolean isPrevious) {
        TraceWeaver.i(54655);
        this.isPrevious = isPrevious;
        TraceWeaver.o(54655);
    }

    public void setSex(String sex) {
        TraceWeaver.i(54575);
        this.sex = sex;
        TraceWeaver.o(54575);
    }

    public void setSign(String sign) {
        TraceWeaver.i(54607);
        this.sign = sign;
        TraceWeaver.o(54607);
    }

    public void setToken(String token) {
        TraceWeaver.i(54586);
        this.token = token;
        TraceWeaver.o(54586);
    }

    public void setUid(String uid) {
        TraceWeaver.i(54556);
        this.uid = uid;
        TraceWeaver.o(54556);
    }


    /**
     * Leaves every reference field null and every boolean false, so all values arrive through
     * setters.
     */
    public UserBasicInfoP(){
        TraceWeaver.i(54528);
        TraceWeaver.o(54528);
    }

    /**
     * Getters return the stored reference directly, and Strings are immutable, so sharing it is
     * harmless.
     */
    public String getActualAvatar() {
        TraceWeaver.i(54635);
        String result = actualAvatar;
        TraceWeaver.o(54635);
        return result;
    }

    public String getActualNickName() {
        TraceWeaver.i(54627);
        String result = actualNickName;
        TraceWeaver.o(54627);
        return result;
    }

    public Integer getAge() {
        TraceWeaver.i(54577);
        Integer result = age;
        TraceWeaver.o(54577);
        return result;
    }

    public String getAvatar() {
        TraceWeaver.i(54560);
        String result = avatar;
        TraceWeaver.o(54560);
        return result;
    }

    public String getBirthday() {
        TraceWeaver.i(54580);
        String result = birthday;
        TraceWeaver.o(54580);
        return result;
    }

    public String getChannelUid() {
        TraceWeaver.i(54643);
        String result = channelUid;
        TraceWeaver.o(54643);
        return result;
    }

    /**
     * This boolean getter uses the get prefix rather than is, and bean introspection still reads
     * it as the property confirmTransform.
     */
    public boolean getConfirmTransform() {
        TraceWeaver.i(54537);
        boolean value = confirmTransform;
        TraceWeaver.o(54537);
        return value;
    }

    public String getConstellation() {
        TraceWeaver.i(54593);
        String result = constellation;
        TraceWeaver.o(54593);
        return result;
    }

    public boolean getIsTourist() {
        TraceWeaver.i(54612);
        boolean value = isTourist;
        TraceWeaver.o(54612);
        return value;
    }

    public String getLocation() {
        TraceWeaver.i(54587);
        String result = location;
        TraceWeaver.o(54587);
        return result;
    }

    public String getNickName() {
        TraceWeaver.i(54569);
        String result = nickName;
        TraceWeaver.o(54569);
        return result;
    }

    public String getOid() {
        TraceWeaver.i(54621);
        String result = oid;
        TraceWeaver.o(54621);
        return result;
    }

    public String getPhoneNum() {
        TraceWeaver.i(54544);
        String result = phoneNum;
        TraceWeaver.o(54544);
        return result;
    }

    /**
     * Returns null when the flag was never set, so unboxing the result into an int without a check
     * throws NullPointerException.
     */
    public Integer getPopupWindowFlag() {
        TraceWeaver.i(54531);
        Integer result = popupWindowFlag;
        TraceWeaver.o(54531);
        return result;
    }

    public String getSex() {
        TraceWeaver.i(54572);
        String result = sex;
        TraceWeaver.o(54572);
        return result;
    }

    public String getSign() {
        TraceWeaver.i(54601);
        String result = sign;
        TraceWeaver.o(54601);
        return result;
    }

    public String getToken() {
        TraceWeaver.i(54584);
        String result = token;
        TraceWeaver.o(54584);
        return result;
    }

    public String getUid() {
        TraceWeaver.i(54552);
        String result = uid;
        TraceWeaver.o(54552);
        return result;
    }

    public boolean isPrevious() {
        TraceWeaver.i(54652);
        boolean value = isPrevious;
        TraceWeaver.o(54652);
        return value;
    }

    @Override
    public String toString() {
        TraceWeaver.i(54658);
        // Values are joined by string concatenation, so null references print as null, and the
        // Integer age needs no null check here.
        String result = "UserBasicInfoP{" +
                "uid='" + uid + '\'' +
                ", avatar='" + avatar + '\'' +
                ", nickName='" + nickName + '\'' +
                ", sex='" + sex + '\'' +
                ", age=" + age +
                ", birthday='" + birthday + '\'' +
                ", token='" + token + '\'' +
                ", location='" + location + '\'' +
                ", constellation='" + constellation + '\'' +
                ", sign='" + sign + '\'' +
                ", phoneNum='" + phoneNum + '\'' +
                ", isTourist=" + isTourist +
                ", oid='" + oid + '\'' +
                ", actualNickName='" + actualNickName + '\'' +
                ", actualAvatar='" + actualAvatar + '\'' +
                ", confirmTransform=" + confirmTransform +
                ", channelUid='" + channelUid + '\'' +
                ", isPrevious=" + isPrevious +
                '}';
        TraceWeaver.o(54658);
        return result;
    }
}
