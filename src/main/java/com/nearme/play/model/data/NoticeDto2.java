/*
 * Holds three strings and is the element type of GameDetailDto's tags list. Each setter stores its
 * argument and getContent returns content, all bracketed by TraceWeaver calls.
 */
package com.nearme.play.model.data;

import com.dalreren.perftest.trace.TraceWeaver;

public class NoticeDto2 {
    private String content;
    /**
     * time is a plain String, so no date format or ordering is enforced here.
     */
    private String time;
    private String author;

    public void setTime(String time) {
        TraceWeaver.i(134219);
        this.time = time;
        TraceWeaver.o(134219);
    }

    public void setAuthor(String author) {
        TraceWeaver.i(134215);
        this.author = author;
        TraceWeaver.o(134215);
    }

    public void setContent(String content) {
        TraceWeaver.i(134217);
        this.content = content;
        TraceWeaver.o(134217);
    }

    public NoticeDto2() {
        TraceWeaver.i(134213);
        TraceWeaver.o(134213);
    }

    public String getContent() {
        TraceWeaver.i(134216);
        String content = this.content;
        TraceWeaver.o(134216);
        return content;
    }
}
