/*
 * Holds a count and a timestamp as boxed values with plain setters.
 */
package app.usertag;

import com.dalreren.perftest.trace.TraceWeaver;

public class TagStatistics {
    /**
     * getCount returns null until setCount is called, because the field is a boxed Integer.
     */
    private Integer count;
    private Long timestamp;

    public void setTimestamp(Long l) {
        TraceWeaver.i(109922);
        this.timestamp = l;
        TraceWeaver.o(109922);
    }

    public void setCount(Integer count) {
        TraceWeaver.i(109919);
        this.count = count;
        TraceWeaver.o(109919);
    }

    public TagStatistics() {
        TraceWeaver.i(109915);
        TraceWeaver.o(109915);
    }

    public Integer getCount() {
        TraceWeaver.i(109917);
        Integer num = this.count;
        TraceWeaver.o(109917);
        return num;
    }
}
