/*
 * Carries one task entry: a linked UserTaskDto2, progress counts and strings, award amounts,
 * display fields, a time window and a set of keBi voucher fields. equals and hashCode go through
 * getAwardAmount, which maps a null award amount to an empty string, so a missing amount and an
 * empty one behave the same when tasks are compared or hashed. toString reports eight of the
 * fields and reads awardAmount directly, so there a null prints as null. Most accessors wrap their
 * read or write in TraceWeaver.i and TraceWeaver.o calls sharing a number. The keBi and rewardType
 * accessors and hashCode do not.
 */
package com.nearme.play.model.data;

import androidx.annotation.Nullable;

import java.util.Objects;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * Every field has an object type, so each starts null and may be null. Unboxing order, sort,
 * state, the progress counts, ratio, the times or the keBi numbers without a check throws
 * NullPointerException when they are unset.
 */
public class TaskItemDto {
    private UserTaskDto2 userTaskDto;
    private Integer order;
    private String progress;
    private String awardAmount;
    private String measureUnit;
    private String growthAwardAmount;
    private Integer currentProgress;
    private Integer totalProgress;

    private String taskName;

    private Integer sort;
    private String icon;
    private String actionUrl;
    private String description;
    private String button;
    private Integer state;
    private Float ratio;
    private Long startTime;
    private Long endTime;


    /**
     * The keBi fields and rewardType are plain stored values that take no part in equals, hashCode
     * or toString, so two tasks that differ only here compare equal.
     */
    private Integer keBiCount;
    private Float keBiDiscount;
    private String keBiVoucherAmount;
    private String keBiVoucherConfigId;
    private String keBiVoucherName;
    private Integer keBiVoucherType;
    private String rewardType;

    public void setKeBiCount(Integer keBiCount) {
        this.keBiCount = keBiCount;
    }

    public Integer getKeBiCount() {
        return keBiCount;
    }

    public void setKeBiDiscount(Float keBiDiscount) {
        this.keBiDiscount = keBiDiscount;
    }

    public Float getKeBiDiscount() {
        return keBiDiscount;
    }

    public void setKeBiVoucherAmount(String keBiVoucherAmount) {
        this.keBiVoucherAmount = keBiVoucherAmount;
    }

    public String getKeBiVoucherAmount() {
        return keBiVoucherAmount;
    }

    public void setKeBiVoucherConfigId(String keBiVoucherConfigId) {
        this.keBiVoucherConfigId = keBiVoucherConfigId;
    }

    public String getKeBiVoucherConfigId() {
        return keBiVoucherConfigId;
    }

    public void setKeBiVoucherName(String keBiVoucherName) {
        this.keBiVoucherName = keBiVoucherName;
    }

    public String getKeBiVoucherName() {
        return keBiVoucherName;
    }

    public void setKeBiVoucherType(Integer keBiVoucherType) {
        this.keBiVoucherType = keBiVoucherType;
    }

    public Integer getKeBiVoucherType() {
        return keBiVoucherType;
    }

    public void setRewardType(String rewardType) {
        this.rewardType = rewardType;
    }

    public String getRewardType() {
        return rewardType;
    }

    /**
     * Sets nothing, so getAwardAmount returns an empty string and every other getter returns null
     * until the matching setter runs.
     */
    public TaskItemDto() {
        TraceWeaver.i(133946);
        TraceWeaver.o(133946);
    }

    public void setDescription(String description) {
        TraceWeaver.i(133962);
        this.description = description;
        TraceWeaver.o(133962);
    }

    public void setActionUrl(String actionUrl) {
        TraceWeaver.i(133960);
        this.actionUrl = actionUrl;
        TraceWeaver.o(133960);
    }

    public void setSort(Integer sort) {
        TraceWeaver.i(133957);
        this.sort = sort;
        TraceWeaver.o(133957);
    }

    public void setMeasureUnit(String measureUnit) {
        TraceWeaver.i(133983);
        this.measureUnit = measureUnit;
        TraceWeaver.o(133983);
    }

