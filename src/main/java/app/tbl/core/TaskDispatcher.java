package app.tbl.core;

/**
 * Runs an SDK task so that a failure in it is logged instead of ending the thread.
 */
public final class TaskDispatcher {
    private TaskDispatcher() {
    }

    public static void dispatch(Runnable task) {
        if (task == null) {
            return;
        }
        try {
            task.run();
        } catch (Throwable t) {
            TblLog.error("TBLSdk.TaskDispatcher", "task failed: " + t);
        }
    }
}
