/*
 * Carries the parameters of a request as a protostuff message: three strings, an Integer size and
 * a boolean flag, tagged 1 to 5. It has no parent class and no validation. Each accessor copies a
 * value between paired TraceWeaver.i/o calls.
 */
package com.heytap.instant.game.web.proto.card;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class MyGameSubPageReq {
    @Tag(1)
    private String token;

    @Tag(2)
    private String recentRule;

    @Tag(3)
    private String contentId;

    /**
     * Boxed Integer, so a request without a size keeps null here, and no bound or sign is checked.
     */
    @Tag(4)
    private Integer size;

    /**
     * Primitive boolean, so it stays false when it is never set; its getter uses the is-prefix
     * form, isSupportWeiXin.
     */
    @Tag(5)
    private boolean supportWeiXin;

    public void setContentId(String contentId) {
        TraceWeaver.i(47885);
        this.contentId = contentId;
        TraceWeaver.o(47885);
    }

    public void setRecentRule(String recentRule) {
        TraceWeaver.i(47878);
        this.recentRule = recentRule;
        TraceWeaver.o(47878);
    }

    public void setSize(Integer size) {
        TraceWeaver.i(47893);
        this.size = size;
        TraceWeaver.o(47893);
    }

    public void setSupportWeiXin(boolean supportWeiXin) {
        TraceWeaver.i(47902);
        this.supportWeiXin = supportWeiXin;
        TraceWeaver.o(47902);
    }

    public void setToken(String token) {
        TraceWeaver.i(47872);
        this.token = token;
        TraceWeaver.o(47872);
    }

    public MyGameSubPageReq() {
        TraceWeaver.i(47861);
        TraceWeaver.o(47861);
    }

    public String getContentId() {
        TraceWeaver.i(47881);
        String contentId = this.contentId;
        TraceWeaver.o(47881);
        return contentId;
    }

    public String getRecentRule() {
        TraceWeaver.i(47875);
        String recentRule = this.recentRule;
        TraceWeaver.o(47875);
        return recentRule;
    }

    public Integer getSize() {
        TraceWeaver.i(47889);
        Integer size = this.size;
        TraceWeaver.o(47889);
        return size;
    }

    public String getToken() {
        TraceWeaver.i(47868);
        String token = this.token;
        TraceWeaver.o(47868);
        return token;
    }

    public boolean isSupportWeiXin() {
        TraceWeaver.i(47896);
        boolean supportWeiXin = this.supportWeiXin;
        TraceWeaver.o(47896);
        return supportWeiXin;
    }

    @Override
    public String toString() {
        TraceWeaver.i(47907);
        // The three strings are single-quoted, while size and supportWeiXin print bare. For
        // example, size 20 with the flag true ends in "size=20, supportWeiXin=true}".
        String result = "MyGameSubPageReq{token='" + this.token + "', recentRule='" + this.recentRule + "', contentId='" + this.contentId + "', size=" + this.size + ", supportWeiXin=" + this.supportWeiXin + '}';
        TraceWeaver.o(47907);
        return result;
    }
}
