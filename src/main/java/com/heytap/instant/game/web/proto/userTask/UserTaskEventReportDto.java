package com.heytap.instant.game.web.proto.userTask;

import io.protostuff.Tag;

/**
 * Reports a user behaviour that may advance tasks: process names the step, behaviorData its data.
 * Two tokens travel: the platform token and the account token. Tag numbers after the token are a
 * guess.
 */
public class UserTaskEventReportDto {

    @Tag(1)
    private String token;

    @Tag(2)
    private String bizType;

    @Tag(3)
    private String process;

    @Tag(4)
    private String behaviorData;

    @Tag(5)
    private String accountToken;

    public UserTaskEventReportDto() {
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

    public String getProcess() {
        return process;
    }

    public void setProcess(String process) {
        this.process = process;
    }

    public String getBehaviorData() {
        return behaviorData;
    }

    public void setBehaviorData(String behaviorData) {
        this.behaviorData = behaviorData;
    }

    public String getAccountToken() {
        return accountToken;
    }

    public void setAccountToken(String accountToken) {
        this.accountToken = accountToken;
    }

    @Override
    public String toString() {
        return "UserTaskEventReportDto{" + "token='" + token + "'" + ", bizType='" + bizType + "'"
                + ", process='" + process + "'" + ", behaviorData='" + behaviorData + "'"
                + ", accountToken='" + accountToken + "'" + "}";
    }
}
