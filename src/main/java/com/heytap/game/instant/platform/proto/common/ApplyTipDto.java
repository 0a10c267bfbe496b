/*
 * A protostuff message with a tip's text content and a message time under tags 1 and 2. Plain
 * setters and getters move the values in and out, each bracketed by TraceWeaver.i and
 * TraceWeaver.o calls.
 */
package com.heytap.game.instant.platform.proto.common;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class ApplyTipDto {
    @Tag(value = 1)
    private String content;
    /**
     * This is a boxed Long and is null when absent; the class fixes no time unit or epoch.
     */
    @Tag(value = 2)
    private Long msgTime;

    public ApplyTipDto() {
        TraceWeaver.i(61941);
        TraceWeaver.o(61941);
    }

    public void setContent(String content) {
        TraceWeaver.i(61946);
        this.content = content;
        TraceWeaver.o(61946);
    }

    public String getContent() {
        TraceWeaver.i(61944);

        TraceWeaver.o(61944);
        return content;
    }

    public void setMsgTime(Long msgTime) {
        TraceWeaver.i(61949);
        this.msgTime = msgTime;
        TraceWeaver.o(61949);
    }

    public Long getMsgTime() {
        TraceWeaver.i(61948);

        TraceWeaver.o(61948);
        return msgTime;
    }

    @Override
    public String toString() {
        TraceWeaver.i(61942);
        String result="ApplyTipDto{" +
                "content='" + content + '\'' +
                ", msgTime=" + msgTime +
                '}'; TraceWeaver.o(61942);
        return result;
    }
}
