/*
 * Describes one topic banner in a response: its games, a name, picture URL, description, a type
 * and an end flag, tagged 1 to 6 for protostuff. The class only stores and returns values and sets
 * no defaults, so every field is null until its setter runs. Each accessor wraps its body in
 * TraceWeaver.i and TraceWeaver.o calls sharing one number.
 */
package com.heytap.instant.game.web.proto.gamelist.rsp;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

/**
 * @Description : 专题横幅返回参数
 */
public class TopicBannerRsp {
    /**
     * Tags here follow declaration order, while ResourceListRsp puts games at tag 2 and type at
     * tag 1, so the two layouts differ on the wire even though their fields overlap.
     */
    @Tag(1)
    private List<Game> games;
    @Tag(2)
    private String name;
    @Tag(3)
    private String picUrl;
    @Tag(4)
    private String desc;
    @Tag(5)
    private Integer type;
    /**
     * 是否是最后一条数据
     */
    @Tag(6)
    private Boolean end;

    public void setDesc(String desc) {
        TraceWeaver.i(66743);
        this.desc = desc;
        TraceWeaver.o(66743);
    }

    public void setEnd(Boolean end) {
        TraceWeaver.i(66733);
        this.end = end;
        TraceWeaver.o(66733);
    }

    /**
     * Keeps the caller's list reference; no copy is made.
     */
    public void setGames(List<Game> games) {
        TraceWeaver.i(66737);
        this.games = games;
        TraceWeaver.o(66737);
    }

    public void setName(String name) {
        TraceWeaver.i(66739);
        this.name = name;
        TraceWeaver.o(66739);
    }

    public void setPicUrl(String picUrl) {
        TraceWeaver.i(66741);
        this.picUrl = picUrl;
        TraceWeaver.o(66741);
    }

    public void setType(Integer type) {
        TraceWeaver.i(66735);
        this.type = type;
        TraceWeaver.o(66735);
    }

    public TopicBannerRsp() {
        TraceWeaver.i(66731);
        TraceWeaver.o(66731);
    }

    public String getDesc() {
        TraceWeaver.i(66742);
        String desc = this.desc;
        TraceWeaver.o(66742);
        return desc;
    }

    public Boolean getEnd() {
        TraceWeaver.i(66732);
        Boolean end = this.end;
        TraceWeaver.o(66732);
        return end;
    }

    public List<Game> getGames() {
        TraceWeaver.i(66736);
        List<Game> games = this.games;
        TraceWeaver.o(66736);
        return games;
    }

    public String getName() {
        TraceWeaver.i(66738);
        String name = this.name;
        TraceWeaver.o(66738);
        return name;
    }

    public String getPicUrl() {
        TraceWeaver.i(66740);
        String picUrl = this.picUrl;
        TraceWeaver.o(66740);
        return picUrl;
    }

    public Integer getType() {
        TraceWeaver.i(66734);
        Integer type = this.type;
        TraceWeaver.o(66734);
        return type;
    }

    @Override
    public String toString() {
        // Prints games, name, picUrl, desc and type in that order, quoting the strings; end is not
        // part of the output, so two banners that differ only in end print the same text.
        TraceWeaver.i(66744);
        StringBuilder sb = new StringBuilder();
        sb.append("TopicBannerRsp{");
        sb.append("games=");
        sb.append(this.games);
        sb.append(", name='");
        sb.append(this.name);
        sb.append("'");
        sb.append(", picUrl='");
        sb.append(this.picUrl);
        sb.append("'");
        sb.append(", desc='");
        sb.append(this.desc);
        sb.append("'");
        sb.append(", type=");
        sb.append(this.type);
        sb.append('}');
        String s = sb.toString();
        TraceWeaver.o(66744);
        return s;
    }
}
