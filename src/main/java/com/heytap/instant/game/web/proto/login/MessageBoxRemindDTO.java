/*
 * Holds one map from Integer keys to lists of Long values under protostuff tag 1. The setter
 * stores the caller's map and the getter returns that same map, with TraceWeaver.i and
 * TraceWeaver.o around each call.
 */
package com.heytap.instant.game.web.proto.login;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;
import java.util.Map;

public class MessageBoxRemindDTO {
    @Tag(value=1)
    Map<Integer, List<Long>> msgIdMap;

    public MessageBoxRemindDTO() {
        TraceWeaver.i(66759);
        TraceWeaver.o(66759);
    }

    public Map<Integer, List<Long>> getMsgIdMap() {
        TraceWeaver.i(66760);
        Map<Integer, List<Long>> msgIdMap = this.msgIdMap;
        TraceWeaver.o(66760);
        return msgIdMap;
    }

    public void setMsgIdMap(Map<Integer, List<Long>> msgIdMap) {
        TraceWeaver.i(66761);
        this.msgIdMap = msgIdMap;
        TraceWeaver.o(66761);
    }

    public String toString() {
        TraceWeaver.i(66762);
        String result = "MessageBoxRemindDTO{msgIdMap=" + this.msgIdMap + '}';
        TraceWeaver.o(66762);
        return result;
    }
}
