/*
 * Holds no fields; constructing it does nothing but a paired TraceWeaver i/o call.
 */
package app.flags;

import com.dalreren.perftest.trace.TraceWeaver;

public class EmptyGameEvent {
    public EmptyGameEvent() {
        TraceWeaver.i(112310);
        TraceWeaver.o(112310);
    }
}
