package com.heytap.instant.game.web.proto.userTask.instant;

import io.protostuff.Tag;

/**
 * One finished task's line in the reward pop-up: its title and the coins and experience it gave.
 * Tag numbers are a guess.
 */
public class TaskProcessExtra {

    @Tag(1)
    private String popTaskTitle;

    @Tag(2)
    private Integer coinAmount;

    @Tag(3)
    private Integer expAmount;

    public TaskProcessExtra() {
    }

    public String getPopTaskTitle() {
        return popTaskTitle;
    }

    public Integer getCoinAmount() {
        return coinAmount;
    }

    public Integer getExpAmount() {
        return expAmount;
    }

    @Override
    public String toString() {
        return "TaskProcessExtra{" + "popTaskTitle='" + popTaskTitle + "'"
                + ", coinAmount=" + coinAmount + ", expAmount=" + expAmount + "}";
    }
}
