/*
 * Carries one task entry inside a TaskViewDTO list: the UserTaskDto plus display fields for
 * ordering, progress, rewards, a time window and several keBi values, under protostuff tags 1 to
 * 20 in declaration order. Setters store their argument unchanged and getters return the stored
 * value, with no checks or conversions, so any rule linking fields, such as currentProgress
 * against totalProgress, must be kept by whoever fills the object. Each method runs between
 * TraceWeaver.i and TraceWeaver.o calls sharing one number.
 */
package com.heytap.instant.game.web.proto.userTask.taskcard;

import com.heytap.instant.game.web.proto.userTask.UserTaskDto;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

/**
 * 任务项
 */
public class TaskItemDTO {
    /**
     * Held by reference; toString embeds this object's own toString, or null when unset.
     */
    @Tag(1)
    private UserTaskDto userTaskDto;

    /**
     * Boxed so an unset order stays null; code that sorts by it or unboxes it to int must handle
     * null first.
     */
    @Tag(2)
    private Integer order;//任务排序字段

    /**
     * Free text, kept apart from the numeric currentProgress and totalProgress pair; nothing here
     * keeps the two forms in step.
     */
    @Tag(3)
    private String progress; //任务完成进度

    /**
     * Amounts here and in growthAwardAmount and keBiVoucherAmount are Strings, so this class does
     * no arithmetic or rounding on them; measureUnit is likewise free text.
     */
    @Tag(4)
    private String awardAmount;

    @Tag(5)
    private String measureUnit;

    @Tag(6)
    private String growthAwardAmount;

    /**
     * With currentProgress 3 and totalProgress 5 the pair reads as 3 of 5, but nothing stops
     * current exceeding total or total being 0, so a ratio built from them needs a zero check.
     */
    @Tag(7)
    private Integer currentProgress; //当前进度

    @Tag(8)
    private Integer totalProgress; //总任务进度

    @Tag(9)
    private String currentValue; //当前值

    @Tag(10)
    private String taskType;

    @Tag(11)
    private String keBiVoucherAmount;

    @Tag(12)
    private String keBiVoucherConfigId;

    @Tag(13)
    private String keBiVoucherName;

    /**
     * startTime and endTime are boxed Long values with no unit or ordering enforced here, so
     * either may be null and endTime may be earlier than startTime.
     */
    @Tag(14)
    private Long startTime;

    @Tag(15)
    private Long endTime;

    @Tag(16)
    private String rewardType;

    /**
     * keBiVoucherType, keBiCount and keBiDiscount are boxed, so each may be null independently of
     * the String keBi voucher fields above.
     */
    @Tag(17)
    private Integer keBiVoucherType;

    @Tag(18)
    private Integer keBiCount;

    /**
     * A Float keeps about seven significant digits, so 0.85f prints as 0.85 yet is not exactly
     * 0.85 in binary; compare with a tolerance, not equality.
     */
    @Tag(19)
    private Float keBiDiscount;

    /**
     * Unlike the other String fields, this one is printed without surrounding quotes in toString.
     */
    @Tag(20)
    private String taskAssembleText;

    /**
     * Each setter assigns its argument directly, null included, and touches no other field, so
     * setters can be called in any order.
     */
    public void setAwardAmount(String awardAmount) {
        TraceWeaver.i(55434);
        this.awardAmount = awardAmount;
        TraceWeaver.o(55434);
    }

    public void setCurrentProgress(Integer currentProgress) {
        TraceWeaver.i(55410);
        this.currentProgress = currentProgress;
        TraceWeaver.o(55410);
    }

    public void setCurrentValue(String currentValue) {
        TraceWeaver.i(55404);
        this.currentValue = currentValue;
        TraceWeaver.o(55404);
    }

    public void setEndTime(Long endTime) {
        TraceWeaver.i(55451);
        this.endTime = endTime;
        TraceWeaver.o(55451);
    }

    public void setGrowthAwardAmount(String growthAwardAmount) {
        TraceWeaver.i(55419);
        this.growthAwardAmount = growthAwardAmount;
        TraceWeaver.o(55419);
    }

