/*
 * Carries a Long id, a Long fOid, a String fUid, a message, and integer role and status codes,
 * serialized by protostuff under tags 1 to 6. The Long and String fields start as null, while role
 * and status start at 0. An unset code and an explicit 0 therefore look the same once serialized.
 * Every setter and getter touches only its own field, inside matching TraceWeaver calls.
 */
package com.heytap.game.instant.platform.proto.request;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class IMChangeApplyStatusReq {
    @Tag(1)
    private Long id;
    @Tag(2)
    private Long fOid;
    @Tag(3)
    private String msg;
    /**
     * role and status take any int, and this class defines no constants or range checks for them.
     */
    @Tag(4)
    private int role;
    @Tag(5)
    private int status;
    @Tag(6)
    private String fUid;

    public void setId(Long id) {
        TraceWeaver.i(64840);
        this.id = id;
        TraceWeaver.o(64840);
    }

    public void setMsg(String msg) {
        TraceWeaver.i(64851);
        this.msg = msg;
        TraceWeaver.o(64851);
    }

    public void setRole(int role) {
        TraceWeaver.i(64855);
        this.role = role;
        TraceWeaver.o(64855);
    }

    public void setStatus(int status) {
        TraceWeaver.i(64843);
        this.status = status;
        TraceWeaver.o(64843);
    }

    public void setfOid(Long fOid) {
        TraceWeaver.i(64847);
        this.fOid = fOid;
        TraceWeaver.o(64847);
    }

    public void setfUid(String fUid) {
        TraceWeaver.i(64861);
        this.fUid = fUid;
        TraceWeaver.o(64861);
    }

    public IMChangeApplyStatusReq() {
        TraceWeaver.i(64830);
        TraceWeaver.o(64830);
    }

    public Long getId() {
        TraceWeaver.i(64838);
        Long id = this.id;
        TraceWeaver.o(64838);
        return id;
    }

    public String getMsg() {
        TraceWeaver.i(64849);
        String msg = this.msg;
        TraceWeaver.o(64849);
        return msg;
    }

    public int getRole() {
        TraceWeaver.i(64854);
        int role = this.role;
        TraceWeaver.o(64854);
        return role;
    }

    public int getStatus() {
        TraceWeaver.i(64842);
        int status = this.status;
        TraceWeaver.o(64842);
        return status;
    }

    public Long getfOid() {
        TraceWeaver.i(64845);
        Long fOid = this.fOid;
        TraceWeaver.o(64845);
        return fOid;
    }

    public String getfUid() {
        TraceWeaver.i(64858);
        String fUid = this.fUid;
        TraceWeaver.o(64858);
        return fUid;
    }

    /**
     * Quotes only the String fields msg and fUid and leaves the numbers bare. An example result is
     * IMChangeApplyStatusReq{id=5, fOid=null, msg='hi', role=0, status=1, fUid='null'}.
     */
    public String toString() {
        TraceWeaver.i(64833);
        String result = "IMChangeApplyStatusReq{id=" + this.id + ", fOid=" + this.fOid + ", msg='" + this.msg + '\'' + ", role=" + this.role + ", status=" + this.status + ", fUid='" + this.fUid + '\'' + '}';
        TraceWeaver.o(64833);
        return result;
    }
}
