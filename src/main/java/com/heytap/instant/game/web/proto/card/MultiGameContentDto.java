/*
 * Extends GeneralContentDto with a list of GameDto, an Integer show type and a colour string,
 * tagged 101 to 103. All three are exposed through accessors wrapped in paired TraceWeaver.i/o
 * calls.
 */
package com.heytap.instant.game.web.proto.card;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class MultiGameContentDto extends GeneralContentDto {
    @Tag(101)
    private List<GameDto> gameDtos;

    @Tag(102)
    private Integer gameShowType;

    /**
     * bottomColour accepts any string; no colour format is checked here.
     */
    @Tag(103)
    private String bottomColour;

    public void setBottomColour(String bottomColour) {
        TraceWeaver.i(65426);
        this.bottomColour = bottomColour;
        TraceWeaver.o(65426);
    }

    public void setGameDtos(List<GameDto> gameDtos) {
        TraceWeaver.i(65422);
        this.gameDtos = gameDtos;
        TraceWeaver.o(65422);
    }

    /**
     * Boxed Integer, so null (never set) differs from any show type code, and the value is not
     * checked against a range.
     */
    public void setGameShowType(Integer gameShowType) {
        TraceWeaver.i(65424);
        this.gameShowType = gameShowType;
        TraceWeaver.o(65424);
    }

    public MultiGameContentDto() {
        TraceWeaver.i(65420);
        TraceWeaver.o(65420);
    }

    public String getBottomColour() {
        TraceWeaver.i(65425);
        String bottomColour = this.bottomColour;
        TraceWeaver.o(65425);
        return bottomColour;
    }

    public List<GameDto> getGameDtos() {
        TraceWeaver.i(65421);
        List<GameDto> gameDtos = this.gameDtos;
        TraceWeaver.o(65421);
        return gameDtos;
    }

    public Integer getGameShowType() {
        TraceWeaver.i(65423);
        Integer gameShowType = this.gameShowType;
        TraceWeaver.o(65423);
        return gameShowType;
    }

    @Override 
    public String toString() {
        TraceWeaver.i(65427);
        // Prints only the three fields declared here, not those of GeneralContentDto. bottomColour
        // is single-quoted, so a null value prints as 'null'.
        String result = "MultiGameContentDto{gameDtos=" + this.gameDtos + ", gameShowType=" + this.gameShowType + ", bottomColour='" + this.bottomColour + "'}";
        TraceWeaver.o(65427);
        return result;
    }
}
