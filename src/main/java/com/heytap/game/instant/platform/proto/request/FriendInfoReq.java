/*
 * Holds one friendId string as protostuff field 1, exposed through a getter, setter and toString
 * that each open and close with TraceWeaver.i and TraceWeaver.o on one shared number.
 */
package com.heytap.game.instant.platform.proto.request;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class FriendInfoReq {

    /**
     * Tag 1 fixes this field's number in the serialized form, so renumbering it changes the
     * encoding.
     */
    @Tag(1)
    private String friendId;

    public FriendInfoReq() {
        TraceWeaver.i(63742);
        TraceWeaver.o(63742);
    }

    public String getFriendId() {
        TraceWeaver.i(63747);
        String friendId = this.friendId;
        TraceWeaver.o(63747);
        return friendId;
    }

    public void setFriendId(String friendId) {
        TraceWeaver.i(63750);
        this.friendId = friendId;
        TraceWeaver.o(63750);
    }

    @Override
    public String toString() {
        TraceWeaver.i(63744);
        String result = "FriendInfoReq{friendId='" + this.friendId + "'}";
        TraceWeaver.o(63744);
        return result;
    }
}
