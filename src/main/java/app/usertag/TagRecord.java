/*
 * Holds a tag's status, level and title as plain mutable fields, each accessor wrapped in
 * TraceWeaver calls.
 */
package app.usertag;

import com.dalreren.perftest.trace.TraceWeaver;

public class TagRecord {
    /**
     * status and level are boxed Integers, so they stay null until set. getStatus can therefore
     * return null, and unboxing it without a check throws.
     */
    private Integer status;
    private Integer level;
    private String title;

    public void setStatus(Integer status) {
        TraceWeaver.i(109974);
        this.status = status;
        TraceWeaver.o(109974);
    }

    public Integer getStatus() {
        TraceWeaver.i(109978);
        Integer status = this.status;
        TraceWeaver.o(109978);
        return status;
    }

    public void setLevel(Integer level) {
        TraceWeaver.i(109982);
        this.level = level;
        TraceWeaver.o(109982);
    }

    public void setTitle(String title) {
        TraceWeaver.i(109988);
        this.title = title;
        TraceWeaver.o(109988);
    }

    public TagRecord() {
        TraceWeaver.i(109969);
        TraceWeaver.o(109969);
    }

    public String getTitle() {
        TraceWeaver.i(109992);
        String title = this.title;
        TraceWeaver.o(109992);
        return title;
    }
}
