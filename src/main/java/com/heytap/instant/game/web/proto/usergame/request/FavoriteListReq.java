package com.heytap.instant.game.web.proto.usergame.request;

import io.protostuff.Tag;

/**
 * Asks for all of the user's favorites at once.
 */
public class FavoriteListReq {

    @Tag(1)
    private String token;

    public FavoriteListReq() {
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "FavoriteListReq{" + "token='" + token + "'" + "}";
    }
}
