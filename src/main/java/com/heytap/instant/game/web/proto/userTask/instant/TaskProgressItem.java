package com.heytap.instant.game.web.proto.userTask.instant;

import io.protostuff.Tag;

/**
 * Progress of one task shown on a task card (cardCode 1036 or 1037). taskPopStatus 1 shows the
 * progress on the card; 2 and 3 mark a finished task. Tag numbers are a guess.
 */
public class TaskProgressItem {

    @Tag(1)
    private Long taskId;

    @Tag(2)
    private String title;

    @Tag(3)
    private Integer cardCode;

    @Tag(4)
    private Integer taskPopStatus;

    @Tag(5)
    private Integer currentProgress;

    @Tag(6)
    private Integer totalProgress;

    public TaskProgressItem() {
    }

    public Long getTaskId() {
        return taskId;
    }

    public String getTitle() {
        return title;
    }

    public Integer getCardCode() {
        return cardCode;
    }

    public Integer getTaskPopStatus() {
        return taskPopStatus;
    }

    public Integer getCurrentProgress() {
        return currentProgress;
    }

    public Integer getTotalProgress() {
        return totalProgress;
    }

    @Override
    public String toString() {
        return "TaskProgressItem{" + "taskId=" + taskId + ", title='" + title + "'"
                + ", cardCode=" + cardCode + ", taskPopStatus=" + taskPopStatus
                + ", currentProgress=" + currentProgress + ", totalProgress=" + totalProgress + "}";
    }
}
