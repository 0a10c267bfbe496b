/*
 * An event with no state; constructing it just runs the trace entry and exit calls.
 */
package app.flags;

import com.dalreren.perftest.trace.TraceWeaver;

public class NoopEvent {
    public NoopEvent() {
        TraceWeaver.i(112183);
        TraceWeaver.o(112183);
    }
}
