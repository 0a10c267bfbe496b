/*
 * Carries a request to clear red points: a list of red-point ids and a token string. It is a
 * mutable bean with no protostuff tags. Each accessor, the constructor and toString sit between
 * paired TraceWeaver.i and TraceWeaver.o calls.
 */
package com.heytap.instant.game.web.proto.push;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

public class RedPointClearReqDto {
    private List<Long> redPointIds;

    private String token;


    /**
     * The list is kept by reference. Later additions by the caller show in getRedPointIds. A null
     * or empty list is stored as given.
     */
    public void setRedPointIds(List<Long> redPointIds) {
        TraceWeaver.i(66215);
        this.redPointIds = redPointIds;
        TraceWeaver.o(66215);
    }


    public void setToken(String token) {
        TraceWeaver.i(66217);
        this.token = token;
        TraceWeaver.o(66217);
    }


    public RedPointClearReqDto() {
        TraceWeaver.i(66213);
        TraceWeaver.o(66213);
    }


    public List<Long> getRedPointIds() {
        TraceWeaver.i(66214);
        List<Long> redPointIds = this.redPointIds;
        TraceWeaver.o(66214);
        return redPointIds;
    }


    public String getToken() {
        TraceWeaver.i(66216);
        String token = this.token;
        TraceWeaver.o(66216);
        return token;
    }


    @Override
    public String toString() {
        TraceWeaver.i(66218);
        // The list prints via its own toString, for example redPointIds=[3, 7]. A null token
        // prints as token='null'.
        String result = "RedPointClearReqDto{redPointIds=" + this.redPointIds + ", token='" + this.token + "'}";
        TraceWeaver.o(66218);
        return result;
    }
}
