/*
 * Carries one mask content item: display and jump urls, a type, a show window given by startTime
 * and endTime, a show rate type, the last show time and several ids. Accessors read and write
 * fields directly with no checks. Identity rests on contentId alone: equals compares only
 * contentId and hashCode is derived from it, so two items with different urls or times but one
 * contentId are equal, which decides how they behave as set members or map keys. toString formats
 * the three time fields through DateFormatter and leaves the rest out.
 */
package com.nearme.play.module.others.ad;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.Date;
import java.util.Objects;

import xg.DateFormatter;

public class MaskContentDto {
    /**
     * Epoch milliseconds, since toString passes it to new Date; it stays 0 until set.
     */
    private long lastShowTime;
    /**
     * isSave and isShow are boxed, so they start null and their getters can return null.
     */
    private Boolean isSave;
    private Boolean isShow;

    private String showUrl;
    /**
     * Boxed and null until setType; isMaskType unboxes it.
     */
    private Integer type;
    private String jumpUrl;
    private long endTime;
    private String odsId;
    private String entranceId;

    /**
     * startTime and endTime are epoch milliseconds, as toString turns them into Date objects.
     */
    private long startTime;
    /**
     * The only field read by equals and hashCode.
     */
    private Long contentId;
    private String experimentId;

    /**
     * Primitive, so it reads 0 when never set.
     */
    private int showRateType;

    /**
     * Assigned once in the static block below; it is not final, and isMaskType compares type
     * against whatever value it holds.
     */
    public static int TYPE_RETURN_USER_TIP;///回流用户召回引导

    static {
        TraceWeaver.i(130797);
        TYPE_RETURN_USER_TIP = 4;
        TraceWeaver.o(130797);
    }

    public MaskContentDto() {
        TraceWeaver.i(130767);
        TraceWeaver.o(130767);
    }

    public Long getContentId() {
        TraceWeaver.i(130790);
        Long contentId = this.contentId;
        TraceWeaver.o(130790);
        return contentId;
    }

    public long getEndTime() {
        TraceWeaver.i(130784);
        long endTime = this.endTime;
        TraceWeaver.o(130784);
        return endTime;
    }

    public String getEntranceId() {
        TraceWeaver.i(130788);
        String entranceId = this.entranceId;
        TraceWeaver.o(130788);
        return entranceId;
    }

    public String getExperimentId() {
        TraceWeaver.i(130792);
        String experimentId = this.experimentId;
        TraceWeaver.o(130792);
        return experimentId;
    }

    public String getJumpUrl() {
        TraceWeaver.i(130780);
        String jumpUrl = this.jumpUrl;
        TraceWeaver.o(130780);
        return jumpUrl;
    }

    public long getLastShowTime() {
        TraceWeaver.i(130768);
        long lastShowTime = this.lastShowTime;
        TraceWeaver.o(130768);
        return lastShowTime;
    }

    public String getOdsId() {
        TraceWeaver.i(130786);
        String odsId = this.odsId;
        TraceWeaver.o(130786);
        return odsId;
    }

    public Boolean getSave() {
        TraceWeaver.i(130772);
        Boolean isSave = this.isSave;
        TraceWeaver.o(130772);
        return isSave;
    }

    public Boolean getShow() {
        TraceWeaver.i(130774);
        Boolean isShow = this.isShow;
        TraceWeaver.o(130774);
        return isShow;
    }

    public int getShowRateType() {
        TraceWeaver.i(130770);
        int showRateType = this.showRateType;
        TraceWeaver.o(130770);
        return showRateType;
    }

    public String getShowUrl() {
        TraceWeaver.i(130776);
        String showUrl = this.showUrl;
        TraceWeaver.o(130776);
        return showUrl;
    }

    public long getStartTime() {
        TraceWeaver.i(130782);
        long startTime = this.startTime;
        TraceWeaver.o(130782);
        return startTime;
    }

    public Integer getType() {
        TraceWeaver.i(130778);
        Integer type = this.type;
        TraceWeaver.o(130778);
        return type;
    }

