package com.heytap.instant.game.web.proto.userTask;

import io.protostuff.Tag;

/**
 * Asks for one task's detail; refreshStatus makes the server re-evaluate the task's state. Tag
 * numbers after the token are a guess.
 */
public class UserTaskDetailReq {

    @Tag(1)
    private String token;

    @Tag(2)
    private String bizType;

    @Tag(3)
    private Long taskId;

    @Tag(4)
    private Boolean refreshStatus;

    public UserTaskDetailReq() {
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

    public Boolean getRefreshStatus() {
        return refreshStatus;
    }

    public void setRefreshStatus(Boolean refreshStatus) {
        this.refreshStatus = refreshStatus;
    }

    @Override
    public String toString() {
        return "UserTaskDetailReq{" + "token='" + token + "'" + ", bizType='" + bizType + "'"
                + ", taskId=" + taskId + ", refreshStatus=" + refreshStatus + "}";
    }
}
