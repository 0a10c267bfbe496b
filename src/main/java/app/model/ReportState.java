/*
 * Mutable holder of two flags, a title and six int values, each set and read on its own with no
 * checks between them. Every accessor wraps its single field read or write in a TraceWeaver.i/o
 * pair and returns the value as stored, so an index past total or a negative width is kept exactly
 * as given.
 */
package app.model;

import com.dalreren.perftest.trace.TraceWeaver;

public class ReportState {
    /**
     * Both flags start false by Java default.
     */
    private boolean enabled;
    private boolean hidden;
    /**
     * These explicit 0 initializers match Java defaults; width gets the same 0 without one.
     */
    private int mode = 0;
    private int count = 0;
    private int index = 0;
    private int total = 0;
    private int level = 0;
    /**
     * Null until setTitle runs, so readers of getTitle must allow null.
     */
    private String title;
    private int width;

    /**
     * Leaves all fields at their initial values; nothing is computed on construction.
     */
    public ReportState() {
        TraceWeaver.i(109461);
        TraceWeaver.o(109461);
    }

    public void setLevel(int level) {
        TraceWeaver.i(109512);
        this.level = level;
        TraceWeaver.o(109512);
    }

    public void setWidth(int width) {
        TraceWeaver.i(109522);
        this.width = width;
        TraceWeaver.o(109522);
    }

    public void setHidden(boolean hidden) {
        TraceWeaver.i(109527);
        this.hidden = hidden;
        TraceWeaver.o(109527);
    }

    /**
     * Total is stored independently; count and index are not clamped or reset when it changes.
     */
    public void setTotal(int total) {
        TraceWeaver.i(109507);
        this.total = total;
        TraceWeaver.o(109507);
    }

    public void setEnabled(boolean enabled) {
        TraceWeaver.i(109475);
        this.enabled = enabled;
        TraceWeaver.o(109475);
    }

    public void setTitle(String title) {
        TraceWeaver.i(109532);
        this.title = title;
        TraceWeaver.o(109532);
    }

    /**
     * Any int is accepted, including negatives, since no mode values are checked here.
     */
    public void setMode(int mode) {
        TraceWeaver.i(109503);
        this.mode = mode;
        TraceWeaver.o(109503);
    }

    public void setCount(int count) {
        TraceWeaver.i(109498);
        this.count = count;
        TraceWeaver.o(109498);
    }

    public void setIndex(int index) {
        TraceWeaver.i(109484);
        this.index = index;
        TraceWeaver.o(109484);
    }

    public int getLevel() {
        TraceWeaver.i(109511);
        int level = this.level;
        TraceWeaver.o(109511);
        return level;
    }

    public int getWidth() {
        TraceWeaver.i(109518);
        int width = this.width;
        TraceWeaver.o(109518);
        return width;
    }

    public int getTotal() {
        TraceWeaver.i(109509);
        int total = this.total;
        TraceWeaver.o(109509);
        return total;
    }

    public String getTitle() {
        TraceWeaver.i(109529);
        String title = this.title;
        TraceWeaver.o(109529);
        return title;
    }

    public int getMode() {
        TraceWeaver.i(109490);
        int mode = this.mode;
        TraceWeaver.o(109490);
        return mode;
    }

    public int getCount() {
        TraceWeaver.i(109495);
        int count = this.count;
        TraceWeaver.o(109495);
        return count;
    }

    public boolean isHidden() {
        TraceWeaver.i(109525);
        boolean value = this.hidden;
        TraceWeaver.o(109525);
        return value;
    }

    public boolean isEnabled() {
        TraceWeaver.i(109468);
        boolean value = this.enabled;
        TraceWeaver.o(109468);
        return value;
    }
}
