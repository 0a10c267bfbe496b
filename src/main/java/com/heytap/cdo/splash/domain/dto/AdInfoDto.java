/*
 * Holds one ad's numeric id, a position string, three lists of URLs and a transparent string, and
 * is serialized by protostuff using the @Tag field numbers. Getters and setters store and return
 * references directly, and toString prints every field.
 */
package com.heytap.cdo.splash.domain.dto;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class AdInfoDto {
    @Tag(1)
    private long adId;
    @Tag(2)
    private String adPos;
    /**
     * Stays null until set. The getter returns the stored list itself rather than a copy, so
     * changes a caller makes to it show through here.
     */
    @Tag(3)
    private List<String> exposeBeginUrls;
    @Tag(4)
    private List<String> exposeEndUrls;
    @Tag(5)
    private List<String> clickUrls;
    /**
     * Stored and returned unchanged; nothing in this class reads its content.
     */
    @Tag(6)
    private String transparent;

    /**
     * Leaves every list and string null and adId at 0 until setters or deserialization fill them.
     */
    public AdInfoDto() {
        TraceWeaver.i(49620);
        TraceWeaver.o(49620);
    }

    public long getAdId() {
        TraceWeaver.i(49622);
        long adId = this.adId;
        TraceWeaver.o(49622);
        return adId;
    }

    public void setAdId(long adId) {
        TraceWeaver.i(49627);
        this.adId = adId;
        TraceWeaver.o(49627);
    }

    public String getAdPos() {
        TraceWeaver.i(49634);
        String adPos = this.adPos;
        TraceWeaver.o(49634);
        return adPos;
    }

    public void setAdPos(String adPos) {
        TraceWeaver.i(49639);
        this.adPos = adPos;
        TraceWeaver.o(49639);
    }

    public List<String> getExposeBeginUrls() {
        TraceWeaver.i(49646);
        List exposeBeginUrls = this.exposeBeginUrls;
        TraceWeaver.o(49646);
        return exposeBeginUrls;
    }

    /**
     * Keeps the caller's list object, so later edits to that list change this DTO too.
     */
    public void setExposeBeginUrls(List<String> exposeBeginUrls) {
        TraceWeaver.i(49650);
        this.exposeBeginUrls = exposeBeginUrls;
        TraceWeaver.o(49650);
    }

    public List<String> getExposeEndUrls() {
        TraceWeaver.i(49656);
        List exposeEndUrls = this.exposeEndUrls;
        TraceWeaver.o(49656);
        return exposeEndUrls;
    }

    public void setExposeEndUrls(List<String> exposeEndUrls) {
        TraceWeaver.i(49658);
        this.exposeEndUrls = exposeEndUrls;
        TraceWeaver.o(49658);
    }

    public List<String> getClickUrls() {
        TraceWeaver.i(49664);
        List clickUrls = this.clickUrls;
        TraceWeaver.o(49664);
        return clickUrls;
    }

    public void setClickUrls(List<String> clickUrls) {
        TraceWeaver.i(49671);
        this.clickUrls = clickUrls;
        TraceWeaver.o(49671);
    }

    public String getTransparent() {
        TraceWeaver.i(49678);
        String transparent = this.transparent;
        TraceWeaver.o(49678);
        return transparent;
    }

    public void setTransparent(String transparent) {
        TraceWeaver.i(49682);
        this.transparent = transparent;
        TraceWeaver.o(49682);
    }

    /**
     * Quotes adPos and transparent, so a null one prints as 'null'. The lists print through
     * List.toString without quotes: null when unset, [] when empty.
     */
    @Override
    public String toString() {
        TraceWeaver.i(49685);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("AdInfoDto{adId=");
        stringBuilder.append(this.adId);
        stringBuilder.append(", adPos='");
        stringBuilder.append(this.adPos);
        stringBuilder.append('\'');
        stringBuilder.append(", exposeBeginUrls=");
        stringBuilder.append(this.exposeBeginUrls);
        stringBuilder.append(", exposeEndUrls=");
        stringBuilder.append(this.exposeEndUrls);
        stringBuilder.append(", clickUrls=");
        stringBuilder.append(this.clickUrls);
        stringBuilder.append(", transparent='");
        stringBuilder.append(this.transparent);
        stringBuilder.append('\'');
        stringBuilder.append('}');
        String result = stringBuilder.toString();
        TraceWeaver.o(49685);
        return result;
    }
}
