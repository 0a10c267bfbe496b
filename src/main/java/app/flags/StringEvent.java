/*
 * A final event holding one string value. The one-argument constructor sets it, and the
 * no-argument form leaves it null.
 */
package app.flags;

import com.dalreren.perftest.trace.TraceWeaver;

public final class StringEvent {

    private String value;

    public StringEvent() {
        TraceWeaver.i(112381);
        TraceWeaver.o(112381);
    }

    public StringEvent(String value) {
        TraceWeaver.i(112386);
        this.value = value;
        TraceWeaver.o(112386);
    }
}
