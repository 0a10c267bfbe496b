/*
 * Wraps one Set of uid strings, named uidList, as a protostuff message. Being a Set, it holds each
 * uid at most once, and the setter keeps the caller's set itself rather than a copy.
 */
package com.heytap.game.instant.platform.proto.common;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.Set;

public class SubscribeUserOnlineStatusReq {
    @Tag(1)
    private Set<String> uidList;

    public void setUidList(Set<String> uidList) {
        TraceWeaver.i(53151);
        this.uidList = uidList;
        TraceWeaver.o(53151);
    }

    public SubscribeUserOnlineStatusReq() {
        TraceWeaver.i(53146);
        TraceWeaver.o(53146);
    }

    public Set<String> getUidList() {
        TraceWeaver.i(53150);
        Set<String> result = this.uidList;
        TraceWeaver.o(53150);
        return result;
    }
}
