/*
 * Holds one mask ad's data as a plain bean: display window times, ids, URLs, show flags and a type
 * code, each read or written through a getter or setter. Every method except hashCode brackets its
 * work with a TraceWeaver.i/o pair sharing one number, and returns only after the exit mark.
 * Identity rests on contentId alone, and isMaskType sorts items by comparing type with the class
 * constant.
 */
package com.oplus.play.middleware.comp.common.module.data.ad;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.util.DateUtils2;

import java.util.Date;
import java.util.Objects;

/**
 * 遮罩广告数据类
 */
public class MaskContentDto {

    /**
     * Start and end of the item's window. toString passes them to new Date(long), so they are read
     * as epoch milliseconds, and an unset 0 prints as the epoch date.
     */
    private long startTime;
    private long endTime;
    /**遮罩广告id */
    private Long contentId;
    /** 入口Id */
    private String entranceId;
    private String odsId;
    private String experimentId;

    /**
     * Same millisecond form as the window times. It is only stored and printed here, never
     * compared with them.
     */
    private long lastShowTime;

    /** 类型，其中4为TYPE_RETURN_USER_TIP */
    private Integer type;

    /** 跳转链接 */
    private String jumpUrl;

    /** 展示地址 */
    private String showUrl;

    /**
     * Boxed flags, so each stays null until set, and callers that unbox getShow or getSave must
     * expect that.
     */
    private Boolean isShow;
    private Boolean isSave;
    private int showRateType;

    /**
     * Assigned 4 when the class loads, in the static block below. isMaskType compares type against
     * it.
     */
    public static int TYPE_RETURN_USER_TIP;

    static {
        TraceWeaver.i(109886);
        TYPE_RETURN_USER_TIP = 4;
        TraceWeaver.o(109886);
    }

    public MaskContentDto() {
        TraceWeaver.i(109823);
        TraceWeaver.o(109823);
    }

    public Long getContentId() {
        TraceWeaver.i(109862);
        // Each getter copies its field into a local so the TraceWeaver exit mark runs before the
        // value is returned.
        Long contentId = this.contentId;
        TraceWeaver.o(109862);
        return contentId;
    }

    public long getEndTime() {
        TraceWeaver.i(109849);
        long endTime = this.endTime;
        TraceWeaver.o(109849);
        return endTime;
    }

    public String getEntranceId() {
        TraceWeaver.i(109858);
        String entranceId = this.entranceId;
        TraceWeaver.o(109858);
        return entranceId;
    }

    public String getExperimentId() {
        TraceWeaver.i(109865);
        String experimentId = this.experimentId;
        TraceWeaver.o(109865);
        return experimentId;
    }

    public String getJumpUrl() {
        TraceWeaver.i(109841);
        String jumpUrl = this.jumpUrl;
        TraceWeaver.o(109841);
        return jumpUrl;
    }

    public long getLastShowTime() {
        TraceWeaver.i(109827);
        long lastShowTime = this.lastShowTime;
        TraceWeaver.o(109827);
        return lastShowTime;
    }

    public String getOdsId() {
        TraceWeaver.i(109855);
        String odsId = this.odsId;
        TraceWeaver.o(109855);
        return odsId;
    }

    public Boolean getSave() {
        TraceWeaver.i(109832);
        Boolean isSave = this.isSave;
        TraceWeaver.o(109832);
        return isSave;
    }

    public Boolean getShow() {
        TraceWeaver.i(109834);
        Boolean isShow = this.isShow;
        TraceWeaver.o(109834);
        return isShow;
    }

    public int getShowRateType() {
        TraceWeaver.i(109829);
        int showRateType = this.showRateType;
        TraceWeaver.o(109829);
        return showRateType;
    }

    public String getShowUrl() {
        TraceWeaver.i(109836);
        String showUrl = this.showUrl;
        TraceWeaver.o(109836);
        return showUrl;
    }

    public long getStartTime() {
        TraceWeaver.i(109844);
        long startTime = this.startTime;
        TraceWeaver.o(109844);
        return startTime;
    }

    public Integer getType() {
        TraceWeaver.i(109838);
        Integer type = this.type;
        TraceWeaver.o(109838);
        return type;
    }

