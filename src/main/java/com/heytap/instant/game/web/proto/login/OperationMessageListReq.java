package com.heytap.instant.game.web.proto.login;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

public class OperationMessageListReq {
    private List<Long> msgIds;

    public void setMsgIds(List<Long> msgIds) {
        TraceWeaver.i(48458);
        // Stores the caller's list itself, not a copy.
        this.msgIds = msgIds;
        TraceWeaver.o(48458);
    }

    public OperationMessageListReq() {
        TraceWeaver.i(48449);
        TraceWeaver.o(48449);
    }

    public List<Long> getMsgIds() {
        TraceWeaver.i(48453);
        List<Long> value = this.msgIds;
        TraceWeaver.o(48453);
        return value;
    }

    @Override
    public String toString() {
        TraceWeaver.i(48463);
        String text = "OperationMessageListReq{msgIds=" + this.msgIds + "}";
        TraceWeaver.o(48463);
        return text;
    }
}
