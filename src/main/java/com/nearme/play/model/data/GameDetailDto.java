/*
 * Holds a flat set of descriptive values for one entry as a mutable bean built on ResourceDto:
 * text, counts, ranks, lists, a price and age bounds. Callers create it with the no-argument
 * constructor, fill it through setters, and read it back through getters. No method validates,
 * derives or combines values; each setter stores its argument as given and each getter returns the
 * field as stored. Most methods bracket their work with TraceWeaver.i and TraceWeaver.o, passing
 * one number per method. Fields left unset keep Java defaults: null for object fields and 0 for
 * int fields.
 */
package com.nearme.play.model.data;

import com.nearme.play.card.base.dto.model.ResourceDto;
import com.dalreren.perftest.trace.TraceWeaver;

import java.math.BigDecimal;
import java.util.List;

public class GameDetailDto extends ResourceDto {
    /**
     * maxAge and minAge are boxed Integer, so null stays distinct from 0, but unboxing a null into
     * an int throws NullPointerException. Nothing here checks that minAge is at most maxAge, so
     * min 18 with max 12 is stored unchanged.
     */
    private Integer maxAge;
    private Integer minAge;
    private String reserveText;
    private String updateDesc;
    /**
     * The int counters and ranks start at 0 when never set, so a read of 0 cannot tell "not set"
     * from a real zero.
     */
    private int stars;
    private int level;
    private int installs;
    private String title;
    private String developer;
    private String pkgName;
    private String version;
    private String sourceUrl;
    /**
     * tags holds NoticeDto2 objects, each carrying content, time and author strings, rather than
     * plain tag strings.
     */
    private List<NoticeDto2> tags;
    private List<String> features;
    private int sortOrder;
    private String summary;
    private String videoUrl;
    private int reviewCount;
    private int downloadCount;
    private int rank;
    private String sizeText;
    private String icon;
    private String banner;
    private int status;
    /**
     * price may be null. Because BigDecimal.equals also compares scale, 2.0 and 2.00 are not equal
     * under equals. Use compareTo to compare amounts.
     */
    private BigDecimal price;
    private String language;
    private String tagline;
    private List<String> screenshots;
    private int weight;
    private int duration;

    public void setLanguage(String language) {
        // Each method passes the same number to i on entry and to o on exit, and the numbers
        // differ between methods. Give any new accessor a matched pair in the same way.
        TraceWeaver.i(134172);
        this.language = language;
        TraceWeaver.o(134172);
    }

    /**
     * Stores the caller's list reference, not a copy, so later changes made through that list are
     * seen by this object.
     */
    public void setScreenshots(List<String> screenshots) {
        TraceWeaver.i(134178);
        this.screenshots = screenshots;
        TraceWeaver.o(134178);
    }

    public void setStatus(int status) {
        TraceWeaver.i(134163);
        this.status = status;
        TraceWeaver.o(134163);
    }

    public void setIcon(String icon) {
        TraceWeaver.i(134155);
        this.icon = icon;
        TraceWeaver.o(134155);
    }

    public void setSummary(String summary) {
        TraceWeaver.i(134153);
        this.summary = summary;
        TraceWeaver.o(134153);
    }

    public void setDownloadCount(int downloadCount) {
        TraceWeaver.i(134127);
        this.downloadCount = downloadCount;
        TraceWeaver.o(134127);
    }

    /**
     * A null price is accepted and stored.
     */
    public void setPrice(BigDecimal price) {
        TraceWeaver.i(134166);
        this.price = price;
        TraceWeaver.o(134166);
    }

    public void setReviewCount(int reviewCount) {
        TraceWeaver.i(134130);
        this.reviewCount = reviewCount;
        TraceWeaver.o(134130);
    }

    public void setSortOrder(int sortOrder) {
        TraceWeaver.i(134141);
        this.sortOrder = sortOrder;
        TraceWeaver.o(134141);
    }

    public void setDuration(int duration) {
        TraceWeaver.i(134133);
        this.duration = duration;
        TraceWeaver.o(134133);
    }

    public void setWeight(int weight) {
        TraceWeaver.i(134135);
        this.weight = weight;
        TraceWeaver.o(134135);
    }

    public void setVideoUrl(String videoUrl) {
        TraceWeaver.i(134137);
        this.videoUrl = videoUrl;
        TraceWeaver.o(134137);
    }

    public void setRank(int rank) {
        TraceWeaver.i(134123);
        this.rank = rank;
        TraceWeaver.o(134123);
    }

    public void setReserveText(String reserveText) {
        TraceWeaver.i(134143);
        this.reserveText = reserveText;
        TraceWeaver.o(134143);
    }

    public void setPkgName(String pkgName) {
        TraceWeaver.i(134160);
        this.pkgName = pkgName;
        TraceWeaver.o(134160);
    }

