/*
 * Holds two long identifiers, oid and foid, an int role, and two IMTagInfo lists, allFriendImTags
 * and currentFriendImTags, as a plain data object tagged 1 to 5 for protostuff. Each accessor
 * stores or returns its field directly between paired TraceWeaver calls. The class does not relate
 * the two lists; either may hold entries the other lacks.
 */
package com.heytap.game.instant.platform.proto.response;

import com.heytap.game.instant.platform.proto.common.IMTagInfo;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class QueryUserFriendImTagRsp {
    /**
     * The oid, foid and role fields are primitives, so unset values read as 0 and cannot be told
     * apart from a real 0; only the two lists can be null.
     */
    @Tag(1)
    private long oid;

    @Tag(2)
    private long foid;

    @Tag(3)
    private int role;

    @Tag(4)
    private List<IMTagInfo> allFriendImTags;

    @Tag(5)
    private List<IMTagInfo> currentFriendImTags;

    /**
     * The given list is stored by reference, so later changes the caller makes to it show up in
     * this object and in its serialized form.
     */
    public void setAllFriendImTags(List<IMTagInfo> allFriendImTags) {
        TraceWeaver.i(53542);
        this.allFriendImTags = allFriendImTags;
        TraceWeaver.o(53542);
    }

    public void setCurrentFriendImTags(List<IMTagInfo> currentFriendImTags) {
        TraceWeaver.i(53546);
        this.currentFriendImTags = currentFriendImTags;
        TraceWeaver.o(53546);
    }

    public void setFoid(long foid) {
        TraceWeaver.i(53537);
        this.foid = foid;
        TraceWeaver.o(53537);
    }

    public void setOid(long oid) {
        TraceWeaver.i(53531);
        this.oid = oid;
        TraceWeaver.o(53531);
    }

    public void setRole(int role) {
        TraceWeaver.i(53540);
        this.role = role;
        TraceWeaver.o(53540);
    }

    public QueryUserFriendImTagRsp() {
        TraceWeaver.i(53528);
        TraceWeaver.o(53528);
    }

    public List<IMTagInfo> getAllFriendImTags() {
        TraceWeaver.i(53541);
        List<IMTagInfo> allFriendImTags = this.allFriendImTags;
        TraceWeaver.o(53541);
        return allFriendImTags;
    }

    public List<IMTagInfo> getCurrentFriendImTags() {
        TraceWeaver.i(53544);
        List<IMTagInfo> currentFriendImTags = this.currentFriendImTags;
        TraceWeaver.o(53544);
        return currentFriendImTags;
    }

    public long getFoid() {
        TraceWeaver.i(53534);
        long foid = this.foid;
        TraceWeaver.o(53534);
        return foid;
    }

    public long getOid() {
        TraceWeaver.i(53529);
        long oid = this.oid;
        TraceWeaver.o(53529);
        return oid;
    }

    public int getRole() {
        TraceWeaver.i(53538);
        int role = this.role;
        TraceWeaver.o(53538);
        return role;
    }

    /**
     * The string carries oid, foid and both tag lists but not role, so log lines do not show the
     * role. Example: with oid=5 and foid=9 and no lists set, the result is
     * QueryUserFriendImTagRsp{oid=5, foid=9, allFriendImTags=null, currentFriendImTags=null}.
     */
    public String toString() {
        TraceWeaver.i(53550);
        StringBuilder sb = new StringBuilder();
        sb.append("QueryUserFriendImTagRsp{oid=");
        sb.append(this.oid);
        sb.append(", foid=");
        sb.append(this.foid);
        sb.append(", allFriendImTags=");
        sb.append(this.allFriendImTags);
        sb.append(", currentFriendImTags=");
        sb.append(this.currentFriendImTags);
        sb.append("}");
        String string = sb.toString();
        TraceWeaver.o(53550);
        return string;
    }
}
