/*
 * Carries no state; its constructor makes only one matched TraceWeaver i/o pair.
 */
package app.flags;

import com.dalreren.perftest.trace.TraceWeaver;

public class EmptyGameData {
    public EmptyGameData() {
        TraceWeaver.i(112379);
        TraceWeaver.o(112379);
    }
}
