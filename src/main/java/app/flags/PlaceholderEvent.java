/*
 * An event with no fields; its constructor does nothing beyond the paired trace calls.
 */
package app.flags;

import com.dalreren.perftest.trace.TraceWeaver;

public class PlaceholderEvent {
    public PlaceholderEvent() {
        TraceWeaver.i(112328);
        TraceWeaver.o(112328);
    }
}
