/*
 * Holds a uid and a token as protostuff fields 1 and 2, each with its own getter and setter; every
 * method, toString included, runs between TraceWeaver.i and TraceWeaver.o calls that share one
 * number.
 */
package com.heytap.game.instant.platform.proto.request;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class QueryUserInfoReq {

    @Tag(1)
    private String uid;

    /**
     * Tag 2 keeps token apart from uid in the serialized form, so the two field numbers must stay
     * distinct.
     */
    @Tag(2)
    private String token;

    public QueryUserInfoReq() {
        TraceWeaver.i(63760);
        TraceWeaver.o(63760);
    }

    public String getUid() {
        TraceWeaver.i(63762);
        String uid = this.uid;
        TraceWeaver.o(63762);
        return uid;
    }

    public void setUid(String uid) {
        TraceWeaver.i(63764);
        this.uid = uid;
        TraceWeaver.o(63764);
    }

    public String getToken() {
        TraceWeaver.i(63768);
        String token = this.token;
        TraceWeaver.o(63768);
        return token;
    }

    public void setToken(String token) {
        TraceWeaver.i(63769);
        this.token = token;
        TraceWeaver.o(63769);
    }

    @Override
    public String toString() {
        TraceWeaver.i(63773);
        String result = "QueryUserInfoReq{uid='" + this.uid + "', token='" + this.token + "'}";
        TraceWeaver.o(63773);
        return result;
    }
}
