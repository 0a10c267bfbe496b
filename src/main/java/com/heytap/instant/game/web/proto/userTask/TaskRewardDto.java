package com.heytap.instant.game.web.proto.userTask;


import io.protostuff.Tag;

/**
 * The reward of one task: count units of the currency called name, the growth it adds and, when
 * upgrade is set, the level the user has reached. userTaskDto is the task as it stands after the
 * reward.
 */
public class TaskRewardDto {

    @Tag(1)
    private Long taskId;

    @Tag(2)
    private String name;

    @Tag(3)
    private int count;

    @Tag(4)
    private int growthCount;

    @Tag(5)
    private boolean upgrade;

    @Tag(6)
    private String levelName;

    @Tag(7)
    private String levelNickName;

    @Tag(8)
    private UserTaskDto userTaskDto;

    public TaskRewardDto() {
    }

    public void setUpgrade(boolean upgrade) {
        this.upgrade = upgrade;
    }

    public Long getTaskId() {
        return taskId;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public int getGrowthCount() {
        return growthCount;
    }

    public boolean isUpgrade() {
        return upgrade;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getLevelNickName() {
        return levelNickName;
    }

    public UserTaskDto getUserTaskDto() {
        return userTaskDto;
    }

    @Override
    public String toString() {
        return "TaskRewardDto{taskId=" + taskId + ", name='" + name + "', count=" + count
                + ", growthCount=" + growthCount + ", upgrade=" + upgrade + ", levelName='" + levelName
                + "', levelNickName='" + levelNickName + "', userTaskDto=" + userTaskDto + '}';
    }
}