    public void setKeBiCount(Integer keBiCount) {
        TraceWeaver.i(55463);
        this.keBiCount = keBiCount;
        TraceWeaver.o(55463);
    }

    public void setKeBiDiscount(Float keBiDiscount) {
        TraceWeaver.i(55468);
        this.keBiDiscount = keBiDiscount;
        TraceWeaver.o(55468);
    }

    public void setKeBiVoucherAmount(String keBiVoucherAmount) {
        TraceWeaver.i(55443);
        this.keBiVoucherAmount = keBiVoucherAmount;
        TraceWeaver.o(55443);
    }

    public void setKeBiVoucherConfigId(String keBiVoucherConfigId) {
        TraceWeaver.i(55445);
        this.keBiVoucherConfigId = keBiVoucherConfigId;
        TraceWeaver.o(55445);
    }

    public void setKeBiVoucherName(String keBiVoucherName) {
        TraceWeaver.i(55447);
        this.keBiVoucherName = keBiVoucherName;
        TraceWeaver.o(55447);
    }

    public void setKeBiVoucherType(Integer keBiVoucherType) {
        TraceWeaver.i(55459);
        this.keBiVoucherType = keBiVoucherType;
        TraceWeaver.o(55459);
    }

    public void setMeasureUnit(String measureUnit) {
        TraceWeaver.i(55439);
        this.measureUnit = measureUnit;
        TraceWeaver.o(55439);
    }

    public void setOrder(Integer order) {
        TraceWeaver.i(55426);
        this.order = order;
        TraceWeaver.o(55426);
    }

    public void setProgress(String progress) {
        TraceWeaver.i(55430);
        this.progress = progress;
        TraceWeaver.o(55430);
    }

    public void setRewardType(String rewardType) {
        TraceWeaver.i(55453);
        this.rewardType = rewardType;
        TraceWeaver.o(55453);
    }

    public void setStartTime(Long startTime) {
        TraceWeaver.i(55449);
        this.startTime = startTime;
        TraceWeaver.o(55449);
    }

    public void setTaskAssembleText(String taskAssembleText) {
        TraceWeaver.i(55471);
        this.taskAssembleText = taskAssembleText;
        TraceWeaver.o(55471);
    }

    public void setTaskType(String taskType) {
        TraceWeaver.i(55400);
        this.taskType = taskType;
        TraceWeaver.o(55400);
    }

    public void setTotalProgress(Integer totalProgress) {
        TraceWeaver.i(55415);
        this.totalProgress = totalProgress;
        TraceWeaver.o(55415);
    }

    public void setUserTaskDto(UserTaskDto userTaskDto) {
        TraceWeaver.i(55423);
        this.userTaskDto = userTaskDto;
        TraceWeaver.o(55423);
    }

    /**
     * Leaves every field null until the setters run.
     */
    public TaskItemDTO() {
        TraceWeaver.i(55397);
        TraceWeaver.o(55397);
    }

    /**
     * Each getter copies its field into a local first so that the TraceWeaver.o call runs before
     * the value is returned.
     */
    public String getAwardAmount() {
        TraceWeaver.i(55432);
        String awardAmount = this.awardAmount;
        TraceWeaver.o(55432);
        return awardAmount;
    }

    public Integer getCurrentProgress() {
        TraceWeaver.i(55407);
        Integer currentProgress = this.currentProgress;
        TraceWeaver.o(55407);
        return currentProgress;
    }

    public String getCurrentValue() {
        TraceWeaver.i(55401);
        String currentValue = this.currentValue;
        TraceWeaver.o(55401);
        return currentValue;
    }

    public Long getEndTime() {
        TraceWeaver.i(55450);
        Long endTime = this.endTime;
        TraceWeaver.o(55450);
        return endTime;
    }

    public String getGrowthAwardAmount() {
        TraceWeaver.i(55417);
        String growthAwardAmount = this.growthAwardAmount;
        TraceWeaver.o(55417);
        return growthAwardAmount;
    }

    public Integer getKeBiCount() {
        TraceWeaver.i(55461);
        Integer keBiCount = this.keBiCount;
        TraceWeaver.o(55461);
        return keBiCount;
    }

