/*
 * Carries a paged request for recommended users: a token plus pageNo and size, under protostuff
 * tags 1 to 3. The accessors store and return the values between TraceWeaver.i and TraceWeaver.o
 * calls and check nothing, so a null, zero or negative page number or size passes through
 * unchanged.
 */
package com.heytap.instant.game.web.proto.recommend;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class RecommendUserListReq {
    @Tag(1)
    private String token;
    @Tag(2)
    private Integer pageNo;
    @Tag(3)
    private Integer size;

    public void setPageNo(Integer pageNo) {
        TraceWeaver.i(45664);
        this.pageNo = pageNo;
        TraceWeaver.o(45664);
    }

    public void setSize(Integer size) {
        TraceWeaver.i(45681);
        this.size = size;
        TraceWeaver.o(45681);
    }

    public void setToken(String token) {
        TraceWeaver.i(45652);
        this.token = token;
        TraceWeaver.o(45652);
    }

    public RecommendUserListReq() {
        TraceWeaver.i(45639);
        TraceWeaver.o(45639);
    }

    public Integer getPageNo() {
        TraceWeaver.i(45658);
        Integer pageNo = this.pageNo;
        TraceWeaver.o(45658);
        return pageNo;
    }

    public Integer getSize() {
        TraceWeaver.i(45672);
        Integer size = this.size;
        TraceWeaver.o(45672);
        return size;
    }

    public String getToken() {
        TraceWeaver.i(45646);
        String token = this.token;
        TraceWeaver.o(45646);
        return token;
    }

    @Override
    public String toString() {
        TraceWeaver.i(45686);
        // Only token is quoted, so a request with nothing set prints
        // RecommendUserListReq{token='null', pageNo=null, size=null}.
        String text = "RecommendUserListReq{token='" + this.token + '\'' + ", pageNo=" + this.pageNo + ", size=" + this.size + '}';
        TraceWeaver.o(45686);
        return text;
    }
}
