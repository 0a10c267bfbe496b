package com.heytap.instant.game.web.proto.usergame.response;

import io.protostuff.Tag;

/**
 * Answer to UserFavoriteGameAssertReq: whether the game is a favorite, and whether it has been
 * taken off line. Tag numbers are a guess.
 */
public class UserFavoriteGameAssertRsp {

    @Tag(1)
    private boolean userFavoriteGame;

    @Tag(2)
    private boolean removed;

    public UserFavoriteGameAssertRsp() {
    }

    public boolean isUserFavoriteGame() {
        return userFavoriteGame;
    }

    public boolean isRemoved() {
        return removed;
    }

    @Override
    public String toString() {
        return "UserFavoriteGameAssertRsp{" + "userFavoriteGame=" + userFavoriteGame
                + ", removed=" + removed + "}";
    }
}