    public Float getKeBiDiscount() {
        TraceWeaver.i(55467);
        Float keBiDiscount = this.keBiDiscount;
        TraceWeaver.o(55467);
        return keBiDiscount;
    }

    public String getKeBiVoucherAmount() {
        TraceWeaver.i(55441);
        String keBiVoucherAmount = this.keBiVoucherAmount;
        TraceWeaver.o(55441);
        return keBiVoucherAmount;
    }

    public String getKeBiVoucherConfigId() {
        TraceWeaver.i(55444);
        String keBiVoucherConfigId = this.keBiVoucherConfigId;
        TraceWeaver.o(55444);
        return keBiVoucherConfigId;
    }

    public String getKeBiVoucherName() {
        TraceWeaver.i(55446);
        String keBiVoucherName = this.keBiVoucherName;
        TraceWeaver.o(55446);
        return keBiVoucherName;
    }

    public Integer getKeBiVoucherType() {
        TraceWeaver.i(55456);
        Integer keBiVoucherType = this.keBiVoucherType;
        TraceWeaver.o(55456);
        return keBiVoucherType;
    }

    public String getMeasureUnit() {
        TraceWeaver.i(55437);
        String measureUnit = this.measureUnit;
        TraceWeaver.o(55437);
        return measureUnit;
    }

    public Integer getOrder() {
        TraceWeaver.i(55424);
        Integer order = this.order;
        TraceWeaver.o(55424);
        return order;
    }

    public String getProgress() {
        TraceWeaver.i(55428);
        String progress = this.progress;
        TraceWeaver.o(55428);
        return progress;
    }

    public String getRewardType() {
        TraceWeaver.i(55452);
        String rewardType = this.rewardType;
        TraceWeaver.o(55452);
        return rewardType;
    }

    public Long getStartTime() {
        TraceWeaver.i(55448);
        Long startTime = this.startTime;
        TraceWeaver.o(55448);
        return startTime;
    }

    public String getTaskAssembleText() {
        TraceWeaver.i(55469);
        String taskAssembleText = this.taskAssembleText;
        TraceWeaver.o(55469);
        return taskAssembleText;
    }

    public String getTaskType() {
        TraceWeaver.i(55398);
        String taskType = this.taskType;
        TraceWeaver.o(55398);
        return taskType;
    }

    public Integer getTotalProgress() {
        TraceWeaver.i(55413);
        Integer totalProgress = this.totalProgress;
        TraceWeaver.o(55413);
        return totalProgress;
    }

    public UserTaskDto getUserTaskDto() {
        TraceWeaver.i(55422);
        UserTaskDto userTaskDto = this.userTaskDto;
        TraceWeaver.o(55422);
        return userTaskDto;
    }

    /**
     * Fields appear in declaration order except that keBiDiscount comes before keBiCount; a
     * freshly constructed item prints awardAmount='null' for a String field and order=null for a
     * boxed one.
     */
    @Override
    public String toString() {
        TraceWeaver.i(55472);
        // Each field is printed once, keBiCount included.
        String text = "TaskItemDTO{userTaskDto=" + this.userTaskDto + ", order=" + this.order + ", progress='" + this.progress + "', awardAmount='" + this.awardAmount + "', measureUnit='" + this.measureUnit + "', growthAwardAmount='" + this.growthAwardAmount + "', currentProgress=" + this.currentProgress + ", totalProgress=" + this.totalProgress + ", currentValue='" + this.currentValue + "', taskType='" + this.taskType + "', keBiVoucherAmount='" + this.keBiVoucherAmount + "', keBiVoucherConfigId='" + this.keBiVoucherConfigId + "', keBiVoucherName='" + this.keBiVoucherName + "', startTime=" + this.startTime + ", endTime=" + this.endTime + ", rewardType='" + this.rewardType + "', keBiVoucherType=" + this.keBiVoucherType + ", keBiDiscount=" + this.keBiDiscount + ", keBiCount=" + this.keBiCount + ", taskAssembleText=" + this.taskAssembleText + '}';
        TraceWeaver.o(55472);
        return text;
    }
}
