package com.heytap.instant.game.web.proto.usergame.response;

import io.protostuff.Tag;

/**
 * A player met in a game's record. Tag numbers are a guess.
 */
public class PlayUserRsp {

    @Tag(1)
    private String uid;

    @Tag(2)
    private String nickName;

    @Tag(3)
    private String avatar;

    public PlayUserRsp() {
    }

    public String getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    @Override
    public String toString() {
        return "PlayUserRsp{" + "uid='" + uid + "'" + ", nickName='" + nickName + "'"
                + ", avatar='" + avatar + "'" + "}";
    }
}
