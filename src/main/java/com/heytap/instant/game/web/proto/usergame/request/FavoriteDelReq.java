package com.heytap.instant.game.web.proto.usergame.request;

import io.protostuff.Tag;

/**
 * Removes a game (appId) from the user's favorites.
 */
public class FavoriteDelReq {

    @Tag(1)
    private String token;

    @Tag(2)
    private String appId;

    public FavoriteDelReq() {
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    @Override
    public String toString() {
        return "FavoriteDelReq{" + "token='" + token + "'" + ", appId='" + appId + "'" + "}";
    }
}
