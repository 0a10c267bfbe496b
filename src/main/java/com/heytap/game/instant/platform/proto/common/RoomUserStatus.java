/*
 * Records a uid with two int status codes, userStatus and microStatus, for protostuff
 * serialization through plain setters and getters.
 */
package com.heytap.game.instant.platform.proto.common;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class RoomUserStatus {
    @Tag(1)
    private String uid;
    /**
     * Primitive int, so an unset status reads as 0 and cannot be told apart from a status
     * explicitly set to 0. The code gives no meaning to particular values.
     */
    @Tag(2)
    private int userStatus;
    @Tag(3)
    private int microStatus;

    public void setMicroStatus(int microStatus) {
        TraceWeaver.i(46924);
        this.microStatus = microStatus;
        TraceWeaver.o(46924);
    }

    public void setUid(String uid) {
        TraceWeaver.i(46915);
        this.uid = uid;
        TraceWeaver.o(46915);
    }

    public void setUserStatus(int userStatus) {
        TraceWeaver.i(46919);
        this.userStatus = userStatus;
        TraceWeaver.o(46919);
    }

    public RoomUserStatus() {
        TraceWeaver.i(46907);
        TraceWeaver.o(46907);
    }

    public int getMicroStatus() {
        TraceWeaver.i(46923);
        int result = this.microStatus;
        TraceWeaver.o(46923);
        return result;
    }

    public String getUid() {
        TraceWeaver.i(46912);
        String result = this.uid;
        TraceWeaver.o(46912);
        return result;
    }

    public int getUserStatus() {
        TraceWeaver.i(46917);
        int result = this.userStatus;
        TraceWeaver.o(46917);
        return result;
    }

    @Override // java.lang.Object
    public String toString() {
        TraceWeaver.i(46909);
        // The numeric statuses are wrapped in quotes as well, so they print like strings, for
        // example userStatus='0'.
        String result = "RoomUserStatus{uid='" + this.uid + "', userStatus='" + this.userStatus + "', microStatus='" + this.microStatus + "'}";
        TraceWeaver.o(46909);
        return result;
    }
}
