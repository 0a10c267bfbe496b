/*
 * Holds one friendId string as protostuff field 1; the getter, setter and toString each open with
 * TraceWeaver.i and close with TraceWeaver.o using the same number.
 */
package com.heytap.game.instant.platform.proto.request;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class UnReadRecordReq {

    @Tag(1)
    private String friendId;

    public UnReadRecordReq() {
        TraceWeaver.i(47145);
        TraceWeaver.o(47145);
    }

    public String getFriendId() {
        TraceWeaver.i(47152);
        String friendId = this.friendId;
        TraceWeaver.o(47152);
        return friendId;
    }

    public void setFriendId(String friendId) {
        TraceWeaver.i(47158);
        this.friendId = friendId;
        TraceWeaver.o(47158);
    }

    @Override
    public String toString() {
        TraceWeaver.i(47163);
        // The id is quoted, so "f1" prints as UnReadRecordReq{friendId='f1'} and an unset id as
        // friendId='null'.
        String result = "UnReadRecordReq{friendId='" + this.friendId + "'}";
        TraceWeaver.o(47163);
        return result;
    }
}
