/*
 * Holds one ban entry for an app: an instruction id, the app id, name and record id, a ban type, a
 * reason, and start and end times. The eight fields carry protostuff @Tag numbers 1 to 8. The
 * setters and getters only store and return values, each wrapped in a TraceWeaver entry and exit
 * call with its own number. Nothing here checks that startTime comes before endTime, that banType
 * is in any range, or that any field is set.
 */
package com.heytap.game.instant.platform.proto.request;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.Date;

/**
 * Every field is a boxed or reference type, so the no-argument constructor leaves all eight null
 * until their setters run.
 */
public class RegulatoryBanAddReq {
    /**
     * 指令id
     */
    @Tag(1)
    private Long instructionId;
    /**
     * 即应用id
     */
    @Tag(2)
    private Long appId;
    /**
     * 应用名称
     */
    @Tag(3)
    private String appName;
    /**
     * 应用备案id
     */
    @Tag(4)
    private String appRecordId;
    /**
     * 封禁类型
     */
    @Tag(5)
    private Integer banType;
    /**
     * 封禁原因
     */
    @Tag(6)
    private String banReason;
    /**
     *开始时间
     */
    @Tag(7)
    private Date startTime;
    /**
     * 结束时间
     */
    @Tag(8)
    private Date endTime;


    public void setAppId(Long appId) {
        TraceWeaver.i(67076);
        this.appId = appId;
        TraceWeaver.o(67076);
    }


    public void setAppName(String appName) {
        TraceWeaver.i(67077);
        this.appName = appName;
        TraceWeaver.o(67077);
    }


    public void setAppRecordId(String appRecordId) {
        TraceWeaver.i(67078);
        this.appRecordId = appRecordId;
        TraceWeaver.o(67078);
    }


    public void setBanReason(String banReason) {
        TraceWeaver.i(67080);
        this.banReason = banReason;
        TraceWeaver.o(67080);
    }


    /**
     * banType is an Integer, so null is accepted and stored as is.
     */
    public void setBanType(Integer banType) {
        TraceWeaver.i(67079);
        this.banType = banType;
        TraceWeaver.o(67079);
    }


    /**
     * The given Date is stored by reference, not copied, so later changes to that Date object also
     * change this request's endTime; setStartTime behaves the same way.
     */
    public void setEndTime(Date endTime) {
        TraceWeaver.i(67082);
        this.endTime = endTime;
        TraceWeaver.o(67082);
    }


    public void setInstructionId(Long instructionId) {
        TraceWeaver.i(67075);
        this.instructionId = instructionId;
        TraceWeaver.o(67075);
    }


    public void setStartTime(Date startTime) {
        TraceWeaver.i(67081);
        this.startTime = startTime;
        TraceWeaver.o(67081);
    }


    /**
     * Only records trace entry and exit; all fields stay null.
     */
    public RegulatoryBanAddReq() {
        TraceWeaver.i(67066);
        TraceWeaver.o(67066);
    }

    public Long getAppId() {
        TraceWeaver.i(67068);
        Long appId = this.appId;
        TraceWeaver.o(67068);
        return appId;
    }

    public String getAppName() {
        TraceWeaver.i(67069);
        String appName = this.appName;
        TraceWeaver.o(67069);
        return appName;
    }

    public String getAppRecordId() {
        TraceWeaver.i(67070);
        String appRecordId = this.appRecordId;
        TraceWeaver.o(67070);
        return appRecordId;
    }

    public String getBanReason() {
        TraceWeaver.i(67072);
        String banReason = this.banReason;
        TraceWeaver.o(67072);
        return banReason;
    }

    public Integer getBanType() {
        TraceWeaver.i(67071);
        Integer banType = this.banType;
        TraceWeaver.o(67071);
        return banType;
    }

    /**
     * Returns the stored Date object itself, so a caller that changes it also changes this
     * request.
     */
    public Date getEndTime() {
        TraceWeaver.i(67074);
        Date endTime = this.endTime;
        TraceWeaver.o(67074);
        return endTime;
    }

    public Long getInstructionId() {
        TraceWeaver.i(67067);
        Long instructionId = this.instructionId;
        TraceWeaver.o(67067);
        return instructionId;
    }

    public Date getStartTime() {
        TraceWeaver.i(67073);
        Date startTime = this.startTime;
        TraceWeaver.o(67073);
        return startTime;
    }
}
