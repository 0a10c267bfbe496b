/*
 * Carries one tip record as a plain data object: an id, a title, two Integer type codes, content
 * text, a status code and two Date timestamps, tagged 1 to 8 for protostuff. It is the element
 * type of the list PreventAddictionRsp holds under tag 17. Accessors store and return fields
 * directly between paired TraceWeaver calls, and toString renders all eight fields for logs.
 */
package com.heytap.game.instant.platform.proto.response;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.Date;

public class PreventAddictionTipsRsp {

    @Tag(value = 1)
    private Integer id;

    @Tag(value = 2)
    private String title;

    /**
     * Both type codes are Integer wrappers whose values are never checked here; an unset code
     * stays null rather than reading as 0.
     */
    @Tag(value = 3)
    private Integer tipsType;

    @Tag(value = 4)
    private Integer tipsSecondType;

    @Tag(value = 5)
    private String tipsContent;

    @Tag(value = 6)
    private Integer tipsStatus;

    /**
     * The java.util.Date type is mutable, and both timestamps are stored and returned by
     * reference, so changing a Date passed to a setter or returned by a getter changes this record
     * as well.
     */
    @Tag(value = 7)
    private Date createTime;

    @Tag(value = 8)
    private Date updateTime;

    /**
     * The no-argument constructor sets nothing, so every field starts null.
     */
    public PreventAddictionTipsRsp() {
        TraceWeaver.i(66552);
        TraceWeaver.o(66552);
    }

    public Date getCreateTime() {
        TraceWeaver.i(66565);
        Date createTime = this.createTime;
        TraceWeaver.o(66565);
        return createTime;
    }

    public Integer getId() {
        TraceWeaver.i(66553);
        Integer id = this.id;
        TraceWeaver.o(66553);
        return id;
    }

    public String getTipsContent() {
        TraceWeaver.i(66561);
        String tipsContent = this.tipsContent;
        TraceWeaver.o(66561);
        return tipsContent;
    }

    public Integer getTipsSecondType() {
        TraceWeaver.i(66559);
        Integer tipsSecondType = this.tipsSecondType;
        TraceWeaver.o(66559);
        return tipsSecondType;
    }

    public Integer getTipsStatus() {
        TraceWeaver.i(66563);
        Integer tipsStatus = this.tipsStatus;
        TraceWeaver.o(66563);
        return tipsStatus;
    }

    public Integer getTipsType() {
        TraceWeaver.i(66557);
        Integer tipsType = this.tipsType;
        TraceWeaver.o(66557);
        return tipsType;
    }

    public String getTitle() {
        TraceWeaver.i(66555);
        String title = this.title;
        TraceWeaver.o(66555);
        return title;
    }

    public Date getUpdateTime() {
        TraceWeaver.i(66567);
        Date updateTime = this.updateTime;
        TraceWeaver.o(66567);
        return updateTime;
    }

    public void setCreateTime(Date createTime) {
        TraceWeaver.i(66566);
        this.createTime = createTime;
        TraceWeaver.o(66566);
    }

    public void setId(Integer id) {
        TraceWeaver.i(66554);
        this.id = id;
        TraceWeaver.o(66554);
    }

    /**
     * Content is stored as given; null and empty strings are both accepted without checks.
     */
    public void setTipsContent(String tipsContent) {
        TraceWeaver.i(66562);
        this.tipsContent = tipsContent;
        TraceWeaver.o(66562);
    }

    public void setTipsSecondType(Integer tipsSecondType) {
        TraceWeaver.i(66560);
        this.tipsSecondType = tipsSecondType;
        TraceWeaver.o(66560);
    }

    public void setTipsStatus(Integer tipsStatus) {
        TraceWeaver.i(66564);
        this.tipsStatus = tipsStatus;
        TraceWeaver.o(66564);
    }

    public void setTipsType(Integer tipsType) {
        TraceWeaver.i(66558);
        this.tipsType = tipsType;
        TraceWeaver.o(66558);
    }

    public void setTitle(String title) {
        TraceWeaver.i(66556);
        this.title = title;
        TraceWeaver.o(66556);
    }

    public void setUpdateTime(Date updateTime) {
        TraceWeaver.i(66568);
        this.updateTime = updateTime;
        TraceWeaver.o(66568);
    }

    /**
     * Log lines label these objects PreventAddictionTipsEntity rather than with this class name,
     * so searches must use that label. Dates print through Date.toString in the JVM's default time
     * zone. Example: with id=2 and title="T" and nothing else set, the result is
     * PreventAddictionTipsEntity{id=2, title='T', tipsType=null, tipsSecondType=null,
     * tipsContent='null', tipsStatus=null, createTime=null, updateTime=null}.
     */
    public String toString() {
        TraceWeaver.i(66569);
        StringBuilder sb = new StringBuilder();
        sb.append("PreventAddictionTipsEntity{id=");
        sb.append(this.id);
        sb.append(", title='");
        sb.append(this.title);
        sb.append("', tipsType=");
        sb.append(this.tipsType);
        sb.append(", tipsSecondType=");
        sb.append(this.tipsSecondType);
        sb.append(", tipsContent='");
        sb.append(this.tipsContent);
        sb.append("', tipsStatus=");
        sb.append(this.tipsStatus);
        sb.append(", createTime=");
        sb.append(this.createTime);
        sb.append(", updateTime=");
        sb.append(this.updateTime);
        sb.append("}");
        String string = sb.toString();
        TraceWeaver.o(66569);
        return string;
    }
}