    /**
     * Accepts null, which leaves the bound unset rather than 0.
     */
    public void setMaxAge(Integer maxAge) {
        TraceWeaver.i(134170);
        this.maxAge = maxAge;
        TraceWeaver.o(134170);
    }

    public void setMinAge(Integer minAge) {
        TraceWeaver.i(134168);
        this.minAge = minAge;
        TraceWeaver.o(134168);
    }

    public void setTagline(String tagline) {
        TraceWeaver.i(134176);
        this.tagline = tagline;
        TraceWeaver.o(134176);
    }

    public void setSourceUrl(String sourceUrl) {
        TraceWeaver.i(134189);
        this.sourceUrl = sourceUrl;
        TraceWeaver.o(134189);
    }

    public void setVersion(String version) {
        TraceWeaver.i(134151);
        this.version = version;
        TraceWeaver.o(134151);
    }

    public void setTitle(String title) {
        TraceWeaver.i(134145);
        this.title = title;
        TraceWeaver.o(134145);
    }

    public void setUpdateDesc(String updateDesc) {
        TraceWeaver.i(134174);
        this.updateDesc = updateDesc;
        TraceWeaver.o(134174);
    }

    public void setLevel(int level) {
        TraceWeaver.i(134182);
        this.level = level;
        TraceWeaver.o(134182);
    }

    public void setInstalls(int installs) {
        TraceWeaver.i(134187);
        this.installs = installs;
        TraceWeaver.o(134187);
    }

    public void setStars(int stars) {
        TraceWeaver.i(134185);
        this.stars = stars;
        TraceWeaver.o(134185);
    }

    /**
     * Keeps the caller's list itself, so adding to it afterwards also changes what getTags
     * returns.
     */
    public void setTags(List<NoticeDto2> tags) {
        TraceWeaver.i(134191);
        this.tags = tags;
        TraceWeaver.o(134191);
    }

    public void setDeveloper(String developer) {
        TraceWeaver.i(134147);
        this.developer = developer;
        TraceWeaver.o(134147);
    }

    public void setSizeText(String sizeText) {
        TraceWeaver.i(134149);
        this.sizeText = sizeText;
        TraceWeaver.o(134149);
    }

    public void setFeatures(List<String> features) {
        TraceWeaver.i(134139);
        this.features = features;
        TraceWeaver.o(134139);
    }

    public void setBanner(String banner) {
        TraceWeaver.i(134157);
        this.banner = banner;
        TraceWeaver.o(134157);
    }

    /**
     * No field is initialised here; the constructor only makes its paired TraceWeaver calls.
     */
    public GameDetailDto() {
        TraceWeaver.i(134121);
        TraceWeaver.o(134121);
    }

    /**
     * getIcon and getPrice return their fields directly, without the TraceWeaver calls the other
     * getters make.
     */
    public String getIcon() {
        return icon;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public String getTitle() {
        TraceWeaver.i(134144);
        // The field is read into a local before o is called, so the value returned is the one read
        // while the method was still bracketed.
        String title = this.title;
        TraceWeaver.o(134144);
        return title;
    }

    public String getUpdateDesc() {
        TraceWeaver.i(134173);
        String updateDesc = this.updateDesc;
        TraceWeaver.o(134173);
        return updateDesc;
    }

    /**
     * Returns the held list itself, or null if setTags was never called.
     */
    public List<NoticeDto2> getTags() {
        TraceWeaver.i(134190);
        List<NoticeDto2> list = this.tags;
        TraceWeaver.o(134190);
        return list;
    }

    public String getDeveloper() {
        TraceWeaver.i(134146);
        String developer = this.developer;
        TraceWeaver.o(134146);
        return developer;
    }

    /**
     * Returns 0 when setStatus was never called.
     */
    public int getStatus() {
        TraceWeaver.i(134161);
        int i = this.status;
        TraceWeaver.o(134161);
        return i;
    }

    public int getReviewCount() {
        TraceWeaver.i(134131);
        int i = this.reviewCount;
        TraceWeaver.o(134131);
        return i;
    }

    public int getSortOrder() {
        TraceWeaver.i(134140);
        int i = this.sortOrder;
        TraceWeaver.o(134140);
        return i;
    }

    public String getVideoUrl() {
        TraceWeaver.i(134136);
        String videoUrl = this.videoUrl;
        TraceWeaver.o(134136);
        return videoUrl;
    }

    public int getRank() {
        TraceWeaver.i(134125);
        int i = this.rank;
        TraceWeaver.o(134125);
        return i;
    }

    public String getReserveText() {
        TraceWeaver.i(134142);
        String reserveText = this.reserveText;
        TraceWeaver.o(134142);
        return reserveText;
    }
}
