/*
 * Holds three strings, a user id, a token and a friend's uid, as a protostuff-serializable request
 * bound to tags 1 to 3. Each accessor only copies its value, inside a TraceWeaver.i/o pair.
 */
package com.heytap.game.instant.platform.proto.request;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class QueryUserFriendInfoReq {

    /**
     * 用户id
     */
    @Tag(1)
    private String uid;

    /**
     * token
     */
    @Tag(2)
    private String token;

    /**
     * 好友uid
     */
    @Tag(3)
    private String friendUid;

    /**
     * All three fields start null, and no setter trims, checks or rejects empty strings.
     */
    public QueryUserFriendInfoReq() {
        TraceWeaver.i(61060);
        TraceWeaver.o(61060);
    }

    public String getFriendUid() {
        TraceWeaver.i(61074);
        String friendUid = this.friendUid;
        TraceWeaver.o(61074);
        return friendUid;
    }

    public String getToken() {
        TraceWeaver.i(61068);
        String token = this.token;
        TraceWeaver.o(61068);
        return token;
    }

    public String getUid() {
        TraceWeaver.i(61062);
        String uid = this.uid;
        TraceWeaver.o(61062);
        return uid;
    }

    public void setFriendUid(String friendUid) {
        TraceWeaver.i(61076);
        this.friendUid = friendUid;
        TraceWeaver.o(61076);
    }

    public void setToken(String token) {
        TraceWeaver.i(61071);
        this.token = token;
        TraceWeaver.o(61071);
    }

    public void setUid(String uid) {
        TraceWeaver.i(61065);
        this.uid = uid;
        TraceWeaver.o(61065);
    }

    @Override
    public String toString() {
        TraceWeaver.i(61080);
        // Each value is wrapped in single quotes, so an empty uid prints as uid='' and an unset
        // one as uid='null', which keeps the two cases apart in logs.
        String result = "QueryUserFriendInfoReq{uid='" + this.uid + '\'' + ", token='" + this.token + '\'' + ", friendUid='" + this.friendUid + '\'' + '}';
        TraceWeaver.o(61080);
        return result;
    }
}
