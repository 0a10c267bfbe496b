/*
 * Holds one friend-relation record as a protostuff message: two long ids and an int role, each
 * read or written through an accessor that wraps the field access in paired TraceWeaver.i/o calls
 * sharing one number.
 */
package com.heytap.game.instant.platform.proto.response;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class UserFriendRelationInfoRsp {
    /**
     * Tag numbers, not declaration order, fix the wire field ids: oid is 1, foid 2 and role 3, so
     * renumbering breaks decoding of data written with the old numbers.
     */
    @Tag(2)
    private long foid;
    @Tag(1)
    private long oid;
    @Tag(3)
    private int role;

    public UserFriendRelationInfoRsp() {
        TraceWeaver.i(50877);
        TraceWeaver.o(50877);
    }

    public long getFoid() {
        TraceWeaver.i(50890);
        long foid = this.foid;
        TraceWeaver.o(50890);
        return foid;
    }

    public long getOid() {
        TraceWeaver.i(50880);
        long oid = this.oid;
        TraceWeaver.o(50880);
        return oid;
    }

    public int getRole() {
        TraceWeaver.i(50898);
        int role = this.role;
        TraceWeaver.o(50898);
        return role;
    }

    public void setFoid(long foid) {
        TraceWeaver.i(50895);
        this.foid = foid;
        TraceWeaver.o(50895);
    }

    public void setOid(long oid) {
        TraceWeaver.i(50884);
        this.oid = oid;
        TraceWeaver.o(50884);
    }

    public void setRole(int role) {
        TraceWeaver.i(50903);
        this.role = role;
        TraceWeaver.o(50903);
    }

    /**
     * Prints oid before foid, in tag order; the fields are primitives, so unset values print as 0.
     */
    public String toString() {
        TraceWeaver.i(50908);
        String result = "UserFriendRelationInfoRsp{oid=" + this.oid + ", foid=" + this.foid + ", role=" + this.role + '}';
        TraceWeaver.o(50908);
        return result;
    }
}
