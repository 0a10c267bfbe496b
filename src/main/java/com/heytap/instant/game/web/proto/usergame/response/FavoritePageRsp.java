package com.heytap.instant.game.web.proto.usergame.response;

import io.protostuff.Tag;

import java.util.List;

/**
 * One page of the user's favorites; end is true on the last page. Tag numbers are a guess.
 */
public class FavoritePageRsp {

    @Tag(1)
    private List<FavoritePageItem> favoriteList;

    @Tag(2)
    private boolean end;

    public FavoritePageRsp() {
    }

    public List<FavoritePageItem> getFavoriteList() {
        return favoriteList;
    }

    public boolean isEnd() {
        return end;
    }

    @Override
    public String toString() {
        return "FavoritePageRsp{" + "favoriteList=" + favoriteList + ", end=" + end + "}";
    }
}
