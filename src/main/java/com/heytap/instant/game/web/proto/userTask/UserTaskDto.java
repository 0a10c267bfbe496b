package com.heytap.instant.game.web.proto.userTask;


import io.protostuff.Tag;

import java.io.Serializable;

/**
 * A task of the user. status: 2 = done, reward can be received; 3 = reward received; lower values
 * are not done yet. Serializable so that a screen can pass it on in an Intent.
 */
public class UserTaskDto implements Serializable {

    @Tag(1)
    private Long taskId;

    @Tag(2)
    private String bizType;

    @Tag(3)
    private String title;

    @Tag(4)
    private String desc;

    @Tag(5)
    private String jump;

    @Tag(6)
    private String icon;

    @Tag(7)
    private String img;

    @Tag(8)
    private String awardDesc;

    @Tag(9)
    private String extAwardDesc;

    @Tag(10)
    private int status;

    @Tag(11)
    private String bindId;

    @Tag(12)
    private String rpkJump;

    @Tag(13)
    private Integer amount;

    @Tag(14)
    private String taskTips;

    @Tag(15)
    private String type;

    public UserTaskDto() {
    }

    public void setAwardDesc(String awardDesc) {
        this.awardDesc = awardDesc;
    }

    public void setExtAwardDesc(String extAwardDesc) {
        this.extAwardDesc = extAwardDesc;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Long getTaskId() {
        return taskId;
    }

    public String getBizType() {
        return bizType;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getJump() {
        return jump;
    }

    public String getIcon() {
        return icon;
    }

    public String getImg() {
        return img;
    }

    public String getAwardDesc() {
        return awardDesc;
    }

    public String getExtAwardDesc() {
        return extAwardDesc;
    }

    public int getStatus() {
        return status;
    }

    public String getBindId() {
        return bindId;
    }

    public String getRpkJump() {
        return rpkJump;
    }

    public Integer getAmount() {
        return amount;
    }

    public String getTaskTips() {
        return taskTips;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return "UserTaskDto{taskId=" + taskId + ", bizType='" + bizType + "', title='" + title
                + "', desc='" + desc + "', jump='" + jump + "', icon='" + icon + "', img='" + img
                + "', awardDesc='" + awardDesc + "', extAwardDesc='" + extAwardDesc + "', status="
                + status + ", bindId='" + bindId + "', rpkJump='" + rpkJump + "', amount=" + amount
                + ", taskTips='" + taskTips + "', type='" + type + "'}";
    }
}
