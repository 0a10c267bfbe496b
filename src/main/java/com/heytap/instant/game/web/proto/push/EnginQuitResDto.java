/*
 * Holds a boolean sendSuccess and a string sendMsg as a protostuff-serialized result, with each
 * accessor and toString wrapped in matched TraceWeaver calls.
 */
package com.heytap.instant.game.web.proto.push;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class EnginQuitResDto {
    /**
     * sendSuccess defaults to false, so a new object reads as not sent until setSendSuccess(true)
     * is called.
     */
    @Tag(1)
    private boolean sendSuccess;
    @Tag(2)
    private String sendMsg;

    public void setSendMsg(String sendMsg) {
        TraceWeaver.i(67386);
        this.sendMsg = sendMsg;
        TraceWeaver.o(67386);
    }

    public void setSendSuccess(boolean sendSuccess) {
        TraceWeaver.i(67388);
        this.sendSuccess = sendSuccess;
        TraceWeaver.o(67388);
    }

    public EnginQuitResDto() {
        TraceWeaver.i(67384);
        TraceWeaver.o(67384);
    }

    public String getSendMsg() {
        TraceWeaver.i(67385);
        String sendMsg = this.sendMsg;
        TraceWeaver.o(67385);
        return sendMsg;
    }

    public boolean isSendSuccess() {
        TraceWeaver.i(67387);
        boolean sendSuccess = this.sendSuccess;
        TraceWeaver.o(67387);
        return sendSuccess;
    }

    /**
     * For example, sendSuccess true and sendMsg ok give EnginQuitResDto{sendSuccess=true,
     * sendMsg='ok'}.
     */
    @Override
    public String toString() {
        TraceWeaver.i(67389);
        StringBuilder sb = new StringBuilder();
        sb.append("EnginQuitResDto{sendSuccess=");
        sb.append(this.sendSuccess);
        sb.append(", sendMsg='");
        sb.append(this.sendMsg);
        sb.append('\'');
        sb.append('}');
        String result = sb.toString();
        TraceWeaver.o(67389);
        return result;
    }
}
