/*
 * Holds one tag definition, made of a numeric id, its display text and a type number, as a
 * protostuff message under tags 1 to 3; every field is an object type, so an unset one stays null
 * and prints as null.
 */
package com.heytap.game.instant.platform.proto.common;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class IMTagDefineInfo {
    /**
     * 标签id
     */
    @Tag(1)
    private Integer tagId;
    /**
     * 标签文本
     */
    @Tag(2)
    private String content;
    /**
     * 标签类型
     */
    @Tag(3)
    private Integer type;

    public void setContent(String content) {
        TraceWeaver.i(50303);
        this.content = content;
        TraceWeaver.o(50303);
    }

    /**
     * tagId and type are Integer, not int, so a caller unboxing getTagId or getType must check for
     * null first.
     */
    public void setTagId(Integer tagId) {
        TraceWeaver.i(50292);
        this.tagId = tagId;
        TraceWeaver.o(50292);
    }

    public void setType(Integer type) {
        TraceWeaver.i(50310);
        this.type = type;
        TraceWeaver.o(50310);
    }

    public IMTagDefineInfo() {
        TraceWeaver.i(50284);
        TraceWeaver.o(50284);
    }

    public String getContent() {
        TraceWeaver.i(50299);
        String content = this.content;
        TraceWeaver.o(50299);
        return content;
    }

    public Integer getTagId() {
        TraceWeaver.i(50289);
        Integer tagId = this.tagId;
        TraceWeaver.o(50289);
        return tagId;
    }

    public Integer getType() {
        TraceWeaver.i(50307);
        Integer type = this.type;
        TraceWeaver.o(50307);
        return type;
    }

    @Override
    public String toString() {
        TraceWeaver.i(50315);
        // Only content is quoted; the numbers print bare, e.g. tagId=7, type=null for an object
        // whose type was never set.
        String result = "IMTagDefineInfo{tagId=" + this.tagId + ", content='" + this.content + "', type=" + this.type + "}";
        TraceWeaver.o(50315);
        return result;
    }
}