    public void setOrder(Integer order) {
        TraceWeaver.i(133977);
        this.order = order;
        TraceWeaver.o(133977);
    }

    public void setProgress(String progress) {
        TraceWeaver.i(133979);
        this.progress = progress;
        TraceWeaver.o(133979);
    }

    public void setButton(String button) {
        TraceWeaver.i(133954);
        this.button = button;
        TraceWeaver.o(133954);
    }

    /**
     * startTime and endTime are independent Longs; nothing here checks that startTime comes before
     * endTime.
     */
    public void setStartTime(Long startTime) {
        TraceWeaver.i(133984);
        this.startTime = startTime;
        TraceWeaver.o(133984);
    }

    /**
     * currentProgress and totalProgress are stored as given, and no check keeps current within 0
     * to total. progress is a separate string that is not derived from them.
     */
    public void setTotalProgress(Integer totalProgress) {
        TraceWeaver.i(133971);
        this.totalProgress = totalProgress;
        TraceWeaver.o(133971);
    }

    public void setUserTaskDto(UserTaskDto2 userTaskDto) {
        TraceWeaver.i(133975);
        this.userTaskDto = userTaskDto;
        TraceWeaver.o(133975);
    }

    /**
     * Never returns null: when awardAmount is unset or set to null it returns an empty string,
     * otherwise the stored string. equals and hashCode rely on this to call equals and hashCode on
     * the result without a null check.
     */
    public String getAwardAmount() {
        TraceWeaver.i(133980);
        if (awardAmount == null) {
            TraceWeaver.o(133980);
            return "";
        }
        String result = awardAmount;
        TraceWeaver.o(133980);
        return result;
    }

    /**
     * Returns false when obj is null or not a TaskItemDto. Two null userTaskDto values match. A null
     * awardAmount on either side compares as "", so null and "" match.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        TraceWeaver.i(133988);
        // Uses instanceof rather than a class check, so an instance of a subclass of TaskItemDto
        // passes this test and is compared by the same two fields.
        if (!(obj instanceof TaskItemDto)) {
            TraceWeaver.o(133988);
            return false;
        }
        TaskItemDto task = (TaskItemDto) obj;
        // Both sides go through their getters, and the userTaskDto match depends on UserTaskDto2's
        // own equals. Example: two tasks with awardAmount "5", the same userTaskDto and a
        // different taskName, state or keBi fields are equal.
        boolean result = Objects.equals(this.getUserTaskDto(), task.getUserTaskDto())
                && this.getAwardAmount().equals(task.getAwardAmount());
        TraceWeaver.o(133988);
        return result;
    }

    /**
     * Hashes only awardAmount (null read as ""), so equal tasks always hash alike.
     */
    @Override
    public int hashCode() {
        // Because userTaskDto is left out, tasks with the same award amount but different user
        // tasks share a hash code while staying unequal, so they land together in hashed
        // collections.
        return getAwardAmount().hashCode();
    }

    /**
     * Stores null as given; only the getter turns it into an empty string, so toString still shows
     * null.
     */
    public void setAwardAmount(String awardAmount) {
        TraceWeaver.i(133981);
        this.awardAmount = awardAmount;
        TraceWeaver.o(133981);
    }

    public void setCurrentProgress(Integer currentProgress) {
        TraceWeaver.i(133969);
        this.currentProgress = currentProgress;
        TraceWeaver.o(133969);
    }

    public void setTaskName(String taskName) {
        TraceWeaver.i(133966);
        this.taskName = taskName;
        TraceWeaver.o(133966);
    }

    public void setEndTime(Long endTime) {
        TraceWeaver.i(133986);
        this.endTime = endTime;
        TraceWeaver.o(133986);
    }

    public void setGrowthAwardAmount(String growthAwardAmount) {
        TraceWeaver.i(133973);
        this.growthAwardAmount = growthAwardAmount;
        TraceWeaver.o(133973);
    }

