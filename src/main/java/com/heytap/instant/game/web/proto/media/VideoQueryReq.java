/*
 * Carries the paging parameters for a video list query, together with a token and a flag, as
 * protostuff fields under tags 1 to 4. Values are stored as given, with no defaults or checks.
 * Each accessor and the constructor are wrapped in TraceWeaver.i and TraceWeaver.o calls that
 * share one number.
 */
package com.heytap.instant.game.web.proto.media;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class VideoQueryReq {

    /**
     * 激活token
     */
    @Tag(1)
    private String token;


    /**
     * 请求页面值
     */
    @Tag(2)
    private Integer pageNo;

    /**
     * 页面size
     */
    @Tag(3)
    private Integer size;

    /**
     * 是否插入ad标志，默认false
     */
    @Tag(4)
    private boolean insertMark;

    public void setInsertMark(boolean insertMark) {
        TraceWeaver.i(63090);
        this.insertMark = insertMark;
        TraceWeaver.o(63090);
    }

    /**
     * pageNo and size are Integer, so null is allowed and tells an absent value apart from 0.
     * Callers that unbox them must handle null.
     */
    public void setPageNo(Integer pageNo) {
        TraceWeaver.i(63095);
        this.pageNo = pageNo;
        TraceWeaver.o(63095);
    }

    public void setSize(Integer size) {
        TraceWeaver.i(63101);
        this.size = size;
        TraceWeaver.o(63101);
    }

    public void setToken(String token) {
        TraceWeaver.i(63107);
        this.token = token;
        TraceWeaver.o(63107);
    }

    public VideoQueryReq() {
        TraceWeaver.i(63086);
        TraceWeaver.o(63086);
    }

    /**
     * Returns null when the page was never set; no default page is filled in here.
     */
    public Integer getPageNo() {
        TraceWeaver.i(63093);
        Integer pageNo = this.pageNo;
        TraceWeaver.o(63093);
        return pageNo;
    }

    public Integer getSize() {
        TraceWeaver.i(63098);
        Integer size = this.size;
        TraceWeaver.o(63098);
        return size;
    }

    public String getToken() {
        TraceWeaver.i(63103);
        String token = this.token;
        TraceWeaver.o(63103);
        return token;
    }

    /**
     * insertMark is a primitive boolean, so it reads false when never set, which matches the
     * default its field comment describes.
     */
    public boolean isInsertMark() {
        TraceWeaver.i(63088);
        boolean insertMark = this.insertMark;
        TraceWeaver.o(63088);
        return insertMark;
    }

    /**
     * The token is quoted, and pageNo and size print bare, showing null when absent.
     */
    @Override
    public String toString() {
        TraceWeaver.i(63109);
        String s = "VideoQueryReq{" +
                "token='" + token + '\'' +
                ", pageNo=" + pageNo +
                ", size=" + size +
                ", insertMark=" + insertMark +
                '}';
        TraceWeaver.o(63109);
        return s;
    }
}
