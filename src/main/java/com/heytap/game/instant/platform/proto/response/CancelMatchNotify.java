/*
 * Carries a match cancellation notice as three strings: the package name, the match id and the
 * user id, serialized by protostuff under tags 1 to 3. Each accessor only stores or returns one
 * field between matching TraceWeaver.i and TraceWeaver.o calls. No field is checked, so any of
 * them may be null or empty.
 */
package com.heytap.game.instant.platform.proto.response;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class CancelMatchNotify {

    @Tag(1)
    private String pkgName;

    @Tag(2)
    private String matchId;

    @Tag(3)
    private String uid;

    public void setMatchId(String matchId) {
        TraceWeaver.i(42839);
        this.matchId = matchId;
        TraceWeaver.o(42839);
    }

    public void setPkgName(String pkgName) {
        TraceWeaver.i(42823);
        this.pkgName = pkgName;
        TraceWeaver.o(42823);
    }

    public void setUid(String uid) {
        TraceWeaver.i(42848);
        this.uid = uid;
        TraceWeaver.o(42848);
    }

    public CancelMatchNotify() {
        TraceWeaver.i(42811);
        TraceWeaver.o(42811);
    }

    public String getMatchId() {
        TraceWeaver.i(42831);
        String matchId = this.matchId;
        TraceWeaver.o(42831);
        return matchId;
    }

    public String getPkgName() {
        TraceWeaver.i(42817);
        String pkgName = this.pkgName;
        TraceWeaver.o(42817);
        return pkgName;
    }

    public String getUid() {
        TraceWeaver.i(42844);
        String uid = this.uid;
        TraceWeaver.o(42844);
        return uid;
    }

    public String toString() {
        TraceWeaver.i(42853);
        // All three values sit inside single quotes, so a null field prints as pkgName='null', the
        // same as a field holding the text null.
        String result = "CancelMatchNotify{pkgName='" + this.pkgName + "', matchId='" + this.matchId + "', uid='" + this.uid + "'}";
        TraceWeaver.o(42853);
        return result;
    }
}
