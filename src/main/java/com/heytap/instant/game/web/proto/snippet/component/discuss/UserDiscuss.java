package com.heytap.instant.game.web.proto.snippet.component.discuss;

import java.util.Date;

import io.protostuff.Tag;

/**
 * One player's post in the discussion block. Tag numbers are a guess.
 */
public class UserDiscuss {

    @Tag(1)
    private String nickName;

    @Tag(2)
    private String avatar;

    @Tag(3)
    private String discussContent;

    @Tag(4)
    private Date discussTime;

    public UserDiscuss() {
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDiscussContent() {
        return discussContent;
    }

    public Date getDiscussTime() {
        return discussTime;
    }
}
