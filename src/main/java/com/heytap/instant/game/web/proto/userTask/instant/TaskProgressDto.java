package com.heytap.instant.game.web.proto.userTask.instant;

import io.protostuff.Tag;

import java.util.List;

/**
 * Answer to TaskProgressQueryReq: each task's progress and, when popStatus is 2, the reward pop-up
 * (total coins, its lines and where it jumps). Tag numbers are a guess.
 */
public class TaskProgressDto {

    @Tag(1)
    private List<TaskProgressItem> taskProgressList;

    @Tag(2)
    private Integer popStatus;

    @Tag(3)
    private Integer coinAmount;

    @Tag(4)
    private List<TaskProcessExtra> taskProcessExtras;

    @Tag(5)
    private String jumpUrl;

    public TaskProgressDto() {
    }

    public List<TaskProgressItem> getTaskProgressList() {
        return taskProgressList;
    }

    public Integer getPopStatus() {
        return popStatus;
    }

    public Integer getCoinAmount() {
        return coinAmount;
    }

    public List<TaskProcessExtra> getTaskProcessExtras() {
        return taskProcessExtras;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    @Override
    public String toString() {
        return "TaskProgressDto{" + "taskProgressList=" + taskProgressList
                + ", popStatus=" + popStatus + ", coinAmount=" + coinAmount
                + ", taskProcessExtras=" + taskProcessExtras + ", jumpUrl='" + jumpUrl + "'" + "}";
    }
}
