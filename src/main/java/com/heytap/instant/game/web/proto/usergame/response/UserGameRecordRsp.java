package com.heytap.instant.game.web.proto.usergame.response;

import com.heytap.instant.game.web.proto.card.GameDto;

import io.protostuff.Tag;

import java.util.List;

/**
 * The user's record in one battle game: the game, wins and losses, and the players met. Tag numbers
 * are a guess.
 */
public class UserGameRecordRsp {

    @Tag(1)
    private GameDto gameDto;

    @Tag(2)
    private Integer winCount;

    @Tag(3)
    private Integer loseCount;

    @Tag(4)
    private List<PlayUserRsp> playUsers;

    public UserGameRecordRsp() {
    }

    public GameDto getGameDto() {
        return gameDto;
    }

    public Integer getWinCount() {
        return winCount;
    }

    public Integer getLoseCount() {
        return loseCount;
    }

    public List<PlayUserRsp> getPlayUsers() {
        return playUsers;
    }

    @Override
    public String toString() {
        return "UserGameRecordRsp{" + "gameDto=" + gameDto + ", winCount=" + winCount
                + ", loseCount=" + loseCount + ", playUsers=" + playUsers + "}";
    }
}
