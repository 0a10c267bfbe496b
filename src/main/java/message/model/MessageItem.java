/*
 * Holds one text entry with a Date and an int count. Only text can be read back here; time and
 * count can be set but have no getter in this class.
 */
package message.model;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.Date;

public class MessageItem {
    private int count;
    private String text;
    private Date time;

    public MessageItem() {
        TraceWeaver.i(93622);
        TraceWeaver.o(93622);
    }

    public String getText() {
        TraceWeaver.i(93625);
        String text = this.text;
        TraceWeaver.o(93625);
        return text;
    }

    public void setText(String text) {
        TraceWeaver.i(93626);
        this.text = text;
        TraceWeaver.o(93626);
    }

    /**
     * Keeps the caller's Date reference itself, so later changes to that Date are seen here.
     */
    public void setTime(Date time) {
        TraceWeaver.i(93629);
        this.time = time;
        TraceWeaver.o(93629);
    }

    public void setCount(int count) {
        TraceWeaver.i(93632);
        this.count = count;
        TraceWeaver.o(93632);
    }
}
