/*
 * Response giving the title and body text of the real-name authentication tip popup. The setters
 * and getters work on each field independently, so either one stays null if it is never set, and
 * toString shows both.
 */
package com.heytap.instant.game.web.proto.realName;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class RealNameAuthTipsRsp {

    /**
     * 弹窗标题
     */
    @Tag(1)
    private String title;

    /**
     * 弹窗内容
     */
    @Tag(2)
    private String content;

    /**
     * The setter only stores the reference; it does no trimming and no null check.
     */
    public void setContent(String content) {
        TraceWeaver.i(70258);
        this.content = content;
        TraceWeaver.o(70258);
    }

    public void setTitle(String title) {
        TraceWeaver.i(70250);
        this.title = title;
        TraceWeaver.o(70250);
    }


    public RealNameAuthTipsRsp() {
        TraceWeaver.i(70242);
        TraceWeaver.o(70242);
    }

    public String getContent() {
        TraceWeaver.i(70254);
        String content = this.content;
        TraceWeaver.o(70254);
        return content;
    }

    public String getTitle() {
        TraceWeaver.i(70247);
        String title = this.title;
        TraceWeaver.o(70247);
        return title;
    }

    @Override
    public String toString() {
        TraceWeaver.i(70263);
        // A field that was never set prints as null inside the quotes.
        String string = "RealNameAuthTipsRsp{" +
                "title='" + this.title + '\'' +
                ", content='" + this.content + '\'' +
                '}';
        TraceWeaver.o(70263);
        return string;
    }
}
