/*
 * Carries a user id, package name, play type and count as a protostuff message, with each accessor
 * bracketed by a numbered TraceWeaver.i and TraceWeaver.o pair. The @Tag numbers, not the field
 * order, decide how fields are encoded, so they must stay unchanged for already encoded data to
 * read back.
 */
package com.heytap.instant.game.web.proto.gamelist.req;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class IncrGameOLCountReq {

    @Tag(1)
    private String uid;

    @Tag(2)
    private String pkgName;

    /**
     * A primitive, so an unset play type reads as 0 and cannot be told apart from an explicit 0.
     */
    @Tag(3)
    private int playType;

    /**
     * Boxed with no default, so getCount returns null until setCount is called.
     */
    @Tag(4)
    private Long count;

    public IncrGameOLCountReq() {
        TraceWeaver.i(66712);
        TraceWeaver.o(66712);
    }

    public void setCount(Long count) {
        TraceWeaver.i(66716);
        this.count = count;
        TraceWeaver.o(66716);
    }

    public void setPkgName(String pkgName) {
        TraceWeaver.i(66714);
        this.pkgName = pkgName;
        TraceWeaver.o(66714);
    }

    public void setPlayType(int playType) {
        TraceWeaver.i(66720);
        this.playType = playType;
        TraceWeaver.o(66720);
    }

    public void setUid(String uid) {
        TraceWeaver.i(66718);
        this.uid = uid;
        TraceWeaver.o(66718);
    }

    public Long getCount() {
        TraceWeaver.i(66715);
        Long count = this.count;
        TraceWeaver.o(66715);
        return count;
    }

    public String getPkgName() {
        TraceWeaver.i(66713);
        String pkgName = this.pkgName;
        TraceWeaver.o(66713);
        return pkgName;
    }

    public int getPlayType() {
        TraceWeaver.i(66719);
        int playType = this.playType;
        TraceWeaver.o(66719);
        return playType;
    }

    public String getUid() {
        TraceWeaver.i(66717);
        String uid = this.uid;
        TraceWeaver.o(66717);
        return uid;
    }

    /**
     * Prints count before playType, unlike the tag order, and leaves both numbers unquoted.
     */
    public String toString() {
        TraceWeaver.i(66721);
        StringBuilder sb = new StringBuilder("IncrGameOLCountReq{");
        sb.append("uid='");
        sb.append(this.uid);
        sb.append('\'');
        sb.append(", pkgName='");
        sb.append(this.pkgName);
        sb.append('\'');
        sb.append(", count=");
        sb.append(this.count);
        sb.append(", playType=");
        sb.append(this.playType);
        sb.append('}');
        String result = sb.toString();
        TraceWeaver.o(66721);
        return result;
    }
}
