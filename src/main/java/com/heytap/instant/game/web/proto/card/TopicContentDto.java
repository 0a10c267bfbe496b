/*
 * Extends GeneralContentDto with four protostuff-tagged fields numbered 101 to 104: an Integer
 * action type, two strings and a list of GameIconDto. Accessors only store or return a field,
 * between matched TraceWeaver.i and TraceWeaver.o calls, and none checks or converts its input.
 */
package com.heytap.instant.game.web.proto.card;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

/**
 * 话题内容实体类
 */
public class TopicContentDto extends GeneralContentDto {
    /**
     * Tags start at 101, as in SingleGameContentDto, and they must not clash with any tag declared
     * in GeneralContentDto.
     */
    @Tag(101)
    private Integer actionType;
    @Tag(102)
    private String actionParam;
    @Tag(103)
    private String bottomColour;
    /**
     * The list passed to setGameIcons is kept as the same object, so later edits by the caller
     * also appear through getGameIcons.
     */
    @Tag(104)
    private List<GameIconDto> gameIcons;

    public void setActionParam(String actionParam) {
        TraceWeaver.i(51338);
        this.actionParam = actionParam;
        TraceWeaver.o(51338);
    }

    public void setActionType(Integer actionType) {
        TraceWeaver.i(51325);
        this.actionType = actionType;
        TraceWeaver.o(51325);
    }

    public void setBottomColour(String bottomColour) {
        TraceWeaver.i(51349);
        this.bottomColour = bottomColour;
        TraceWeaver.o(51349);
    }

    public void setGameIcons(List<GameIconDto> gameIcons) {
        TraceWeaver.i(51355);
        this.gameIcons = gameIcons;
        TraceWeaver.o(51355);
    }

    public TopicContentDto() {
        TraceWeaver.i(51316);
        TraceWeaver.o(51316);
    }

    public String getActionParam() {
        TraceWeaver.i(51333);
        String actionParam = this.actionParam;
        TraceWeaver.o(51333);
        return actionParam;
    }

    public Integer getActionType() {
        TraceWeaver.i(51320);
        Integer actionType = this.actionType;
        TraceWeaver.o(51320);
        return actionType;
    }

    public String getBottomColour() {
        TraceWeaver.i(51342);
        String bottomColour = this.bottomColour;
        TraceWeaver.o(51342);
        return bottomColour;
    }

    public List<GameIconDto> getGameIcons() {
        TraceWeaver.i(51352);
        List<GameIconDto> gameIcons = this.gameIcons;
        TraceWeaver.o(51352);
        return gameIcons;
    }

    @Override
    public String toString() {
        TraceWeaver.i(51357);
        // Fields inherited from GeneralContentDto are left out. For example, a fresh instance
        // prints TopicContentDto{actionType=null, actionParam='null', bottomColour='null',
        // gameIcons=null}.
        String s = "TopicContentDto{actionType=" + this.actionType + ", actionParam='" + this.actionParam
                + "', bottomColour='" + this.bottomColour + "', gameIcons=" + this.gameIcons + "}";
        TraceWeaver.o(51357);
        return s;
    }
}
