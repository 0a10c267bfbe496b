/*
 * Describes one activity area for protostuff serialization: a picture, title and game icon, tag
 * objects, three time values, two boxed flags, an action type and parameter, three identifier
 * strings and a nested DynamicIconDto. It has no logic of its own beyond plain setters, getters
 * and a toString. Each accessor stores or returns the value unchanged between TraceWeaver.i and
 * TraceWeaver.o calls that carry the same number.
 */
package com.heytap.instant.game.web.proto.card;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class ActivityAreaDto {

    /**
     * Tags 1 through 15 are the protostuff field numbers for the fields below. Changing or reusing
     * a number alters how serialized data maps back onto the fields.
     */
    @Tag(1)
    private String picUrl;

    /**
     * The list is kept by reference. Nothing here copies it or checks its elements.
     */
    @Tag(2)
    private List<ActivityAreaTag> activityAreaTags;

    /**
     * startTime, endTime and currentTime are boxed Longs, so null (not set) stays distinct from 0.
     * This class never compares the three values.
     */
    @Tag(3)
    private Long startTime;

    @Tag(4)
    private Long endTime;

    @Tag(5)
    private Long currentTime;

    @Tag(6)
    private String gameIcon;

    /**
     * This is a boxed Boolean, so getCountDownTime can return null. Unboxing it straight into a
     * boolean then throws NullPointerException.
     */
    @Tag(7)
    private Boolean countDownTime;

    /**
     * This is also boxed, with the same null risk when unboxed as countDownTime.
     */
    @Tag(8)
    private Boolean jumpState;

    @Tag(9)
    private String actionParam;

    /**
     * There is no range check here, so any Integer value, including null, is stored as given.
     */
    @Tag(10)
    private Integer actionType;

    @Tag(11)
    private String title;

    @Tag(12)
    private String deliveryId;

    @Tag(13)
    private String odsId;

    @Tag(14)
    private String apkGuideJump;

    /**
     * A nested object serialized under tag 15. When it is null, protostuff writes nothing for it.
     */
    @Tag(15)
    private DynamicIconDto dynamicIconDto;

    /**
     * Each setter stores its argument unchanged, with no validation, so a later call simply
     * overwrites the earlier value.
     */
    public void setActionParam(String actionParam) {
        TraceWeaver.i(56206);
        this.actionParam = actionParam;
        TraceWeaver.o(56206);
    }

    public void setActionType(Integer actionType) {
        TraceWeaver.i(56202);
        this.actionType = actionType;
        TraceWeaver.o(56202);
    }

    public void setActivityAreaTags(List<ActivityAreaTag> activityAreaTags) {
        TraceWeaver.i(56216);
        this.activityAreaTags = activityAreaTags;
        TraceWeaver.o(56216);
    }

    public void setApkGuideJump(String apkGuideJump) {
        TraceWeaver.i(56183);
        this.apkGuideJump = apkGuideJump;
        TraceWeaver.o(56183);
    }

    public void setCountDownTime(Boolean countDownTime) {
        TraceWeaver.i(56235);
        this.countDownTime = countDownTime;
        TraceWeaver.o(56235);
    }

    public void setCurrentTime(Long currentTime) {
        TraceWeaver.i(56228);
        this.currentTime = currentTime;
        TraceWeaver.o(56228);
    }

    public void setDeliveryId(String deliveryId) {
        TraceWeaver.i(56194);
        this.deliveryId = deliveryId;
        TraceWeaver.o(56194);
    }

    public void setDynamicIconDto(DynamicIconDto dynamicIconDto) {
        TraceWeaver.i(56241);
        this.dynamicIconDto = dynamicIconDto;
        TraceWeaver.o(56241);
    }

    public void setEndTime(Long endTime) {
        TraceWeaver.i(56221);
        this.endTime = endTime;
        TraceWeaver.o(56221);
    }

    public void setGameIcon(String gameIcon) {
        TraceWeaver.i(56230);
        this.gameIcon = gameIcon;
        TraceWeaver.o(56230);
    }

    public void setJumpState(Boolean jumpState) {
        TraceWeaver.i(56237);
        this.jumpState = jumpState;
        TraceWeaver.o(56237);
    }

    public void setOdsId(String odsId) {
        TraceWeaver.i(56189);
        this.odsId = odsId;
        TraceWeaver.o(56189);
    }

    public void setPicUrl(String picUrl) {
        TraceWeaver.i(56212);
        this.picUrl = picUrl;
        TraceWeaver.o(56212);
    }

    public void setStartTime(Long startTime) {
        TraceWeaver.i(56218);
        this.startTime = startTime;
        TraceWeaver.o(56218);
    }

    public void setTitle(String title) {
        TraceWeaver.i(56199);
        this.title = title;
        TraceWeaver.o(56199);
    }

    /**
     * Leaves every field null, because this class sets no defaults.
     */
    public ActivityAreaDto() {
        TraceWeaver.i(56178);
        TraceWeaver.o(56178);
    }

    /**
     * Each getter reads the field into a local before TraceWeaver.o, so the trace exit call comes
     * after the read and just before the return.
     */
    public String getActionParam() {
        TraceWeaver.i(56204);
        String actionParam = this.actionParam;
        TraceWeaver.o(56204);
        return actionParam;
    }

    public Integer getActionType() {
        TraceWeaver.i(56201);
        Integer actionType = this.actionType;
        TraceWeaver.o(56201);
        return actionType;
    }

    public List<ActivityAreaTag> getActivityAreaTags() {
        TraceWeaver.i(56214);
        List<ActivityAreaTag> activityAreaTags = this.activityAreaTags;
        TraceWeaver.o(56214);
        return activityAreaTags;
    }

    public String getApkGuideJump() {
        TraceWeaver.i(56180);
        String apkGuideJump = this.apkGuideJump;
        TraceWeaver.o(56180);
        return apkGuideJump;
    }

    public Boolean getCountDownTime() {
        TraceWeaver.i(56232);
        Boolean countDownTime = this.countDownTime;
        TraceWeaver.o(56232);
        return countDownTime;
    }

    public Long getCurrentTime() {
        TraceWeaver.i(56224);
        Long currentTime = this.currentTime;
        TraceWeaver.o(56224);
        return currentTime;
    }

    public String getDeliveryId() {
        TraceWeaver.i(56191);
        String deliveryId = this.deliveryId;
        TraceWeaver.o(56191);
        return deliveryId;
    }

    public DynamicIconDto getDynamicIconDto() {
        TraceWeaver.i(56239);
        DynamicIconDto dynamicIconDto = this.dynamicIconDto;
        TraceWeaver.o(56239);
        return dynamicIconDto;
    }

    public Long getEndTime() {
        TraceWeaver.i(56219);
        Long endTime = this.endTime;
        TraceWeaver.o(56219);
        return endTime;
    }

    public String getGameIcon() {
        TraceWeaver.i(56229);
        String gameIcon = this.gameIcon;
        TraceWeaver.o(56229);
        return gameIcon;
    }

    public Boolean getJumpState() {
        TraceWeaver.i(56236);
        Boolean jumpState = this.jumpState;
        TraceWeaver.o(56236);
        return jumpState;
    }

    public String getOdsId() {
        TraceWeaver.i(56187);
        String odsId = this.odsId;
        TraceWeaver.o(56187);
        return odsId;
    }

    public String getPicUrl() {
        TraceWeaver.i(56209);
        String picUrl = this.picUrl;
        TraceWeaver.o(56209);
        return picUrl;
    }

    public Long getStartTime() {
        TraceWeaver.i(56217);
        Long startTime = this.startTime;
        TraceWeaver.o(56217);
        return startTime;
    }

    public String getTitle() {
        TraceWeaver.i(56196);
        String title = this.title;
        TraceWeaver.o(56196);
        return title;
    }

    /**
     * String fields are wrapped in single quotes, while numbers, Booleans, the list and the nested
     * object are not. An unset string therefore prints as 'null', which looks the same as the text
     * null.
     */
    public String toString() {
        TraceWeaver.i(56243);
        String text = "ActivityAreaDto{" +
                "picUrl='" + this.picUrl + '\'' +
                ", activityAreaTags=" + this.activityAreaTags +
                ", startTime=" + this.startTime +
                ", endTime=" + this.endTime +
                ", currentTime=" + this.currentTime +
                ", gameIcon='" + this.gameIcon + '\'' +
                ", countDownTime=" + this.countDownTime +
                ", jumpState=" + this.jumpState +
                ", actionParam='" + this.actionParam + '\'' +
                ", actionType=" + this.actionType +
                ", title='" + this.title + '\'' +
                ", deliveryId='" + this.deliveryId + '\'' +
                ", odsId='" + this.odsId + '\'' +
                ", apkGuideJump='" + this.apkGuideJump + '\'' +
                ", dynamicIconDto=" + this.dynamicIconDto +
                '}';
        TraceWeaver.o(56243);
        return text;
    }
}
