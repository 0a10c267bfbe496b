/*
 * Holds one classification title, with its icon address, position and the ClassifyTagDto entries
 * under it, as the middle level between ClassifyTitleRsp and the tags. Each accessor brackets its
 * field access with a matching TraceWeaver.i and TraceWeaver.o pair and stores or returns
 * references as given.
 */
package com.heytap.instant.game.web.proto.classify;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class ClassifyTitleDto {

    /**
     * Protostuff identifies fields by these numbers, not by field name or order, so they must stay
     * stable when fields are renamed or moved.
     */
    @Tag(1)
    private Integer id;

    @Tag(2)
    private String titleName;

    @Tag(3)
    private String iconUrl;

    @Tag(4)
    private Double position;

    @Tag(5)
    private List<ClassifyTagDto> classifyTags;

    public ClassifyTitleDto() {
        TraceWeaver.i(44701);
        TraceWeaver.o(44701);
    }

    /**
     * The boxed id is null until set, so unboxing it to an int throws NullPointerException in that
     * case.
     */
    public Integer getId() {
        TraceWeaver.i(44706);
        Integer id = this.id;
        TraceWeaver.o(44706);
        return id;
    }

    public void setId(Integer id) {
        TraceWeaver.i(44709);
        this.id = id;
        TraceWeaver.o(44709);
    }

    public String getTitleName() {
        TraceWeaver.i(44713);
        String titleName = this.titleName;
        TraceWeaver.o(44713);
        return titleName;
    }

    public void setTitleName(String titleName) {
        TraceWeaver.i(44717);
        this.titleName = titleName;
        TraceWeaver.o(44717);
    }

    public String getIconUrl() {
        TraceWeaver.i(44724);
        String iconUrl = this.iconUrl;
        TraceWeaver.o(44724);
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        TraceWeaver.i(44730);
        this.iconUrl = iconUrl;
        TraceWeaver.o(44730);
    }

    public Double getPosition() {
        TraceWeaver.i(44736);
        Double position = this.position;
        TraceWeaver.o(44736);
        return position;
    }

    public void setPosition(Double position) {
        TraceWeaver.i(44740);
        this.position = position;
        TraceWeaver.o(44740);
    }

    public List<ClassifyTagDto> getClassifyTags() {
        TraceWeaver.i(44744);
        List<ClassifyTagDto> classifyTags = this.classifyTags;
        TraceWeaver.o(44744);
        return classifyTags;
    }

    public void setClassifyTags(List<ClassifyTagDto> classifyTags) {
        TraceWeaver.i(44753);
        this.classifyTags = classifyTags;
        TraceWeaver.o(44753);
    }

    /**
     * For standard lists, classifyTags prints each ClassifyTagDto in brackets, e.g.
     * classifyTags=[ClassifyTagDto{tagId=3, ...}]. Those entries leave out their games, and a null
     * list prints as classifyTags=null.
     */
    @Override
    public String toString() {
        TraceWeaver.i(44759);
        String result = "ClassifyTitleDto{id=" + id + ", titleName='" + titleName + '\'' + ", iconUrl='" + iconUrl + '\'' + ", position=" + position + ", classifyTags=" + classifyTags + '}';
        TraceWeaver.o(44759);
        return result;
    }
}
