/*
 * A final event exposing a single ready flag through isReady. Each method is bracketed by matching
 * TraceWeaver calls.
 */
package app.flags;

import com.dalreren.perftest.trace.TraceWeaver;

public final class ReadyStateEvent {

    private boolean ready;

    public ReadyStateEvent() {
        TraceWeaver.i(112112);
        TraceWeaver.o(112112);
    }

    public boolean isReady() {
        TraceWeaver.i(112116);
        boolean temp = ready;
        TraceWeaver.o(112116);
        return temp;
    }
}
