/*
 * Pairs a uid with an online status string as a two-field protostuff message under tags 1 and 2.
 * It is built with the no-argument constructor and filled through setters; each accessor brackets
 * its work with matching TraceWeaver.i/o numbers and checks nothing, so unset fields read as null.
 */
package com.heytap.game.instant.platform.proto.common;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.io.Serializable;

public class UserOnlineStatusRsp implements Serializable {

    @Tag(1)
    private String uid;

    @Tag(2)
    private String onlineStatus;

    public void setOnlineStatus(String onlineStatus) {
        TraceWeaver.i(46949);
        this.onlineStatus = onlineStatus;
        TraceWeaver.o(46949);
    }

    public void setUid(String uid) {
        TraceWeaver.i(46942);
        this.uid = uid;
        TraceWeaver.o(46942);
    }

    public UserOnlineStatusRsp() {
        TraceWeaver.i(46935);
        TraceWeaver.o(46935);
    }

    public String getOnlineStatus() {
        TraceWeaver.i(46947);
        String onlineStatus = this.onlineStatus;
        TraceWeaver.o(46947);
        return onlineStatus;
    }

    public String getUid() {
        TraceWeaver.i(46940);
        String uid = this.uid;
        TraceWeaver.o(46940);
        return uid;
    }
}
