/*
 * Holds the data of one game card as a ResourceDto subclass: a list of GameDto items plus text,
 * image, link, status and ordering fields. Each shown accessor does its single read or write
 * between TraceWeaver.i and TraceWeaver.o calls that share one number. The getters copy the field
 * to a local before the o call. The class defines no equals or hashCode of its own, so any
 * comparison comes from ResourceDto or Object.
 */
package com.nearme.play.model.data;

import com.nearme.play.card.base.dto.model.ResourceDto;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

/**
 * The primitive fields type and count start at 0. The boxed ones, timestamp, sortOrder, position
 * and status, start null and can be set back to null, so a caller must check them before unboxing
 * to avoid a NullPointerException.
 */
public class GameCardDto3 extends ResourceDto {
    private String logo;
    private String bannerUrl;
    private String badge;
    private String coverUrl;
    private String remark;
    private int type;
    private Long timestamp;
    private Integer sortOrder;
    private String title;
    private List<GameDto> games;

    private int count;

    private String subtitle;

    private String desc;

    private String extra;

    private String content;

    private String detail;

    private String link;

    private String tag;

    private String icon;

    private String jumpUrl;

    private String scheme;

    private String label;

    private Integer position;

    private Integer status;

    /**
     * count is stored as given and is never checked against the size of games, so the two can
     * differ.
     */
    public void setCount(int count) {
        TraceWeaver.i(133884);
        this.count = count;
        TraceWeaver.o(133884);
    }

    public void setSubtitle(String subtitle) {
        TraceWeaver.i(133888);
        this.subtitle = subtitle;
        TraceWeaver.o(133888);
    }

    /**
     * Returns the boxed status, which is null until setStatus is called with a value; assigning
     * that null to an int throws NullPointerException.
     */
    public Integer getStatus() {
        TraceWeaver.i(133897);
        Integer integer = status;
        TraceWeaver.o(133897);
        return integer;
    }

    public void setStatus(Integer status) {
        TraceWeaver.i(133895);
        this.status = status;
        TraceWeaver.o(133895);
    }

    /**
     * Only stores the value; this class never sorts games by it.
     */
    public void setSortOrder(Integer sortOrder) {
        TraceWeaver.i(133932);
        this.sortOrder = sortOrder;
        TraceWeaver.o(133932);
    }

    public void setIcon(String icon) {
        TraceWeaver.i(133892);
        this.icon = icon;
        TraceWeaver.o(133892);
    }

    public void setJumpUrl(String jumpUrl) {
        TraceWeaver.i(133898);
        this.jumpUrl = jumpUrl;
        TraceWeaver.o(133898);
    }

    public void setLabel(String label) {
        TraceWeaver.i(133900);
        this.label = label;
        TraceWeaver.o(133900);
    }

    public void setScheme(String scheme) {
        TraceWeaver.i(133904);
        this.scheme = scheme;
        TraceWeaver.o(133904);
    }

    public void setDetail(String detail) {
        TraceWeaver.i(133941);
        this.detail = detail;
        TraceWeaver.o(133941);
    }

    public void setContent(String content) {
        TraceWeaver.i(133939);
        this.content = content;
        TraceWeaver.o(133939);
    }

    public void setTag(String tag) {
        TraceWeaver.i(133891);
        this.tag = tag;
        TraceWeaver.o(133891);
    }

    public void setExtra(String extra) {
        TraceWeaver.i(133910);
        this.extra = extra;
        TraceWeaver.o(133910);
    }

    /**
     * Stores the caller's list reference directly, so later changes to that list show through
     * getGames, and a null is kept as null.
     */
    public void setGames(List<GameDto> games) {
        TraceWeaver.i(133930);
        this.games = games;
        TraceWeaver.o(133930);
    }

    public void setLink(String link) {
        TraceWeaver.i(133912);
        this.link = link;
        TraceWeaver.o(133912);
    }

    public void setDesc(String desc) {
        TraceWeaver.i(133907);
        this.desc = desc;
        TraceWeaver.o(133907);
    }

    public void setTitle(String title) {
        TraceWeaver.i(133928);
        this.title = title;
        TraceWeaver.o(133928);
    }

    public void setLogo(String logo) {
        TraceWeaver.i(133914);
        this.logo = logo;
        TraceWeaver.o(133914);
    }

    public void setBannerUrl(String bannerUrl) {
        TraceWeaver.i(133916);
        this.bannerUrl = bannerUrl;
        TraceWeaver.o(133916);
    }

    public void setBadge(String badge) {
        TraceWeaver.i(133918);
        this.badge = badge;
        TraceWeaver.o(133918);
    }

    public void setCoverUrl(String coverUrl) {
        TraceWeaver.i(133920);
        this.coverUrl = coverUrl;
        TraceWeaver.o(133920);
    }

    public void setPosition(Integer position) {
        TraceWeaver.i(133886);
        this.position = position;
        TraceWeaver.o(133886);
    }

    public void setRemark(String remark) {
        TraceWeaver.i(133922);
        this.remark = remark;
        TraceWeaver.o(133922);
    }

    /**
     * Writes the field type despite its name, so a search for setType will not find this setter.
     */
    public void setType2(int type) {
        TraceWeaver.i(133924);
        this.type = type;
        TraceWeaver.o(133924);
    }

    /**
     * Takes a boxed Long, so null is kept as a state distinct from 0.
     */
    public void setTimestamp(Long timestamp) {
        TraceWeaver.i(133926);
        this.timestamp = timestamp;
        TraceWeaver.o(133926);
    }

    /**
     * Sets nothing, so every field keeps its default value until a setter runs.
     */
    public GameCardDto3() {
        TraceWeaver.i(133883);
        TraceWeaver.o(133883);
    }

    public String getTag() {
        TraceWeaver.i(133890);
        String result = tag;
        TraceWeaver.o(133890);
        return result;
    }

    public List<GameDto> getGames() {
        TraceWeaver.i(133931);
        List<GameDto> list = games;
        TraceWeaver.o(133931);
        return list;
    }

    /**
     * Returns 0 when setCount was never called.
     */
    public int getCount() {
        TraceWeaver.i(133885);
        int i = count;
        TraceWeaver.o(133885);
        return i;
    }

    public String getSubtitle() {
        TraceWeaver.i(133889);
        String result = subtitle;
        TraceWeaver.o(133889);
        return result;
    }

    public String getDesc() {
        TraceWeaver.i(133908);
        String result = desc;
        TraceWeaver.o(133908);
        return result;
    }

    public String getContent() {
        TraceWeaver.i(133940);
        String result = content;
        TraceWeaver.o(133940);
        return result;
    }

    public String getDetail() {
        TraceWeaver.i(133942);
        String result = detail;
        TraceWeaver.o(133942);
        return result;
    }

}