    public void setState(Integer state) {
        TraceWeaver.i(133949);
        this.state = state;
        TraceWeaver.o(133949);
    }

    /**
     * Stored as given; nothing here derives ratio from currentProgress and totalProgress.
     */
    public void setRatio(Float ratio) {
        TraceWeaver.i(133951);
        this.ratio = ratio;
        TraceWeaver.o(133951);
    }

    public void setIcon(String icon) {
        TraceWeaver.i(133964);
        this.icon = icon;
        TraceWeaver.o(133964);
    }

    public Integer getCurrentProgress() {
        TraceWeaver.i(133968);
        Integer result = currentProgress;
        TraceWeaver.o(133968);
        return result;
    }

    public String getTaskName() {
        TraceWeaver.i(133967);
        String result = taskName;
        TraceWeaver.o(133967);
        return result;
    }

    public Long getEndTime() {
        TraceWeaver.i(133987);
        Long result = endTime;
        TraceWeaver.o(133987);
        return result;
    }

    public String getGrowthAwardAmount() {
        TraceWeaver.i(133972);
        String result = growthAwardAmount;
        TraceWeaver.o(133972);
        return result;
    }

    public Integer getState() {
        TraceWeaver.i(133950);
        Integer result = state;
        TraceWeaver.o(133950);
        return result;
    }

    public Float getRatio() {
        TraceWeaver.i(133952);
        Float result = ratio;
        TraceWeaver.o(133952);
        return result;
    }

    public String getIcon() {
        TraceWeaver.i(133965);
        String result = icon;
        TraceWeaver.o(133965);
        return result;
    }

    public String getDescription() {
        TraceWeaver.i(133963);
        String result = description;
        TraceWeaver.o(133963);
        return result;
    }

    public String getActionUrl() {
        TraceWeaver.i(133961);
        String result = actionUrl;
        TraceWeaver.o(133961);
        return result;
    }

    public Integer getSort() {
        TraceWeaver.i(133958);
        Integer result = sort;
        TraceWeaver.o(133958);
        return result;
    }

    public String getMeasureUnit() {
        TraceWeaver.i(133982);
        String result = measureUnit;
        TraceWeaver.o(133982);
        return result;
    }

    public Integer getOrder() {
        TraceWeaver.i(133976);
        Integer result = order;
        TraceWeaver.o(133976);
        return result;
    }

    public String getProgress() {
        TraceWeaver.i(133978);
        String result = progress;
        TraceWeaver.o(133978);
        return result;
    }

    public String getButton() {
        TraceWeaver.i(133955);
        String result = button;
        TraceWeaver.o(133955);
        return result;
    }

    public Long getStartTime() {
        TraceWeaver.i(133985);
        Long result = startTime;
        TraceWeaver.o(133985);
        return result;
    }

    public Integer getTotalProgress() {
        TraceWeaver.i(133970);
        Integer result = totalProgress;
        TraceWeaver.o(133970);
        return result;
    }

    public UserTaskDto2 getUserTaskDto() {
        TraceWeaver.i(133974);
        UserTaskDto2 userTaskDto2 = userTaskDto;
        TraceWeaver.o(133974);
        return userTaskDto2;
    }

    @Override
    public String toString() {
        TraceWeaver.i(133990);
        // Concatenation turns null fields into the text null. String fields get single quotes and
        // the others do not, and userTaskDto prints through its own toString. Fields declared
        // after totalProgress, from taskName through rewardType, are left out.
        String result = "TaskItemDTO{"
                + "userTaskDto=" + userTaskDto
                + ", order=" + order
                + ", progress='" + progress + '\''
                + ", awardAmount='" + awardAmount + '\''
                + ", measureUnit='" + measureUnit + '\''
                + ", growthAwardAmount='" + growthAwardAmount + '\''
                + ", currentProgress=" + currentProgress
                + ", totalProgress=" + totalProgress
                + '}';
        TraceWeaver.o(133990);
        return result;
    }

}
