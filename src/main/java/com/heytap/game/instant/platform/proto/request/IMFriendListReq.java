/*
 * Message body of three protostuff-tagged fields, role, pageNo and size, which are set and read
 * through plain accessors. Every method body sits between TraceWeaver.i and TraceWeaver.o calls
 * that share one numeric id, so each call is traced on entry and on exit.
 */
package com.heytap.game.instant.platform.proto.request;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class IMFriendListReq {
    /**
     * role is a primitive int, so an instance that never had setRole called holds 0 rather than
     * null, unlike pageNo and size.
     */
    @Tag(1)
    private int role;
    @Tag(2)
    private Integer pageNo;
    @Tag(3)
    private Integer size;


    public IMFriendListReq() {
        TraceWeaver.i(58485);
        TraceWeaver.o(58485);
    }

    public int getRole() {
        TraceWeaver.i(58486);
        int role = this.role;
        TraceWeaver.o(58486);
        return role;
    }

    public Integer getPageNo() {
        TraceWeaver.i(58492);
        Integer pageNo = this.pageNo;
        TraceWeaver.o(58492);
        return pageNo;
    }

    public Integer getSize() {
        TraceWeaver.i(58496);
        Integer size = this.size;
        TraceWeaver.o(58496);
        return size;
    }

    public void setRole(int role) {
        TraceWeaver.i(58488);
        this.role = role;
        TraceWeaver.o(58488);
    }

    public void setPageNo(Integer pageNo) {
        TraceWeaver.i(58494);
        this.pageNo = pageNo;
        TraceWeaver.o(58494);
    }

    public void setSize(Integer size) {
        TraceWeaver.i(58497);
        this.size = size;
        TraceWeaver.o(58497);
    }

    @Override
    public String toString() {
        TraceWeaver.i(58499);
        // Unset paging fields appear as null: role 0 with nothing else set yields
        // IMFriendListReq{role=0, pageNo=null, size=null}.
        String result = "IMFriendListReq{" +
                "role=" + role +
                ", pageNo=" + pageNo +
                ", size=" + size +
                '}';
        TraceWeaver.o(58499);
        return result;
    }
}
