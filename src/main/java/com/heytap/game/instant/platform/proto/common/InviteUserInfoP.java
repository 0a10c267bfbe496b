/*
 * Pairs a user id with a status string under protostuff tags 1 and 2; InviteMatchRspDtoP uses it
 * as the element type of its user list.
 */
package com.heytap.game.instant.platform.proto.common;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class InviteUserInfoP {
    @Tag(1)
    private String uid;
    @Tag(2)
    private String status;



    public void setStatus(String status) {
        TraceWeaver.i(46898);
        this.status = status;
        TraceWeaver.o(46898);
    }

    public void setUid(String uid) {
        TraceWeaver.i(46894);
        this.uid = uid;
        TraceWeaver.o(46894);
    }

    public InviteUserInfoP() {
        TraceWeaver.i(46884);
        TraceWeaver.o(46884);
    }

    /**
     * Sets both fields at once without checks, so a null argument is stored as null.
     */
    public InviteUserInfoP(String uid, String status) {
        TraceWeaver.i(46887);
        this.uid = uid;
        this.status = status;
        TraceWeaver.o(46887);
    }

    public String getStatus() {
        TraceWeaver.i(46896);
        String status = this.status;
        TraceWeaver.o(46896);
        return status;
    }

    public String getUid() {
        TraceWeaver.i(46891);
        String uid = this.uid;
        TraceWeaver.o(46891);
        return uid;
    }

    @Override
    public String toString() {
        TraceWeaver.i(46900);
        // Both fields are single-quoted, e.g. InviteUserInfoP{uid='a', status='b'}; an unset field
        // shows as 'null'.
        String result = "InviteUserInfoP{uid='" + this.uid + "', status='" + this.status + "'}";
        TraceWeaver.o(46900);
        return result;
    }
}
