/*
 * Holds one uid string as protostuff field 1; the getter, setter and toString each run between
 * TraceWeaver.i and TraceWeaver.o calls that use the same number.
 */
package com.heytap.game.instant.platform.proto.request;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class KeepOnlineReq {

    @Tag(1)
    private String uid;

    public KeepOnlineReq() {
        TraceWeaver.i(67058);
        TraceWeaver.o(67058);
    }

    public String getUid() {
        TraceWeaver.i(67059);
        String uid = this.uid;
        TraceWeaver.o(67059);
        return uid;
    }

    public void setUid(String uid) {
        TraceWeaver.i(67060);
        this.uid = uid;
        TraceWeaver.o(67060);
    }

    @Override
    public String toString() {
        TraceWeaver.i(67061);
        // A uid of "u1" prints as KeepOnlineReq{uid='u1'}.
        String result = "KeepOnlineReq{uid='" + this.uid + "'}";
        TraceWeaver.o(67061);
        return result;
    }
}
