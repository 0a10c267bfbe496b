package com.heytap.instant.game.web.proto.userTask;

import io.protostuff.Tag;

/**
 * Asks for the progress of the task cards; showPopup asks for the reward pop-up state as well. Tag
 * 2 is a guess.
 */
public class TaskProgressQueryReq {

    @Tag(1)
    private String token;

    @Tag(2)
    private Boolean showPopup;

    public TaskProgressQueryReq() {
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setShowPopup(Boolean showPopup) {
        this.showPopup = showPopup;
    }

    @Override
    public String toString() {
        return "TaskProgressQueryReq{" + "token='" + token + "'" + ", showPopup=" + showPopup + "}";
    }
}
