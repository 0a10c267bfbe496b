package com.heytap.instant.game.web.proto.usergame.request;

import io.protostuff.Tag;

/**
 * Asks whether a game (appId) is among the user's favorites.
 */
public class UserFavoriteGameAssertReq {

    @Tag(1)
    private String token;

    @Tag(2)
    private String appId;

    public UserFavoriteGameAssertReq() {
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    @Override
    public String toString() {
        return "UserFavoriteGameAssertReq{" + "token='" + token + "'" + ", appId='" + appId + "'"
                + "}";
    }
}
