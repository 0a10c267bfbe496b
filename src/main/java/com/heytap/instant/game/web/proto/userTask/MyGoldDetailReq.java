/*
 * Carries a token and paging values under protostuff tags 1 to 3. Besides plain traced accessors,
 * getSignContent builds a fixed key=value string from all three.
 */
package com.heytap.instant.game.web.proto.userTask;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class MyGoldDetailReq {
    @Tag(1)
    private String token;
    @Tag(2)
    private Integer pageNum;
    @Tag(3)
    private Integer pageSize;


    /**
     * Builds token=...&pageNum=...&pageSize=... in that fixed order, writing an empty value for
     * null and the number's decimal text otherwise. For example, token abc, pageNum 2 and pageSize
     * null give token=abc&pageNum=2&pageSize=, so a null token and an empty token produce the same
     * text. Values are not URL-encoded, so a token holding & or = changes how the string splits.
     */
    public String getSignContent() {
        TraceWeaver.i(49365);
        String signContent = new StringBuilder().append("token=").append(token == null ? "" : token).append("&")
                .append("pageNum=").append(pageNum == null ? "" : pageNum).append("&")
                .append("pageSize=").append(pageSize == null ? "" : pageSize).toString();
        TraceWeaver.o(49365);
        return signContent;
    }

    public void setPageNum(Integer pageNum) {
        TraceWeaver.i(49382);
        this.pageNum = pageNum;
        TraceWeaver.o(49382);
    }

    public void setPageSize(Integer pageSize) {
        TraceWeaver.i(49387);
        this.pageSize = pageSize;
        TraceWeaver.o(49387);
    }

    public void setToken(String token) {
        TraceWeaver.i(49374);
        this.token = token;
        TraceWeaver.o(49374);
    }

    public MyGoldDetailReq() {
        TraceWeaver.i(49360);
        TraceWeaver.o(49360);
    }

    public Integer getPageNum() {
        TraceWeaver.i(49378);
        Integer pageNum = this.pageNum;
        TraceWeaver.o(49378);
        return pageNum;
    }

    public Integer getPageSize() {
        TraceWeaver.i(49385);
        Integer pageSize = this.pageSize;
        TraceWeaver.o(49385);
        return pageSize;
    }

    public String getToken() {
        TraceWeaver.i(49370);
        String token = this.token;
        TraceWeaver.o(49370);
        return token;
    }

    @Override
    public String toString() {
        TraceWeaver.i(49390);
        String result = "MyGoldDetailReq{token='" + this.token + "', pageNum=" + this.pageNum + ", pageSize=" + this.pageSize + "}";
        TraceWeaver.o(49390);
        return result;
    }
}
