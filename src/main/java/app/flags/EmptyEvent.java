/*
 * An event with no fields; creating it only runs the matching trace calls.
 */
package app.flags;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * @Description 啥都没有的事件
 */
public class EmptyEvent {
    public EmptyEvent() {
        TraceWeaver.i(112303);
        TraceWeaver.o(112303);
    }
}
