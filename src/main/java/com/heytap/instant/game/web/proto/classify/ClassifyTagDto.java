/*
 * Holds one tag entry with its list of GameDto entries as a protostuff-tagged bean, and
 * ClassifyTitleDto carries a list of these. Every accessor reads or writes one field between a
 * TraceWeaver.i and a TraceWeaver.o call that share one number. No method checks or copies what it
 * is given.
 */
package com.heytap.instant.game.web.proto.classify;

import com.heytap.instant.game.web.proto.card.GameDto;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class ClassifyTagDto {

    /**
     * Tags 1 to 5 are each field's number on the wire, so renumbering or reusing one breaks data
     * exchanged with the other side. A new field needs a new, unused number.
     */
    @Tag(1)
    private Long tagId;

    @Tag(2)
    private String customTagName;

    @Tag(3)
    private Integer titleId;

    @Tag(4)
    private Double position;

    /**
     * The getter returns this same list object, so changes made through it show up in this DTO. A
     * null list stays null rather than becoming empty.
     */
    @Tag(5)
    private List<GameDto> games;

    public ClassifyTagDto() {
        TraceWeaver.i(69885);
        TraceWeaver.o(69885);
    }

    public Long getTagId() {
        TraceWeaver.i(69886);
        Long tagId = this.tagId;
        TraceWeaver.o(69886);
        return tagId;
    }

    public void setTagId(Long tagId) {
        TraceWeaver.i(69887);
        this.tagId = tagId;
        TraceWeaver.o(69887);
    }

    public String getCustomTagName() {
        TraceWeaver.i(69890);
        String customTagName = this.customTagName;
        TraceWeaver.o(69890);
        return customTagName;
    }

    public void setCustomTagName(String customTagName) {
        TraceWeaver.i(69891);
        this.customTagName = customTagName;
        TraceWeaver.o(69891);
    }

    public Integer getTitleId() {
        TraceWeaver.i(69892);
        Integer titleId = this.titleId;
        TraceWeaver.o(69892);
        return titleId;
    }

    public void setTitleId(Integer titleId) {
        TraceWeaver.i(69893);
        this.titleId = titleId;
        TraceWeaver.o(69893);
    }

    public Double getPosition() {
        TraceWeaver.i(69894);
        Double position = this.position;
        TraceWeaver.o(69894);
        return position;
    }

    public void setPosition(Double position) {
        TraceWeaver.i(69896);
        this.position = position;
        TraceWeaver.o(69896);
    }

    public List<GameDto> getGames() {
        TraceWeaver.i(69899);
        List<GameDto> games = this.games;
        TraceWeaver.o(69899);
        return games;
    }

    public void setGames(List<GameDto> games) {
        TraceWeaver.i(69900);
        this.games = games;
        TraceWeaver.o(69900);
    }

    /**
     * The games list is left out of the text, and null Strings print inside quotes, e.g.
     * ClassifyTagDto{tagId=7, customTagName='null', titleId=2, position=1.5}.
     */
    @Override
    public String toString() {
        TraceWeaver.i(69902);
        String result = "ClassifyTagDto{tagId=" + tagId + ", customTagName='" + customTagName + '\'' + ", titleId=" + titleId + ", position=" + position + "}";
        TraceWeaver.o(69902);
        return result;
    }
}
