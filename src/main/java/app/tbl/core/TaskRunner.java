package app.tbl.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's background worker: one daemon thread that runs its tasks in order, each through
 * SafeRunnable so a failing task doesn't stop the ones after it.
 */
public final class TaskRunner {
    private static final TaskRunner INSTANCE = new TaskRunner();

    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "tbl_task_runner");
        thread.setDaemon(true);
        return thread;
    });

    private TaskRunner() {
    }

    public static TaskRunner getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        executor.execute(new SafeRunnable(task));
    }
}
