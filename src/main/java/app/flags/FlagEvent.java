/*
 * An immutable event carrying a single boolean, fixed at construction and read back through
 * isEnabled. Each method is bracketed by matching trace calls.
 */
package app.flags;

import com.dalreren.perftest.trace.TraceWeaver;

public final class FlagEvent {

    private final boolean enabled;

    public FlagEvent(boolean enabled) {
        TraceWeaver.i(112171);
        this.enabled = enabled;
        TraceWeaver.o(112171);
    }

    public boolean isEnabled() {
        TraceWeaver.i(112167);
        boolean temp = enabled;
        TraceWeaver.o(112167);
        return temp;
    }
}
