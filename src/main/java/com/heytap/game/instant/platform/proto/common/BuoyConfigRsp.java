/*
 * Holds the settings of one buoy entry as a plain data object for protostuff serialization. Every
 * field carries an @Tag number, and public setters and getters read and write the fields with no
 * checks or conversion. Each method wraps its body in a TraceWeaver.i call and a TraceWeaver.o
 * call that pass the same numeric id, so each method's entry and exit are reported as a pair.
 * Values are stored exactly as given, so nulls and empty strings pass through unchanged. toString
 * renders all twelve fields for logging.
 */
package com.heytap.game.instant.platform.proto.common;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

/**
 * The tag numbers 1 to 12 identify fields in the encoded form, not their declaration order or Java
 * names. Renaming a field is therefore harmless, but renumbering or reusing a tag breaks exchange
 * with data written under the old numbers.
 */
public class BuoyConfigRsp {
    @Tag(1)
    private String jumpUrl;
    @Tag(2)
    private String picUrl;
    @Tag(3)
    private String desc;
    @Tag(4)
    private int jumpType;
    /**
     * buoyContentId and buoyContentIdV2 (tag 12) are independent longs, and neither setter touches
     * the other, so code that needs both must set both. Unset longs and ints stay 0, which this
     * class does not distinguish from an explicit 0.
     */
    @Tag(5)
    private long buoyContentId;
    /**
     * enableClose is an int rather than a boolean, so any int value is accepted and stored
     * unchecked.
     */
    @Tag(6)
    private int enableClose;
    @Tag(7)
    private int type;
    @Tag(8)
    private String darkPicUrl;
    @Tag(9)
    private String expItemId;
    @Tag(10)
    private String title;
    @Tag(11)
    private String deliveryId;
    @Tag(12)
    private long buoyContentIdV2;

    public void setBuoyContentId(long buoyContentId) {
        TraceWeaver.i(66912);
        this.buoyContentId = buoyContentId;
        TraceWeaver.o(66912);
    }

    public void setBuoyContentIdV2(long buoyContentIdV2) {
        TraceWeaver.i(66924);
        this.buoyContentIdV2 = buoyContentIdV2;
        TraceWeaver.o(66924);
    }

    public void setDarkPicUrl(String darkPicUrl) {
        TraceWeaver.i(66918);
        this.darkPicUrl = darkPicUrl;
        TraceWeaver.o(66918);
    }

    public void setDeliveryId(String deliveryId) {
        TraceWeaver.i(66922);
        this.deliveryId = deliveryId;
        TraceWeaver.o(66922);
    }

    public void setDesc(String desc) {
        TraceWeaver.i(66908);
        this.desc = desc;
        TraceWeaver.o(66908);
    }

    public void setEnableClose(int enableClose) {
        TraceWeaver.i(66914);
        this.enableClose = enableClose;
        TraceWeaver.o(66914);
    }

    public void setExpItemId(String expItemId) {
        TraceWeaver.i(66920);
        this.expItemId = expItemId;
        TraceWeaver.o(66920);
    }

    public void setJumpType(int jumpType) {
        TraceWeaver.i(66910);
        this.jumpType = jumpType;
        TraceWeaver.o(66910);
    }

    public void setJumpUrl(String jumpUrl) {
        TraceWeaver.i(66904);
        this.jumpUrl = jumpUrl;
        TraceWeaver.o(66904);
    }

    public void setPicUrl(String picUrl) {
        TraceWeaver.i(66906);
        this.picUrl = picUrl;
        TraceWeaver.o(66906);
    }

    public void setType(int type) {
        TraceWeaver.i(66916);
        this.type = type;
        TraceWeaver.o(66916);
    }

    /**
     * Sets nothing, so strings start as null and numbers as 0 until the setters run.
     */
    public BuoyConfigRsp() {
        TraceWeaver.i(66900);
        TraceWeaver.o(66900);
    }

