package com.heytap.instant.game.web.proto.card;

import io.protostuff.Tag;

import java.util.List;

/**
 * Rank list card: its games in rank order. Tags 51 and up sit above the range BaseCardDto uses, as
 * in BigPictureTopicCardDto.
 */
public class RankCardDto extends BaseCardDto {

    @Tag(51)
    private List<GameDto> games;

    public RankCardDto() {
    }

    public List<GameDto> getGames() {
        return games;
    }

    @Override
    public String toString() {
        return super.toString() + "RankCardDto{" + "games=" + games + "}";
    }
}
