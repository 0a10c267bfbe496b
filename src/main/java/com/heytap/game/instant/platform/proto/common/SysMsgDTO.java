/*
 * Generic envelope pairing an int systemMsgType with a content value of any type T, serialized by
 * protostuff, through plain setters and getters.
 */
package com.heytap.game.instant.platform.proto.common;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class SysMsgDTO<T> {
    /**
     * Primitive int, so it reads as 0 until set. Nothing here checks that the type value matches
     * the class of the content.
     */
    @Tag(1)
    private int systemMsgType;
    @Tag(2)
    private T systemMsgContent;

    public void setSystemMsgContent(T content) {
        TraceWeaver.i(58367);
        this.systemMsgContent = content;
        TraceWeaver.o(58367);
    }

    public void setSystemMsgType(int type) {
        TraceWeaver.i(58359);
        this.systemMsgType = type;
        TraceWeaver.o(58359);
    }

    public SysMsgDTO() {
        TraceWeaver.i(58341);
        TraceWeaver.o(58341);
    }

    public T getSystemMsgContent() {
        TraceWeaver.i(58362);
        T result = this.systemMsgContent;
        TraceWeaver.o(58362);
        return result;
    }

    public int getSystemMsgType() {
        TraceWeaver.i(58355);
        int result = this.systemMsgType;
        TraceWeaver.o(58355);
        return result;
    }

    @Override // java.lang.Object
    public String toString() {
        TraceWeaver.i(58347);
        // The content prints through its own toString, or as null when unset.
        String result = "SysMsgDTO{systemMsgType=" + this.systemMsgType + ", systemMsgContent=" + this.systemMsgContent + "}";
        TraceWeaver.o(58347);
        return result;
    }
}
