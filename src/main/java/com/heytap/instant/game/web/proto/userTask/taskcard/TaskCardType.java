/*
 * Maps integer task type codes to named task card types, and getEnum falls back to UNDEFINED_TASK
 * instead of returning null.
 */
package com.heytap.instant.game.web.proto.userTask.taskcard;

/**
 * @Description 任务类型枚举
 */
public enum TaskCardType {
    UNDEFINED_TASK(0, "未定义任务"),
    EVERYDAY_TASK(1, "每日任务"),
    FLIP_TASK(2, "翻卡任务"),
    CHALLENGE_TASK(3, "挑战任务"),
    CHAIN_TASK(4, "任务链"),
    CP_TASK(5,"CP任务");


    private int code;
    private String name;

    /**
     * For example getEnum(4) returns CHAIN_TASK, while getEnum(9) or a negative code returns
     * UNDEFINED_TASK, so callers never receive null.
     */
    public static TaskCardType getEnum(int code) {
        for(TaskCardType type : TaskCardType.values()){
            if(type.code == code){
                return type;
            }
        }
        return UNDEFINED_TASK;
    }

    TaskCardType() {
    }

    TaskCardType(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * Changing the code on a shared constant also changes what getEnum matches for every caller.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }
}
