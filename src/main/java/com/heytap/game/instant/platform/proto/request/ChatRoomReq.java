/*
 * Carries a friend id plus two integer status codes, microStatus and userStatus, as a protostuff
 * request tagged 1 to 3. The codes are primitive ints, so if their setters are never called they
 * serialize and read as 0. That 0 cannot be told apart from an explicitly set 0.
 */
package com.heytap.game.instant.platform.proto.request;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class ChatRoomReq {
    @Tag(1)
    private String friendId;
    /**
     * Any int is accepted, and the class places no limit on the range.
     */
    @Tag(2)
    private int microStatus;
    @Tag(3)
    private int userStatus;

    public void setFriendId(String friendId) {
        TraceWeaver.i(66451);
        this.friendId = friendId;
        TraceWeaver.o(66451);
    }

    public void setMicroStatus(int microStatus) {
        TraceWeaver.i(66453);
        this.microStatus = microStatus;
        TraceWeaver.o(66453);
    }

    public void setUserStatus(int userStatus) {
        TraceWeaver.i(66455);
        this.userStatus = userStatus;
        TraceWeaver.o(66455);
    }

    public ChatRoomReq() {
        TraceWeaver.i(66448);
        TraceWeaver.o(66448);
    }

    public String getFriendId() {
        TraceWeaver.i(66450);
        String friendId = this.friendId;
        TraceWeaver.o(66450);
        return friendId;
    }

    public int getMicroStatus() {
        TraceWeaver.i(66452);
        int microStatus = this.microStatus;
        TraceWeaver.o(66452);
        return microStatus;
    }

    public int getUserStatus() {
        TraceWeaver.i(66454);
        int userStatus = this.userStatus;
        TraceWeaver.o(66454);
        return userStatus;
    }

    /**
     * Wraps the int values in single quotes like the string field, so a microStatus of 1 prints as
     * microStatus='1'.
     */
    public String toString() {
        TraceWeaver.i(66449);
        String result = "ChatRoomReq{friendId='" + this.friendId + "', microStatus='" + this.microStatus + "', userStatus='" + this.userStatus + "'}";
        TraceWeaver.o(66449);
        return result;
    }
}