    public void setContentId(Long contentId) {
        TraceWeaver.i(109864);
        this.contentId = contentId;
        TraceWeaver.o(109864);
    }

    public void setEndTime(long endTime) {
        TraceWeaver.i(109853);
        this.endTime = endTime;
        TraceWeaver.o(109853);
    }

    public void setEntranceId(String entranceId) {
        TraceWeaver.i(109861);
        this.entranceId = entranceId;
        TraceWeaver.o(109861);
    }

    public void setExperimentId(String experimentId) {
        TraceWeaver.i(109867);
        this.experimentId = experimentId;
        TraceWeaver.o(109867);
    }

    public void setJumpUrl(String jumpUrl) {
        TraceWeaver.i(109842);
        this.jumpUrl = jumpUrl;
        TraceWeaver.o(109842);
    }

    public void setLastShowTime(long lastShowTime) {
        TraceWeaver.i(109828);
        this.lastShowTime = lastShowTime;
        TraceWeaver.o(109828);
    }

    public void setOdsId(String odsId) {
        TraceWeaver.i(109857);
        this.odsId = odsId;
        TraceWeaver.o(109857);
    }

    public void setSave(Boolean save) {
        TraceWeaver.i(109833);
        isSave = save;
        TraceWeaver.o(109833);
    }

    public void setShow(Boolean show) {
        TraceWeaver.i(109835);
        isShow = show;
        TraceWeaver.o(109835);
    }

    public void setShowRateType(int showRateType) {
        TraceWeaver.i(109831);
        this.showRateType = showRateType;
        TraceWeaver.o(109831);
    }

    public void setShowUrl(String showUrl) {
        TraceWeaver.i(109837);
        this.showUrl = showUrl;
        TraceWeaver.o(109837);
    }

    public void setStartTime(long startTime) {
        TraceWeaver.i(109847);
        this.startTime = startTime;
        TraceWeaver.o(109847);
    }

    public void setType(Integer type) {
        TraceWeaver.i(109839);
        this.type = type;
        TraceWeaver.o(109839);
    }

    @Override
    public boolean equals(Object o) {
        TraceWeaver.i(109874);
        if (this == o) {
            // Each return path calls TraceWeaver.o with the same number as the entry call, so
            // every entry mark gets its exit.
            TraceWeaver.o(109874);
            return true;
        }
        // Uses getClass rather than instanceof, so a subclass instance never equals a
        // MaskContentDto, even with the same contentId.
        if (o == null || getClass() != o.getClass()) {
            TraceWeaver.o(109874);
            return false;
        }

        MaskContentDto that = (MaskContentDto) o;

        // Only contentId decides equality. Two items that differ in every other field are equal if
        // their ids match, and two null ids count as equal too.
        boolean equal = Objects.equals(getContentId(), that.getContentId());
        TraceWeaver.o(109874);
        return equal;
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing contentId alone, with 0 for null. Equal items therefore share
        // a hash, and a HashSet keeps one item per contentId.
        return contentId == null ? 0 : contentId.hashCode();
    }

    @Override
    public String toString() {
        TraceWeaver.i(109869);
        // Lists only the three times, contentId, isShow and showRateType, leaving out the ids,
        // URLs and type. Each time goes through DateUtils2.formatDateSlash.
        String result = "MaskContentDto{" +
                "startTime=" + DateUtils2.formatDateSlash(new Date(startTime)) +
                ", endTime=" + DateUtils2.formatDateSlash(new Date(endTime)) +
                ", contentId=" + contentId +
                ", isShow=" + isShow +
                ", showRateType=" + showRateType +
                ", lastShowTime=" + DateUtils2.formatDateSlash(new Date(lastShowTime)) +
                '}';
        TraceWeaver.o(109869);
        return result;
    }

    public boolean isMaskType() {
        TraceWeaver.i(109881);
        // type is unboxed for the int comparison, so a null type throws NullPointerException and
        // must be set first. Example: type 4 gives false, type 1 gives true.
        boolean maskType = TYPE_RETURN_USER_TIP != type;
        TraceWeaver.o(109881);
        return maskType;
    }
}
