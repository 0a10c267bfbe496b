package com.heytap.instant.game.web.proto.usergame.response;

import io.protostuff.Tag;

/**
 * One favorite game in FavoriteListRsp, known by its package name. The tag number is a guess.
 */
public class UserGameFavoriteInfo {

    @Tag(1)
    private String packageName;

    public UserGameFavoriteInfo() {
    }

    public String getPackageName() {
        return packageName;
    }

    @Override
    public String toString() {
        return "UserGameFavoriteInfo{" + "packageName='" + packageName + "'" + "}";
    }
}
