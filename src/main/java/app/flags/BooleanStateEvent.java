/*
 * An event holding one writable enabled flag.
 */
package app.flags;

import com.dalreren.perftest.trace.TraceWeaver;

public class BooleanStateEvent {
    public boolean enabled;
    /**
     * The no-argument form sets enabled to false explicitly, and the other form stores the given
     * value.
     */
    public BooleanStateEvent() {
        TraceWeaver.i(112383);
        enabled = false;
        TraceWeaver.o(112383);
    }

    public BooleanStateEvent(boolean enabled) {
        TraceWeaver.i(112387);
        this.enabled = enabled;
        TraceWeaver.o(112387);
    }
}
