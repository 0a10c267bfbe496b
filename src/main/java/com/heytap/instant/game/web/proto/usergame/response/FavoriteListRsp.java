package com.heytap.instant.game.web.proto.usergame.response;

import io.protostuff.Tag;

import java.util.List;

/**
 * All of the user's favorites, answer to FavoriteListReq.
 */
public class FavoriteListRsp {

    @Tag(1)
    private List<UserGameFavoriteInfo> favoriteList;

    public FavoriteListRsp() {
    }

    public List<UserGameFavoriteInfo> getFavoriteList() {
        return favoriteList;
    }

    @Override
    public String toString() {
        return "FavoriteListRsp{" + "favoriteList=" + favoriteList + "}";
    }
}
