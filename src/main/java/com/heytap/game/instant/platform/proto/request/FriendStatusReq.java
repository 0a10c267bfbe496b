/*
 * Holds a list of friend id strings as protostuff field 1; the getter, setter and toString each
 * sit between matching TraceWeaver.i and TraceWeaver.o calls.
 */
package com.heytap.game.instant.platform.proto.request;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class FriendStatusReq {

    @Tag(1)
    private List<String> friendIds;

    public FriendStatusReq() {
        TraceWeaver.i(55800);
        TraceWeaver.o(55800);
    }

    public List<String> getFriendIds() {
        TraceWeaver.i(55803);
        List<String> friendIds = this.friendIds;
        TraceWeaver.o(55803);
        return friendIds;
    }

    /**
     * Keeps the passed list by reference without copying; a null argument leaves the field null
     * and toString prints friendIds=null.
     */
    public void setFriendIds(List<String> list) {
        TraceWeaver.i(55805);
        this.friendIds = list;
        TraceWeaver.o(55805);
    }

    @Override
    public String toString() {
        TraceWeaver.i(55806);
        String result = "FriendStatusReq{friendIds=" + this.friendIds + "}";
        TraceWeaver.o(55806);
        return result;
    }
}
