/*
 * Holds the three values of a friend-search reply (oid, uid and resourceId) as a protostuff
 * message, where each @Tag number fixes the field's identity when it is serialized. The
 * constructor, every accessor and toString run their work between TraceWeaver.i and TraceWeaver.o
 * calls that share one id per method.
 */
package com.heytap.game.instant.platform.proto.response;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class IMSearchFriendRsp {
    /**
     * Tag numbers, not declaration order, identify these fields on the wire, so renumbering one
     * breaks reading data written with the old number.
     */
    @Tag(1)
    private long oid;
    @Tag(2)
    private String uid;
    @Tag(3)
    private int resourceId;

    public void setOid(long oid) {
        TraceWeaver.i(67104);
        this.oid = oid;
        TraceWeaver.o(67104);
    }

    public void setResourceId(int resourceId) {
        TraceWeaver.i(67108);
        this.resourceId = resourceId;
        TraceWeaver.o(67108);
    }

    public void setUid(String uid) {
        TraceWeaver.i(67106);
        this.uid = uid;
        TraceWeaver.o(67106);
    }

    public IMSearchFriendRsp() {
        TraceWeaver.i(67101);
        TraceWeaver.o(67101);
    }

    public long getOid() {
        TraceWeaver.i(67103);
        // The field is copied to a local first so that the exit trace call can run before the
        // value is returned.
        long oid = this.oid;
        TraceWeaver.o(67103);
        return oid;
    }

    public int getResourceId() {
        TraceWeaver.i(67107);
        int resourceId = this.resourceId;
        TraceWeaver.o(67107);
        return resourceId;
    }

    public String getUid() {
        TraceWeaver.i(67105);
        String uid = this.uid;
        TraceWeaver.o(67105);
        return uid;
    }

    @Override
    public String toString() {
        TraceWeaver.i(67102);
        // uid is wrapped in quotes even when null, so a fresh instance prints
        // IMSearchFriendRsp{oid=0, uid='null', resourceId=0}.
        String result = "IMSearchFriendRsp{oid=" + this.oid + ", uid='" + this.uid + "', resourceId=" + this.resourceId + "}";
        TraceWeaver.o(67102);
        return result;
    }
}
