/*
 * Has no fields; its constructor does nothing but a matched TraceWeaver pair.
 */
package app.flags;

import com.dalreren.perftest.trace.TraceWeaver;

public final class UnusedStub {

    public UnusedStub() {
        TraceWeaver.i(112178);
        TraceWeaver.o(112178);
    }
}
