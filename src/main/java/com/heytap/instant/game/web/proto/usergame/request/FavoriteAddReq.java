package com.heytap.instant.game.web.proto.usergame.request;

import io.protostuff.Tag;

/**
 * Adds a game (appId) to the user's favorites.
 */
public class FavoriteAddReq {

    @Tag(1)
    private String token;

    @Tag(2)
    private String appId;

    public FavoriteAddReq() {
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    @Override
    public String toString() {
        return "FavoriteAddReq{" + "token='" + token + "'" + ", appId='" + appId + "'" + "}";
    }
}
