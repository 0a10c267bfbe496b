/*
 * Plain mutable holder for one discussion comment: its text, author, avatar URL and time. Each
 * accessor brackets its field access with TraceWeaver.i and TraceWeaver.o calls.
 */
package snippet;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.Date;

public class DiscussComment {
    private String content;
    private String avatarUrl;
    /**
     * Every field stays null after the no-argument constructor until its setter runs.
     */
    private Date time;
    private String author;

    public void setContent(String content) {
        TraceWeaver.i(118859);
        this.content = content;
        TraceWeaver.o(118859);
    }

    public void setAvatarUrl(String avatarUrl) {
        TraceWeaver.i(118878);
        this.avatarUrl = avatarUrl;
        TraceWeaver.o(118878);
    }

    /**
     * Keeps the Date reference itself, so later changes to that Date object also change what
     * getTime returns.
     */
    public void setTime(Date time) {
        TraceWeaver.i(118868);
        this.time = time;
        TraceWeaver.o(118868);
    }

    public void setAuthor(String author) {
        TraceWeaver.i(118851);
        this.author = author;
        TraceWeaver.o(118851);
    }

    /**
     * Sets no fields, so callers fill the object through the setters.
     */
    public DiscussComment() {
        TraceWeaver.i(118845);
        TraceWeaver.o(118845);
    }

    public String getContent() {
        TraceWeaver.i(118854);
        String content = this.content;
        TraceWeaver.o(118854);
        return content;
    }

    public String getAvatarUrl() {
        TraceWeaver.i(118872);
        String avatarUrl = this.avatarUrl;
        TraceWeaver.o(118872);
        return avatarUrl;
    }

    public Date getTime() {
        TraceWeaver.i(118863);
        Date date = this.time;
        TraceWeaver.o(118863);
        return date;
    }

    public String getAuthor() {
        TraceWeaver.i(118849);
        String author = this.author;
        TraceWeaver.o(118849);
        return author;
    }
}
