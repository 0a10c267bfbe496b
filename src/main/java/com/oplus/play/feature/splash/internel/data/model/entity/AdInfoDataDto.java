/*
 * Mutable holder for one splash-screen ad record, with the fields listed in the class comment. The
 * constructor and every accessor wrap their bodies in a pair of TraceWeaver enter and exit calls.
 * Each pair uses one numeric id that belongs to that method alone. The lists are stored and
 * returned as the same references, so changing a returned list changes this object.
 */
package com.oplus.play.feature.splash.internel.data.model.entity;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

/**
 * 启动页广告实体对象
 * <p>
 * adId 广告id
 * <p>
 * adPos 广告位置
 * <p>
 * exposeBeginUrls 开始曝光上报地址
 * <p>
 * exposeEndUrls 结束曝光上报地址
 * <p>
 * clickUrls 点击上报地址
 * <p>
 * transparent 透传字段
 */
public class AdInfoDataDto {

    private long adId;
    private String adPos;
    private List<String> exposeBeginUrls;
    private List<String> exposeEndUrls;
    private List<String> clickUrls;
    private String transparent;

    /**
     * Leaves adId at 0 and every reference field null until the setters or a deserializer fill
     * them.
     */
    public AdInfoDataDto() {
        TraceWeaver.i(82952);
        TraceWeaver.o(82952);
    }

    /**
     * Keeps all six arguments as given, with no null checks; the three lists are not copied, so
     * the caller and this object share them.
     */
    public AdInfoDataDto(long adId, String adPos, List<String> exposeBeginUrls, List<String> exposeEndUrls,
            List<String> clickUrls, String transparent) {
        TraceWeaver.i(82955);
        this.adId = adId;
        this.adPos = adPos;
        this.exposeBeginUrls = exposeBeginUrls;
        this.exposeEndUrls = exposeEndUrls;
        this.clickUrls = clickUrls;
        this.transparent = transparent;
        TraceWeaver.o(82955);
    }

    public long getAdId() {
        TraceWeaver.i(82960);
        // The value is read into a local first so that the exit trace runs before the return,
        // keeping each enter and exit pair balanced.
        long adId = this.adId;
        TraceWeaver.o(82960);
        return adId;
    }

    public void setAdId(long adId) {
        TraceWeaver.i(82963);
        this.adId = adId;
        TraceWeaver.o(82963);
    }

    public String getAdPos() {
        TraceWeaver.i(82965);
        String adPos = this.adPos;
        TraceWeaver.o(82965);
        return adPos;
    }

    public void setAdPos(String adPos) {
        TraceWeaver.i(82967);
        this.adPos = adPos;
        TraceWeaver.o(82967);
    }

    public List<String> getExposeBeginUrls() {
        TraceWeaver.i(82970);
        // Returns the stored reference itself, which may be null if nothing set it.
        List<String> list = this.exposeBeginUrls;
        TraceWeaver.o(82970);
        return list;
    }

    public void setExposeBeginUrls(List<String> exposeBeginUrls) {
        TraceWeaver.i(82973);
        this.exposeBeginUrls = exposeBeginUrls;
        TraceWeaver.o(82973);
    }

    public List<String> getExposeEndUrls() {
        TraceWeaver.i(82975);
        List<String> list = this.exposeEndUrls;
        TraceWeaver.o(82975);
        return list;
    }

    public void setExposeEndUrls(List<String> exposeEndUrls) {
        TraceWeaver.i(82977);
        this.exposeEndUrls = exposeEndUrls;
        TraceWeaver.o(82977);
    }

    public List<String> getClickUrls() {
        TraceWeaver.i(82979);
        List<String> list = this.clickUrls;
        TraceWeaver.o(82979);
        return list;
    }

    public void setClickUrls(List<String> clickUrls) {
        TraceWeaver.i(82982);
        this.clickUrls = clickUrls;
        TraceWeaver.o(82982);
    }

    public String getTransparent() {
        TraceWeaver.i(82987);
        String transparent = this.transparent;
        TraceWeaver.o(82987);
        return transparent;
    }

    public void setTransparent(String transparent) {
        TraceWeaver.i(82989);
        this.transparent = transparent;
        TraceWeaver.o(82989);
    }

    @Override
    public String toString() {
        TraceWeaver.i(82992);
        // Lists are printed through their own toString, and null fields print as null. The label
        // starts with AdInfoDto, so search logs for that text.
        String result = "AdInfoDto{adId=" + this.adId + ", adPos='" + this.adPos + "', exposeBeginUrls="
                + this.exposeBeginUrls + ", exposeEndUrls=" + this.exposeEndUrls + ", clickUrls=" + this.clickUrls
                + ", transparent='" + this.transparent + "'}";
        TraceWeaver.o(82992);
        return result;
    }
}