    /**
     * Returns true for every type except TYPE_RETURN_USER_TIP; with that constant at 4, type 4
     * gives false and type 1 gives true.
     */
    public boolean isMaskType() {
        TraceWeaver.i(130796);
        // intValue on a null type throws NullPointerException, so setType must run before this.
        boolean z = TYPE_RETURN_USER_TIP != type.intValue();
        TraceWeaver.o(130796);
        return z;
    }

    public void setContentId(Long contentId) {
        TraceWeaver.i(130791);
        this.contentId = contentId;
        TraceWeaver.o(130791);
    }

    public void setEndTime(long endTime) {
        TraceWeaver.i(130785);
        this.endTime = endTime;
        TraceWeaver.o(130785);
    }

    public void setEntranceId(String entranceId) {
        TraceWeaver.i(130789);
        this.entranceId = entranceId;
        TraceWeaver.o(130789);
    }

    public void setExperimentId(String experimentId) {
        TraceWeaver.i(130793);
        this.experimentId = experimentId;
        TraceWeaver.o(130793);
    }

    public void setJumpUrl(String jumpUrl) {
        TraceWeaver.i(130781);
        this.jumpUrl = jumpUrl;
        TraceWeaver.o(130781);
    }

    public void setLastShowTime(long lastShowTime) {
        TraceWeaver.i(130769);
        this.lastShowTime = lastShowTime;
        TraceWeaver.o(130769);
    }

    public void setOdsId(String odsId) {
        TraceWeaver.i(130787);
        this.odsId = odsId;
        TraceWeaver.o(130787);
    }

    public void setSave(Boolean isSave) {
        TraceWeaver.i(130773);
        this.isSave = isSave;
        TraceWeaver.o(130773);
    }

    public void setShow(Boolean isShow) {
        TraceWeaver.i(130775);
        this.isShow = isShow;
        TraceWeaver.o(130775);
    }

    public void setShowRateType(int showRateType) {
        TraceWeaver.i(130771);
        this.showRateType = showRateType;
        TraceWeaver.o(130771);
    }

    public void setShowUrl(String showUrl) {
        TraceWeaver.i(130777);
        this.showUrl = showUrl;
        TraceWeaver.o(130777);
    }

    public void setStartTime(long startTime) {
        TraceWeaver.i(130783);
        this.startTime = startTime;
        TraceWeaver.o(130783);
    }

    public void setType(Integer type) {
        TraceWeaver.i(130779);
        this.type = type;
        TraceWeaver.o(130779);
    }

    @Override
    public String toString() {
        TraceWeaver.i(130794);
        StringBuilder builder = new StringBuilder();
        // Only startTime, endTime, contentId, isShow, showRateType and lastShowTime are printed;
        // urls, type and the other ids are left out.
        builder.append("MaskContentDto{startTime=");
        builder.append(DateFormatter.format(new Date(startTime)));
        builder.append(", endTime=");
        builder.append(DateFormatter.format(new Date(endTime)));
        builder.append(", contentId=");
        builder.append(contentId);
        builder.append(", isShow=");
        builder.append(isShow);
        builder.append(", showRateType=");
        builder.append(showRateType);
        builder.append(", lastShowTime=");
        // An unset lastShowTime of 0 formats as the epoch date.
        builder.append(DateFormatter.format(new Date(lastShowTime)));
        builder.append('}');
        String result = builder.toString();
        TraceWeaver.o(130794);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        TraceWeaver.i(130795);
        // The same reference returns true before the class and contentId checks.
        if (this == o) {
            TraceWeaver.o(130795);
            return true;
        }
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // MaskContentDto, even with the same contentId.
        if (o == null || getClass() != o.getClass()) {
            TraceWeaver.o(130795);
            return false;
        }
        // Two objects are equal only when their contentIds are equal; two null contentIds count
        // as equal. hashCode is derived from contentId alone, so equal objects share a hash bucket.
        boolean equals = Objects.equals(getContentId(), ((MaskContentDto) o).getContentId());
        TraceWeaver.o(130795);
        return equals;
    }

    @Override
    public int hashCode() {
        // Null maps to 0, otherwise Long.hashCode is used, matching equals; for example contentId
        // 5 hashes to 5.
        return contentId == null ? 0 : contentId.hashCode();
    }
}
