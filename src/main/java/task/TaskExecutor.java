package task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * Runs transactions on a thread pool; each submitted run is a Worker that can be canceled.
 */
public class TaskExecutor {

    private final ExecutorService pool;

    public TaskExecutor(ExecutorService pool) {
        this.pool = pool;
    }

    public Worker execute(Runnable runnable) {
        return new Worker(pool.submit(runnable));
    }

    /**
     * One submitted run; cancel interrupts it if it is running.
     */
    public static class Worker implements Cancelable {
        private final Future<?> future;

        Worker(Future<?> future) {
            this.future = future;
        }

        @Override
        public boolean isCanceled() {
            return future.isCancelled();
        }

        @Override
        public void cancel() {
            future.cancel(true);
        }
    }
}
