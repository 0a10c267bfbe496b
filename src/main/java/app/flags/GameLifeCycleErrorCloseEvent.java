/*
 * An event with no fields; its constructor only runs the paired trace calls.
 */
package app.flags;

import com.dalreren.perftest.trace.TraceWeaver;

public class GameLifeCycleErrorCloseEvent {
    public GameLifeCycleErrorCloseEvent() {
        TraceWeaver.i(112366);
        TraceWeaver.o(112366);
    }
}
