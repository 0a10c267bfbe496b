package com.heytap.instant.game.web.proto.userTask;

import com.heytap.instant.game.web.proto.BaseReq;

import io.protostuff.Tag;

import java.util.List;

/**
 * Claims the reward of one task (taskId) or of several at once (taskIds). Tag numbers after the
 * token are a guess.
 */
public class TaskRewardReq extends BaseReq {

    @Tag(1)
    private String token;

    @Tag(2)
    private String bizType;

    @Tag(3)
    private Long taskId;

    @Tag(4)
    private List<Long> taskIds;

    public TaskRewardReq() {
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public List<Long> getTaskIds() {
        return taskIds;
    }

    public void setTaskIds(List<Long> taskIds) {
        this.taskIds = taskIds;
    }

    @Override
    public String toString() {
        return "TaskRewardReq{" + "token='" + token + "'" + ", bizType='" + bizType + "'"
                + ", taskId=" + taskId + ", taskIds=" + taskIds + "}";
    }
}
