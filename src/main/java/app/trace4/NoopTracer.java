/*
 * Trace delegate that does nothing: log and flush ignore their calls and isEnabled always returns
 * false. TraceDispatcher creates it when no delegate exists.
 */
package app.trace4;

import com.dalreren.perftest.trace.TraceWeaver;

public class NoopTracer implements TraceDispatcher.TraceDelegate {

    public NoopTracer() {
        TraceWeaver.i(53030);
        TraceWeaver.o(53030);
    }

    @Override
    public void log(String message) {
        TraceWeaver.i(53036);
        TraceWeaver.o(53036);
    }

    @Override
    public void flush() {
        TraceWeaver.i(53044);
        TraceWeaver.o(53044);
    }

    @Override
    public boolean isEnabled() {
        TraceWeaver.i(53047);
        TraceWeaver.o(53047);
        return false;
    }
}
