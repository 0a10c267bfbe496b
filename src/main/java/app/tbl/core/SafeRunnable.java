/*
 * Wraps a Runnable so that running the wrapper passes the task to TaskDispatcher.dispatch instead
 * of executing it here.
 */
package app.tbl.core;

import com.dalreren.perftest.trace.TraceWeaver;

final class SafeRunnable implements Runnable {
    private final Runnable task;

    SafeRunnable(Runnable runnable) {
        TraceWeaver.i(50922);
        this.task = runnable;
        TraceWeaver.o(50922);
    }

    @Override
    public void run() {
        TraceWeaver.i(50929);
        TaskDispatcher.dispatch(this.task);
        TraceWeaver.o(50929);
    }
}
