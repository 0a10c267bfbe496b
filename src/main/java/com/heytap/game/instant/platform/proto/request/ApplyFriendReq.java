/*
 * Carries a pair of user ids, uid and fUid, as a mutable request bean. Protostuff serializes the
 * fields under tags 1 and 2, and each accessor is wrapped in matching TraceWeaver entry and exit
 * calls.
 */
package com.heytap.game.instant.platform.proto.request;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class ApplyFriendReq {
    /**
     * On the wire, values are identified by tag number, not by field name, so renumbering a field
     * stops data written under the old number from being read into it.
     */
    @Tag(1)
    private String uid;
    @Tag(2)
    private String fUid;

    public void setUid(String uid) {
        TraceWeaver.i(63732);
        this.uid = uid;
        TraceWeaver.o(63732);
    }

    public void setfUid(String fUid) {
        TraceWeaver.i(63737);
        this.fUid = fUid;
        TraceWeaver.o(63737);
    }

    public ApplyFriendReq() {
        TraceWeaver.i(63724);
        TraceWeaver.o(63724);
    }

    public String getUid() {
        TraceWeaver.i(63729);
        String uid = this.uid;
        TraceWeaver.o(63729);
        return uid;
    }

    public String getfUid() {
        TraceWeaver.i(63735);
        String fUid = this.fUid;
        TraceWeaver.o(63735);
        return fUid;
    }

    public String toString() {
        TraceWeaver.i(63726);
        String result = "ApplyFriendReq{uid='" + this.uid + "', fUid='" + this.fUid + "'}";
        TraceWeaver.o(63726);
        return result;
    }
}
