/*
 * Holds three independent strings under the positional names first, second and third. Each has a
 * plain getter and setter, and each is null until it is set. Nothing links the three fields, so
 * setting one never affects the others.
 */
package message.model;

import com.dalreren.perftest.trace.TraceWeaver;

public class TextTriple {
    private String first;
    private String second;
    private String third;

    public TextTriple() {
        TraceWeaver.i(93917);
        TraceWeaver.o(93917);
    }

    public String getFirst() {
        TraceWeaver.i(93921);
        String first = this.first;
        TraceWeaver.o(93921);
        return first;
    }

    /**
     * No checks are made: null or empty values are stored as given and returned unchanged by
     * getFirst.
     */
    public void setFirst(String first) {
        TraceWeaver.i(93922);
        this.first = first;
        TraceWeaver.o(93922);
    }

    public String getSecond() {
        TraceWeaver.i(93926);
        String second = this.second;
        TraceWeaver.o(93926);
        return second;
    }

    public void setSecond(String second) {
        TraceWeaver.i(93927);
        this.second = second;
        TraceWeaver.o(93927);
    }

    public String getThird() {
        TraceWeaver.i(93930);
        String third = this.third;
        TraceWeaver.o(93930);
        return third;
    }

    public void setThird(String third) {
        TraceWeaver.i(93932);
        this.third = third;
        TraceWeaver.o(93932);
    }
}
