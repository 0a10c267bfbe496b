/*
 * Holds a rank id, page number and page size, all boxed and null until set. It turns them into a
 * key=value string through getSignContent and into a readable text form through toString. Each
 * method brackets its work with TraceWeaver.i and TraceWeaver.o calls that share a number.
 */
package com.heytap.instant.game.web.proto.gamelist.req;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class RankTabReq {

    @Tag(1)
    private Integer rankId;

    @Tag(2)
    private Integer pageNo;

    @Tag(3)
    private Integer size;

    /**
     * Joins the three fields with & in alphabetical key order (pageNo, rankId, size), not tag
     * order. pageNo=2, rankId=5 and size=10 give "pageNo=2&rankId=5&size=10", and an unset field
     * appears as the text null, as in pageNo=null.
     */
    public String getSignContent() {
        TraceWeaver.i(67966);
        StringBuilder sb = new StringBuilder();
        sb.append("pageNo=");
        sb.append(this.pageNo);
        sb.append("&rankId=");
        sb.append(this.rankId);
        sb.append("&size=");
        sb.append(this.size);
        String result = sb.toString();
        TraceWeaver.o(67966);
        return result;
    }

    public void setPageNo(Integer pageNo) {
        TraceWeaver.i(67963);
        this.pageNo = pageNo;
        TraceWeaver.o(67963);
    }

    public void setRankId(Integer rankId) {
        TraceWeaver.i(67961);
        this.rankId = rankId;
        TraceWeaver.o(67961);
    }

    public void setSize(Integer size) {
        TraceWeaver.i(67965);
        this.size = size;
        TraceWeaver.o(67965);
    }

    public RankTabReq() {
        TraceWeaver.i(67959);
        TraceWeaver.o(67959);
    }

    public Integer getPageNo() {
        TraceWeaver.i(67962);
        Integer pageNo = this.pageNo;
        TraceWeaver.o(67962);
        return pageNo;
    }

    public Integer getRankId() {
        TraceWeaver.i(67960);
        Integer rankId = this.rankId;
        TraceWeaver.o(67960);
        return rankId;
    }

    public Integer getSize() {
        TraceWeaver.i(67964);
        Integer size = this.size;
        TraceWeaver.o(67964);
        return size;
    }

    /**
     * Uses tag order, rankId first, rather than the key order of getSignContent.
     */
    public String toString() {
        TraceWeaver.i(67967);
        StringBuilder sb = new StringBuilder("RankTabReq{");
        sb.append("rankId=");
        sb.append(this.rankId);
        sb.append(", pageNo=");
        sb.append(this.pageNo);
        sb.append(", size=");
        sb.append(this.size);
        sb.append('}');
        String result = sb.toString();
        TraceWeaver.o(67967);
        return result;
    }
}
