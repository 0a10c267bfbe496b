/*
 * Holds a token, a type and page coordinates for a paged query as a protostuff bean. Its fields
 * are only set and read through TraceWeaver-wrapped accessors, and nothing applies validation or
 * defaults.
 */
package com.heytap.game.instant.platform.proto.request;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

/**
 * Field tags run 1 to 4 in declaration order, and changing one breaks decoding of data encoded
 * with the old numbers.
 */
public class QueryAdvertisingVoucherPageReq {

    /**
     * token
     */
    @Tag(1)
    private String token;

    /**
     * 类型
     */
    @Tag(2)
    private Integer type;

    /**
     * 页码
     */
    @Tag(3)
    private Integer pageNo;

    /**
     * 页内容数
     */
    @Tag(4)
    private Integer size;

    /**
     * All four fields are boxed, so a new instance has token, type, pageNo and size all null until
     * set.
     */
    public QueryAdvertisingVoucherPageReq() {
        TraceWeaver.i(58512);
        TraceWeaver.o(58512);
    }

    /**
     * pageNo and size are returned as stored, and nothing here turns a page number into an offset
     * or bounds either value.
     */
    public Integer getPageNo() {
        TraceWeaver.i(58524);
        Integer pageNo = this.pageNo;
        TraceWeaver.o(58524);
        return pageNo;
    }

    public Integer getSize() {
        TraceWeaver.i(58530);
        Integer size = this.size;
        TraceWeaver.o(58530);
        return size;
    }

    public String getToken() {
        TraceWeaver.i(58517);
        String token = this.token;
        TraceWeaver.o(58517);
        return token;
    }

    public Integer getType() {
        TraceWeaver.i(58520);
        Integer type = this.type;
        TraceWeaver.o(58520);
        return type;
    }

    public void setPageNo(Integer pageNo) {
        TraceWeaver.i(58528);
        this.pageNo = pageNo;
        TraceWeaver.o(58528);
    }

    public void setSize(Integer size) {
        TraceWeaver.i(58532);
        this.size = size;
        TraceWeaver.o(58532);
    }

    public void setToken(String token) {
        TraceWeaver.i(58519);
        this.token = token;
        TraceWeaver.o(58519);
    }

    public void setType(Integer type) {
        TraceWeaver.i(58522);
        this.type = type;
        TraceWeaver.o(58522);
    }

    @Override
    public String toString() {
        TraceWeaver.i(58533);
        // Only token is quoted, so with pageNo 2, size 10 and nothing else set the result is
        // QueryAdvertisingVoucherPageReq{token='null', type=null, pageNo=2, size=10}.
        String result = "QueryAdvertisingVoucherPageReq{token='" + this.token + '\'' + ", type=" + this.type + ", pageNo=" + this.pageNo + ", size=" + this.size + '}';
        TraceWeaver.o(58533);
        return result;
    }
}
