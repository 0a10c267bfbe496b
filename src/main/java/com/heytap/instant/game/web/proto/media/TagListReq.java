/*
 * A paging-only request holding pageNo and size under protostuff tags 1 and 2, with no other
 * fields and no checks on the values.
 */
package com.heytap.instant.game.web.proto.media;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class TagListReq {
    /**
     * Both fields are primitive ints, so a fresh request reads pageNo 0 and size 0 until the
     * setters run.
     */
    @Tag(1)
    private int pageNo;
    @Tag(2)
    private int size;

    /**
     * @param pageNo the pageNo to set
     */
    public void setPageNo(int pageNo) {
        TraceWeaver.i(68734);
        this.pageNo = pageNo;
        TraceWeaver.o(68734);
    }

    /**
     * @param size the size to set
     */
    public void setSize(int size) {
        TraceWeaver.i(68740);
        this.size = size;
        TraceWeaver.o(68740);
    }

    /**
     * Only the paired TraceWeaver calls run here; no field is initialised.
     */
    public TagListReq() {
        TraceWeaver.i(68731);
        TraceWeaver.o(68731);
    }

    /**
     * @return the pageNo
     */
    public int getPageNo() {
        TraceWeaver.i(68733);
        int pageNo = this.pageNo;
        TraceWeaver.o(68733);
        return pageNo;
    }

    /**
     * @return the size
     */
    public int getSize() {
        TraceWeaver.i(68736);
        int size = this.size;
        TraceWeaver.o(68736);
        return size;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        TraceWeaver.i(68742);
        // With pageNo 3 and size 15, this yields TagListReq{pageNo=3, size=15}.
        String result = "TagListReq{" + "pageNo=" + pageNo + ", size=" + size + '}';
        TraceWeaver.o(68742);
        return result;
    }
}
