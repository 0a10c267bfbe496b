/*
 * A card that adds a game list and one picture to the fields inherited from BaseCardDto,
 * serialized by protostuff under tags 51 and 52. Its setters and getters pass the references
 * through unchanged.
 */
package com.heytap.instant.game.web.proto.card;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

/**
 * @Desc 游戏话题顶部的图片和游戏列表展示
 */
public class BigPictureTopicCardDto extends BaseCardDto {

    public void setGames(List<GameDto> games) {
        TraceWeaver.i(67826);
        this.games = games;
        TraceWeaver.o(67826);
    }

    public void setPictureDto(PictureDto pictureDto) {
        TraceWeaver.i(67828);
        this.pictureDto = pictureDto;
        TraceWeaver.o(67828);
    }

    /**
     * These tags start at 51 and must stay distinct from any tag declared in BaseCardDto, because
     * protostuff writes inherited fields into the same message.
     */
    @Tag(51)
    private List<GameDto> games;
    @Tag(52)
    private PictureDto pictureDto;

    public BigPictureTopicCardDto() {
        TraceWeaver.i(67824);
        TraceWeaver.o(67824);
    }

    public List<GameDto> getGames() {
        TraceWeaver.i(67825);
        List<GameDto> tmp = games;
        TraceWeaver.o(67825);
        return tmp;
    }

    public PictureDto getPictureDto() {
        TraceWeaver.i(67827);
        PictureDto tmp = pictureDto;
        TraceWeaver.o(67827);
        return tmp;
    }

    @Override
    public String toString() {
        TraceWeaver.i(67829);
        // The base text comes first and this class's braces follow it directly, for example
        // "<base>BigPictureTopicCardDto{games=[..], pictureDto=..}".
        final StringBuilder sb = new StringBuilder(super.toString());
        sb.append("BigPictureTopicCardDto{");
        sb.append("games=").append(games);
        sb.append(", pictureDto=").append(pictureDto);
        sb.append('}');
        TraceWeaver.o(67829);
        return sb.toString();
    }
}
