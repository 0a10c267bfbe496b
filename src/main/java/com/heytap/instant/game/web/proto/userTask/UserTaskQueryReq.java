package com.heytap.instant.game.web.proto.userTask;

import io.protostuff.Tag;

/**
 * Asks for the user's task list.
 */
public class UserTaskQueryReq {

    @Tag(1)
    private String token;

    public UserTaskQueryReq() {
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "UserTaskQueryReq{" + "token='" + token + "'" + "}";
    }
}
