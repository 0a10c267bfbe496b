/*
 * Describes a user's VIP state as a protostuff message of three Boolean flags and four strings,
 * each field set and read through its own traced accessor. Nothing checks or converts values: the
 * times stay strings in whatever form the sender used, and the flags stay null when never set.
 */
package com.heytap.game.instant.platform.proto.response;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class UserVipInfoRsp {
    /**
     * Tags run from 1 to 7 out of declaration order; keep each number fixed, since protostuff
     * matches fields by tag.
     */
    @Tag(6)
    private String expItemId;
    @Tag(5)
    private String expireTime;
    /**
     * Boxed Boolean, so null means not sent; unboxing the getter's result into a boolean throws
     * NullPointerException when it is null.
     */
    @Tag(2)
    private Boolean isShowBlackArticle;
    @Tag(7)
    private Boolean isSoonExpireVip;
    @Tag(1)
    private Boolean isVip;
    /**
     * startTime and expireTime are plain strings; no parsing and no ordering between them is
     * enforced here.
     */
    @Tag(4)
    private String startTime;
    @Tag(3)
    private String vipIcon;

    public UserVipInfoRsp() {
        TraceWeaver.i(63882);
        TraceWeaver.o(63882);
    }

    public String getExpItemId() {
        TraceWeaver.i(63904);
        String expItemId = this.expItemId;
        TraceWeaver.o(63904);
        return expItemId;
    }

    public String getExpireTime() {
        TraceWeaver.i(63901);
        String expireTime = this.expireTime;
        TraceWeaver.o(63901);
        return expireTime;
    }

    /**
     * The accessor names drop the field's is prefix (getShowBlackArticle for isShowBlackArticle),
     * so bean-style tools see the property as showBlackArticle.
     */
    public Boolean getShowBlackArticle() {
        TraceWeaver.i(63888);
        Boolean isShowBlackArticle = this.isShowBlackArticle;
        TraceWeaver.o(63888);
        return isShowBlackArticle;
    }

    public Boolean getSoonExpireVip() {
        TraceWeaver.i(63908);
        Boolean isSoonExpireVip = this.isSoonExpireVip;
        TraceWeaver.o(63908);
        return isSoonExpireVip;
    }

    public String getStartTime() {
        TraceWeaver.i(63895);
        String startTime = this.startTime;
        TraceWeaver.o(63895);
        return startTime;
    }

    public Boolean getVip() {
        TraceWeaver.i(63883);
        Boolean isVip = this.isVip;
        TraceWeaver.o(63883);
        return isVip;
    }

    public String getVipIcon() {
        TraceWeaver.i(63891);
        String vipIcon = this.vipIcon;
        TraceWeaver.o(63891);
        return vipIcon;
    }

    public void setExpItemId(String expItemId) {
        TraceWeaver.i(63906);
        this.expItemId = expItemId;
        TraceWeaver.o(63906);
    }

    public void setExpireTime(String expireTime) {
        TraceWeaver.i(63903);
        this.expireTime = expireTime;
        TraceWeaver.o(63903);
    }

    public void setShowBlackArticle(Boolean isShowBlackArticle) {
        TraceWeaver.i(63889);
        this.isShowBlackArticle = isShowBlackArticle;
        TraceWeaver.o(63889);
    }

    public void setSoonExpireVip(Boolean isSoonExpireVip) {
        TraceWeaver.i(63910);
        this.isSoonExpireVip = isSoonExpireVip;
        TraceWeaver.o(63910);
    }

    public void setStartTime(String startTime) {
        TraceWeaver.i(63898);
        this.startTime = startTime;
        TraceWeaver.o(63898);
    }

    public void setVip(Boolean isVip) {
        TraceWeaver.i(63885);
        this.isVip = isVip;
        TraceWeaver.o(63885);
    }

    public void setVipIcon(String vipIcon) {
        TraceWeaver.i(63893);
        this.vipIcon = vipIcon;
        TraceWeaver.o(63893);
    }

    /**
     * Quotes the four string fields but not the flags; a null string prints inside the quotes,
     * e.g. vipIcon='null'.
     */
    public String toString() {
        TraceWeaver.i(63912);
        String result = "UserVipInfoRsp{isVip=" + this.isVip + ", isShowBlackArticle=" + this.isShowBlackArticle + ", vipIcon='" + this.vipIcon + '\'' + ", startTime='" + this.startTime + '\'' + ", expireTime='" + this.expireTime + '\'' + ", expItemId='" + this.expItemId + '\'' + ", isSoonExpireVip=" + this.isSoonExpireVip + '}';
        TraceWeaver.o(63912);
        return result;
    }
}
