/*
 * Pairs two Long ids, the querying user and the friend to look up, into a protostuff-serializable
 * request with TraceWeaver-wrapped getters, setters and a toString.
 */
package com.heytap.game.instant.platform.proto.request;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class QueryUserFriendImTagReq {

    /**
     * 用户id
     */
    @Tag(1)
    private Long oid;

    /**
     * 需要查询的好友id
     */
    @Tag(2)
    private Long foid;

    /**
     * Both ids start null, so a caller that unboxes an unset id to long gets a
     * NullPointerException.
     */
    public QueryUserFriendImTagReq() {
        TraceWeaver.i(66460);
        TraceWeaver.o(66460);
    }

    public Long getFoid() {
        TraceWeaver.i(66463);
        Long foid = this.foid;
        TraceWeaver.o(66463);
        return foid;
    }

    public Long getOid() {
        TraceWeaver.i(66461);
        Long oid = this.oid;
        TraceWeaver.o(66461);
        return oid;
    }

    public void setFoid(Long foid) {
        TraceWeaver.i(66464);
        this.foid = foid;
        TraceWeaver.o(66464);
    }

    public void setOid(Long oid) {
        TraceWeaver.i(66462);
        this.oid = oid;
        TraceWeaver.o(66462);
    }

    @Override
    public String toString() {
        TraceWeaver.i(66465);
        // Example: oid 7 and foid 9 give QueryUserFriendImTagReq{oid=7, foid=9}.
        String result = "QueryUserFriendImTagReq{oid=" + this.oid + ", foid=" + this.foid + '}';
        TraceWeaver.o(66465);
        return result;
    }
}
