/*
 * A final event class with no state; building one only runs the paired trace calls.
 */
package app.flags;

import com.dalreren.perftest.trace.TraceWeaver;

public final class BlankEvent {

    public BlankEvent() {
        TraceWeaver.i(112263);
        TraceWeaver.o(112263);
    }
}
