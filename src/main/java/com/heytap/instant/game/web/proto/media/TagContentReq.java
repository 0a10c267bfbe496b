/*
 * A request message with a token, dataSource, content and the paging fields pageNo and size,
 * tagged 1 to 5 for protostuff. Callers fill it through setters and read it back through getters.
 * There is no validation, so null strings and zero or negative page values are kept as given.
 * Every method, the constructor included, wraps its body in a TraceWeaver.i and TraceWeaver.o pair
 * sharing one number.
 */
package com.heytap.instant.game.web.proto.media;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class TagContentReq {
    /**
     * The numbering differs from ComplicationVideoReq: here token is 1 and paging starts at 4, so
     * the two requests do not share a wire layout.
     */
    @Tag(1)
    private String token;
    @Tag(2)
    private String dataSource;
    @Tag(3)
    private String content;
    @Tag(4)
    private int pageNo;
    @Tag(5)
    private int size;

    /**
     * @param content the content to set
     */
    public void setContent(String content) {
        TraceWeaver.i(59637);
        this.content = content;
        TraceWeaver.o(59637);
    }

    /**
     * @param dataSource the dataSource to set
     */
    public void setDataSource(String dataSource) {
        TraceWeaver.i(59634);
        this.dataSource = dataSource;
        TraceWeaver.o(59634);
    }

    /**
     * @param pageNo the pageNo to set
     */
    public void setPageNo(int pageNo) {
        TraceWeaver.i(59624);
        this.pageNo = pageNo;
        TraceWeaver.o(59624);
    }

    /**
     * @param size the size to set
     */
    public void setSize(int size) {
        TraceWeaver.i(59629);
        this.size = size;
        TraceWeaver.o(59629);
    }

    /**
     * @param token the token to set
     */
    public void setToken(String token) {
        TraceWeaver.i(59640);
        this.token = token;
        TraceWeaver.o(59640);
    }

    public TagContentReq() {
        TraceWeaver.i(59620);
        TraceWeaver.o(59620);
    }

    /**
     * @return the content
     */
    public String getContent() {
        TraceWeaver.i(59636);
        String content = this.content;
        TraceWeaver.o(59636);
        return content;
    }

    /**
     * @return the dataSource
     */
    public String getDataSource() {
        TraceWeaver.i(59631);
        String dataSource = this.dataSource;
        TraceWeaver.o(59631);
        return dataSource;
    }

    /**
     * @return the pageNo
     */
    public int getPageNo() {
        // The getter copies the field into a local so that TraceWeaver.o runs before the value is
        // returned; every getter here follows this pattern.
        TraceWeaver.i(59621);
        int pageNo = this.pageNo;
        TraceWeaver.o(59621);
        return pageNo;
    }

    /**
     * @return the size
     */
    public int getSize() {
        TraceWeaver.i(59626);
        int size = this.size;
        TraceWeaver.o(59626);
        return size;
    }

    /**
     * @return the token
     */
    public String getToken() {
        TraceWeaver.i(59639);
        String token = this.token;
        TraceWeaver.o(59639);
        return token;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        TraceWeaver.i(59643);
        // Strings are quoted and ints bare; with content "abc", pageNo 1 and size 20, the tail
        // reads content='abc', pageNo=1, size=20}.
        String result = "TagContentReq{" + "token='" + token + '\'' + ", dataSource='" + dataSource + '\'' + ", content='"
                + content + '\'' + ", pageNo=" + pageNo + ", size=" + size + '}';
        TraceWeaver.o(59643);
        return result;
    }
}
