/*
 * A request message carrying an id, a token and the paging values pageNo and size under protostuff
 * tags 1 to 4. Setters store values as given with no range checks, so zero or negative paging
 * values pass through unchanged to whatever reads them. Each method is bracketed by TraceWeaver.i
 * and TraceWeaver.o with one shared number.
 */
package com.heytap.instant.game.web.proto.media;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class ComplicationVideoReq {
    /**
     * Tag numbers are the wire identity of each field; reordering the declarations leaves the
     * encoding alone, but changing a number does not.
     */
    @Tag(1)
    private String id;
    @Tag(2)
    private String token;
    /**
     * pageNo and size are primitive ints, so an unset request reads 0 for both rather than null.
     */
    @Tag(3)
    private int pageNo;
    @Tag(4)
    private int size;

    /**
     * @param id the id to set
     */
    public void setId(String id) {
        TraceWeaver.i(65557);
        this.id = id;
        TraceWeaver.o(65557);
    }

    /**
     * @param pageNo the pageNo to set
     */
    public void setPageNo(int pageNo) {
        TraceWeaver.i(65561);
        this.pageNo = pageNo;
        TraceWeaver.o(65561);
    }

    /**
     * @param size the size to set
     */
    public void setSize(int size) {
        TraceWeaver.i(65563);
        this.size = size;
        TraceWeaver.o(65563);
    }

    /**
     * @param token the token to set
     */
    public void setToken(String token) {
        TraceWeaver.i(65559);
        this.token = token;
        TraceWeaver.o(65559);
    }

    public ComplicationVideoReq() {
        TraceWeaver.i(65555);
        TraceWeaver.o(65555);
    }

    /**
     * @return the id
     */
    public String getId() {
        TraceWeaver.i(65556);
        String id = this.id;
        TraceWeaver.o(65556);
        return id;
    }

    /**
     * @return the pageNo
     */
    public int getPageNo() {
        TraceWeaver.i(65560);
        int pageNo = this.pageNo;
        TraceWeaver.o(65560);
        return pageNo;
    }

    /**
     * @return the size
     */
    public int getSize() {
        TraceWeaver.i(65562);
        int size = this.size;
        TraceWeaver.o(65562);
        return size;
    }

    /**
     * @return the token
     */
    public String getToken() {
        TraceWeaver.i(65558);
        String token = this.token;
        TraceWeaver.o(65558);
        return token;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        TraceWeaver.i(65564);
        // id and token appear quoted and the two ints bare; for example, pageNo 2 and size 10
        // print as pageNo=2, size=10.
        String result = "ComplicationVideoReq{" + "id='" + id + '\'' + ", token='" + token + '\'' + ", pageNo=" + pageNo
                + ", size=" + size + '}';
        TraceWeaver.o(65564);
        return result;
    }
}
