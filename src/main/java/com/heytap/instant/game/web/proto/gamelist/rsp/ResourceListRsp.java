/*
 * Holds one resource list returned to a client: a list type, its games, a name, picture URL,
 * description, an end flag and an odsId. Each field has a protostuff @Tag number that fixes its
 * slot in the serialized form, so the numbers must stay unique and unchanged. Every accessor and
 * the constructor wrap their body in TraceWeaver.i and TraceWeaver.o calls that share one number
 * per method. No method checks or converts what it stores.
 */
package com.heytap.instant.game.web.proto.gamelist.rsp;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

/**
 * @Description : 资源列表-响应 包含游戏列表
 */
public class ResourceListRsp {
    /**
     * 类型
     */
    @Tag(1)
    private Integer listType;
    /**
     * 游戏数据
     */
    @Tag(2)
    private List<Game> games;
    /**
     * 名称
     */
    @Tag(3)
    private String name;
    /**
     * 图片
     */
    @Tag(4)
    private String picUrl;
    /**
     * 描述
     */
    @Tag(5)
    private String desc;

    /**
     * 是否是最后一条数据
     */
    @Tag(6)
    private Boolean end;

    /**
     * Defaults to "-1" here and again in the constructor, so a response whose odsId is never set
     * still carries "-1" rather than null.
     */
    @Tag(7)
    private String odsId = "-1";

    public void setDesc(String desc) {
        TraceWeaver.i(65539);
        this.desc = desc;
        TraceWeaver.o(65539);
    }

    public void setEnd(Boolean end) {
        TraceWeaver.i(65541);
        this.end = end;
        TraceWeaver.o(65541);
    }

    /**
     * Stores the list reference as given and makes no copy, so later changes to the caller's list
     * show up in this response.
     */
    public void setGames(List<Game> games) {
        TraceWeaver.i(65533);
        this.games = games;
        TraceWeaver.o(65533);
    }

    public void setListType(Integer listType) {
        TraceWeaver.i(65531);
        this.listType = listType;
        TraceWeaver.o(65531);
    }

    public void setName(String name) {
        TraceWeaver.i(65535);
        this.name = name;
        TraceWeaver.o(65535);
    }

    public void setOdsId(String odsId) {
        TraceWeaver.i(65529);
        this.odsId = odsId;
        TraceWeaver.o(65529);
    }

    public void setPicUrl(String picUrl) {
        TraceWeaver.i(65537);
        this.picUrl = picUrl;
        TraceWeaver.o(65537);
    }

    public String getDesc() {
        TraceWeaver.i(65538);
        String desc = this.desc;
        TraceWeaver.o(65538);
        return desc;
    }

    public Boolean getEnd() {
        TraceWeaver.i(65540);
        Boolean end = this.end;
        TraceWeaver.o(65540);
        return end;
    }

    /**
     * Reads the field into a local first so TraceWeaver.o runs before the return; the result is
     * the stored list itself, or null if none was set.
     */
    public List<Game> getGames() {
        TraceWeaver.i(65532);
        List<Game> games = this.games;
        TraceWeaver.o(65532);
        return games;
    }

    public Integer getListType() {
        TraceWeaver.i(65530);
        Integer listType = this.listType;
        TraceWeaver.o(65530);
        return listType;
    }

    public String getName() {
        TraceWeaver.i(65534);
        String name = this.name;
        TraceWeaver.o(65534);
        return name;
    }

    public String getOdsId() {
        TraceWeaver.i(65528);
        String odsId = this.odsId;
        TraceWeaver.o(65528);
        return odsId;
    }

    public String getPicUrl() {
        TraceWeaver.i(65536);
        String picUrl = this.picUrl;
        TraceWeaver.o(65536);
        return picUrl;
    }

    /**
     * Repeats the "-1" default from the field declaration; setOdsId can replace it afterwards,
     * null included.
     */
    public ResourceListRsp() {
        TraceWeaver.i(65527);
        this.odsId = "-1";
        TraceWeaver.o(65527);
    }

    @Override
    public String toString() {
        // Appends fields in declaration order and quotes the strings, so a null name appears as
        // name='null'; odsId is not part of this text.
        TraceWeaver.i(65542);
        StringBuilder sb = new StringBuilder();
        sb.append("ResourceListRsp{");
        sb.append("listType=");
        sb.append(this.listType);
        sb.append(", games=");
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
        sb.append(", end=");
        sb.append(this.end);
        sb.append('}');
        String s = sb.toString();
        TraceWeaver.o(65542);
        return s;
    }
}
