/*
 * Holds one red point entry as seven protostuff-tagged fields numbered 1 to 7, which fix each
 * field's place in the serialized form. The constructor and every accessor run their single step
 * between a TraceWeaver.i and a TraceWeaver.o call that share one number per method. Fields start
 * null and stay null until set. Nothing here checks, converts or derives values, so what a setter
 * receives is exactly what the matching getter and toString return.
 */
package com.heytap.instant.game.web.proto.voucher;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

/**
 * Tag numbers must stay unique within the class. Renumbering or reusing one would make data
 * written under the old numbering decode into a different field.
 */
public class RedPointInfo {

    /**
     * 红点ID
     */
    @Tag(value = 1)
    private String redId;

    /**
     * 红点类型
     */
    @Tag(value = 2)
    private String type;

    /**
     * 内容描述
     */
    @Tag(value = 3)
    private String contentDesc;

    /**
     * 优先级
     */
    @Tag(value = 4)
    private Integer priority;

    /**
     * 跳转地址
     */
    @Tag(value = 5)
    private String url;

    /**
     * 跳转描述
     */
    @Tag(value = 6)
    private String jumpDesc;

    /**
     * 红点KEY
     */
    @Tag(value = 7)
    private String redIdKey;

    public void setContentDesc(String contentDesc) {
        TraceWeaver.i(49475);
        this.contentDesc = contentDesc;
        TraceWeaver.o(49475);
    }

    public void setJumpDesc(String jumpDesc) {
        TraceWeaver.i(49507);
        this.jumpDesc = jumpDesc;
        TraceWeaver.o(49507);
    }

    /**
     * Priority is a boxed Integer, so null can be stored and is later returned by getPriority. No
     * range or ordering is enforced here.
     */
    public void setPriority(Integer priority) {
        TraceWeaver.i(49484);
        this.priority = priority;
        TraceWeaver.o(49484);
    }

    public void setRedId(String redId) {
        TraceWeaver.i(49451);
        this.redId = redId;
        TraceWeaver.o(49451);
    }

    public void setRedIdKey(String redIdKey) {
        TraceWeaver.i(49517);
        this.redIdKey = redIdKey;
        TraceWeaver.o(49517);
    }

    public void setType(String type) {
        TraceWeaver.i(49462);
        this.type = type;
        TraceWeaver.o(49462);
    }

    public void setUrl(String url) {
        TraceWeaver.i(49494);
        this.url = url;
        TraceWeaver.o(49494);
    }

    public RedPointInfo() {
        TraceWeaver.i(49439);
        TraceWeaver.o(49439);
    }

    public String getContentDesc() {
        TraceWeaver.i(49468);
        String contentDesc = this.contentDesc;
        TraceWeaver.o(49468);
        return contentDesc;
    }

    public String getJumpDesc() {
        TraceWeaver.i(49501);
        String jumpDesc = this.jumpDesc;
        TraceWeaver.o(49501);
        return jumpDesc;
    }

    public Integer getPriority() {
        TraceWeaver.i(49479);
        Integer priority = this.priority;
        TraceWeaver.o(49479);
        return priority;
    }

    public String getRedId() {
        TraceWeaver.i(49445);
        String redId = this.redId;
        TraceWeaver.o(49445);
        return redId;
    }

    public String getRedIdKey() {
        TraceWeaver.i(49512);
        String redIdKey = this.redIdKey;
        TraceWeaver.o(49512);
        return redIdKey;
    }

    public String getType() {
        TraceWeaver.i(49455);
        String type = this.type;
        TraceWeaver.o(49455);
        return type;
    }

    public String getUrl() {
        TraceWeaver.i(49488);
        String url = this.url;
        TraceWeaver.o(49488);
        return url;
    }

    @Override // java.lang.Object
    public String toString() {
        TraceWeaver.i(49524);
        // String concatenation renders unset fields as the text null, so a fresh instance prints
        // redId='null' and priority=null. The string fields are wrapped in single quotes, while
        // priority is not.
        String t = "RedPointInfo{redId='" + this.redId + "', type='" + this.type + "', contentDesc='" + this.contentDesc + "', priority=" + this.priority + ", url='" + this.url + "', jumpDesc='" + this.jumpDesc + "', redIdKey='" + this.redIdKey + "'}";
        TraceWeaver.o(49524);
        return t;
    }
}
