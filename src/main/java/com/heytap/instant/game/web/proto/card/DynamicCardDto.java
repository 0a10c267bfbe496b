/*
 * A card carrying a list of games, one picture, and optional row and column counts, extending
 * BaseCardDto with tags 101 to 104. Each accessor only stores or returns a field inside a matching
 * TraceWeaver.i and TraceWeaver.o pair, so nothing here relates the size of the game list to
 * showRowNum or showColumnNum.
 */
package com.heytap.instant.game.web.proto.card;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class DynamicCardDto extends BaseCardDto {
    @Tag(101)
    private List<GameDto> gameDtos;

    @Tag(102)
    private PictureDto pictureDto;

    /**
     * showRowNum and showColumnNum are boxed Integers, so null means unset and is distinct from 0,
     * and no rule limits their range.
     */
    @Tag(103)
    private Integer showRowNum;

    @Tag(104)
    private Integer showColumnNum;

    public DynamicCardDto() {
        TraceWeaver.i(53689);
        TraceWeaver.o(53689);
    }

    public List<GameDto> getGameDtos() {
        TraceWeaver.i(53690);
        List<GameDto> gameDtos = this.gameDtos;
        TraceWeaver.o(53690);
        return gameDtos;
    }

    public PictureDto getPictureDto() {
        TraceWeaver.i(53695);
        PictureDto pictureDto = this.pictureDto;
        TraceWeaver.o(53695);
        return pictureDto;
    }

    public Integer getShowColumnNum() {
        TraceWeaver.i(53707);
        Integer showColumnNum = this.showColumnNum;
        TraceWeaver.o(53707);
        return showColumnNum;
    }

    public Integer getShowRowNum() {
        TraceWeaver.i(53699);
        Integer showRowNum = this.showRowNum;
        TraceWeaver.o(53699);
        return showRowNum;
    }

    /**
     * Stores the caller's list reference, so later changes to that list are visible through
     * getGameDtos.
     */
    public void setGameDtos(List<GameDto> gameDtos) {
        TraceWeaver.i(53693);
        this.gameDtos = gameDtos;
        TraceWeaver.o(53693);
    }

    public void setPictureDto(PictureDto pictureDto) {
        TraceWeaver.i(53697);
        this.pictureDto = pictureDto;
        TraceWeaver.o(53697);
    }

    public void setShowColumnNum(Integer showColumnNum) {
        TraceWeaver.i(53708);
        this.showColumnNum = showColumnNum;
        TraceWeaver.o(53708);
    }

    public void setShowRowNum(Integer showRowNum) {
        TraceWeaver.i(53703);
        this.showRowNum = showRowNum;
        TraceWeaver.o(53703);
    }

    @Override // java.lang.Object
    public String toString() {
        TraceWeaver.i(53710);
        StringBuilder sb = new StringBuilder();
        // Omits super.toString(), so inherited fields are absent; with nothing set it prints
        // DynamicCardDto{gameDtos=null, pictureDto=null, showRowNum=null, showColumnNum=null}.
        sb.append("DynamicCardDto{");
        sb.append("gameDtos=").append(this.gameDtos);
        sb.append(", pictureDto=").append(this.pictureDto);
        sb.append(", showRowNum=").append(this.showRowNum);
        sb.append(", showColumnNum=").append(this.showColumnNum);
        sb.append('}');
        String result = sb.toString();
        TraceWeaver.o(53710);
        return result;
    }
}