    public long getBuoyContentId() {
        TraceWeaver.i(66911);
        long buoyContentId = this.buoyContentId;
        TraceWeaver.o(66911);
        return buoyContentId;
    }

    public long getBuoyContentIdV2() {
        TraceWeaver.i(66923);
        long buoyContentIdV2 = this.buoyContentIdV2;
        TraceWeaver.o(66923);
        return buoyContentIdV2;
    }

    public String getDarkPicUrl() {
        TraceWeaver.i(66917);
        String darkPicUrl = this.darkPicUrl;
        TraceWeaver.o(66917);
        return darkPicUrl;
    }

    public String getDeliveryId() {
        TraceWeaver.i(66921);
        String deliveryId = this.deliveryId;
        TraceWeaver.o(66921);
        return deliveryId;
    }

    public String getDesc() {
        TraceWeaver.i(66907);
        String desc = this.desc;
        TraceWeaver.o(66907);
        return desc;
    }

    public int getEnableClose() {
        TraceWeaver.i(66913);
        int enableClose = this.enableClose;
        TraceWeaver.o(66913);
        return enableClose;
    }

    public String getExpItemId() {
        TraceWeaver.i(66919);
        String expItemId = this.expItemId;
        TraceWeaver.o(66919);
        return expItemId;
    }

    public int getJumpType() {
        TraceWeaver.i(66909);
        int jumpType = this.jumpType;
        TraceWeaver.o(66909);
        return jumpType;
    }

    public String getJumpUrl() {
        TraceWeaver.i(66903);
        String jumpUrl = this.jumpUrl;
        TraceWeaver.o(66903);
        return jumpUrl;
    }

    public String getPicUrl() {
        TraceWeaver.i(66905);
        String picUrl = this.picUrl;
        TraceWeaver.o(66905);
        return picUrl;
    }

    public String getTitle() {
        TraceWeaver.i(66901);
        String title = this.title;
        TraceWeaver.o(66901);
        return title;
    }

    public int getType() {
        TraceWeaver.i(66915);
        int type = this.type;
        TraceWeaver.o(66915);
        return type;
    }

    public void setTitle(String title) {
        TraceWeaver.i(66902);
        this.title = title;
        TraceWeaver.o(66902);
    }

    /**
     * Builds single-line text in declaration order, with string fields wrapped in single quotes. A
     * null string prints as the word null, so a null jumpUrl gives jumpUrl='null', which reads the
     * same as the literal text null.
     */
    @Override
    public String toString() {
        TraceWeaver.i(66925);
        StringBuilder sb = new StringBuilder();
        sb.append("BuoyConfigRsp{jumpUrl='");
        sb.append(this.jumpUrl);
        sb.append('\'');
        sb.append(", picUrl='");
        sb.append(this.picUrl);
        sb.append('\'');
        sb.append(", desc='");
        sb.append(this.desc);
        sb.append('\'');
        sb.append(", jumpType=");
        sb.append(this.jumpType);
        sb.append(", buoyContentId=");
        sb.append(this.buoyContentId);
        sb.append(", enableClose=");
        sb.append(this.enableClose);
        sb.append(", type=");
        sb.append(this.type);
        sb.append(", darkPicUrl='");
        sb.append(this.darkPicUrl);
        sb.append('\'');
        sb.append(", expItemId='");
        sb.append(this.expItemId);
        sb.append('\'');
        sb.append(", title='");
        sb.append(this.title);
        sb.append('\'');
        sb.append(", deliveryId='");
        sb.append(this.deliveryId);
        sb.append('\'');
        // buoyContentIdV2 is printed inside quotes like the strings even though it is a long, so a
        // value of 42 renders as buoyContentIdV2='42', while buoyContentId renders unquoted.
        sb.append(", buoyContentIdV2='");
        sb.append(this.buoyContentIdV2);
        sb.append('\'');
        sb.append('}');
        String result = sb.toString();
        TraceWeaver.o(66925);
        return result;
    }
}
