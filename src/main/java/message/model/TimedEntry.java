/*
 * Pairs a Date with a title string; both start null and are stored and returned as given.
 */
package message.model;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.Date;

public class TimedEntry {
    private Date time;
    private String title;

    public TimedEntry() {
        TraceWeaver.i(93895);
        TraceWeaver.o(93895);
    }

    public Date getTime() {
        TraceWeaver.i(93897);
        Date date = this.time;
        TraceWeaver.o(93897);
        return date;
    }

    /**
     * Keeps the Date reference rather than a copy, so a caller that later changes it also changes
     * what getTime returns.
     */
    public void setTime(Date date) {
        TraceWeaver.i(93900);
        this.time = date;
        TraceWeaver.o(93900);
    }

    public String getTitle() {
        TraceWeaver.i(93901);
        String title = this.title;
        TraceWeaver.o(93901);
        return title;
    }

    public void setTitle(String title) {
        TraceWeaver.i(93904);
        this.title = title;
        TraceWeaver.o(93904);
    }
}
