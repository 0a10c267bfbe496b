package prefetch;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds prefetch jobs (data the first pages will ask for) until flush hands them, in the order
 * they were queued, to one background thread.
 */
public class PrefetchManager {

    private static final PrefetchManager INSTANCE = new PrefetchManager();

    private final List<Runnable> pending = new ArrayList<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static PrefetchManager getInstance() {
        return INSTANCE;
    }

    public synchronized void enqueue(Runnable job) {
        pending.add(job);
    }

    /**
     * Runs each queued job once; jobs queued after the flush wait for the next one.
     */
    public synchronized void flush() {
        for (Runnable job : pending) {
            executor.execute(job);
        }
        pending.clear();
    }
}
