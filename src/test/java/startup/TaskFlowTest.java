package startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import task.chain.ChainedTask;

@RunWith(RobolectricTestRunner.class)
public class TaskFlowTest {

    private final List<String> ran = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Thread> threads = new ConcurrentHashMap<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    @After
    public void tearDown() throws Exception {
        executor.shutdown();
        executor.awaitTermination(5, TimeUnit.SECONDS);
    }

    private InitTask task(String name, boolean async, long sleepMillis, boolean fails) {
        return new InitTask(name, async) {
            @Override
            public void execute(String taskName) {
                try {
                    Thread.sleep(sleepMillis);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                threads.put(taskName, Thread.currentThread());
                ran.add(taskName);
                if (fails) {
                    throw new IllegalStateException(taskName + " failed");
                }
            }
        };
    }

    private TaskFlow.Builder builder() {
        ChainedTask.TaskCache cache = new ChainedTask.TaskCache(name -> {
            switch (name) {
                case "BASE": return task(name, false, 0, false);
                case "ACCOUNT": return task(name, false, 0, true);
                case "ASYNC_AFTER": return task(name, true, 200, false);
                case "LAST": return task(name, false, 0, false);
                default: return task(name, true, 0, false);
            }
        });
        TaskFlow.Builder builder = TaskExecutors.executors.create(executor);
        return TaskFlow.withTaskFactory(TaskFlow.withLoginCheck(builder, () -> false), () -> cache);
    }

    @Test
    public void aChainRunsInOrderAndStartWaitsForItsBlockingTasksEvenWhenOneFails() {
        TaskFlow.Builder flow = TaskFlow.withTasks(
                TaskFlow.withBlockingTasks(builder(), () -> new String[]{"ACCOUNT", "LAST"}),
                () -> new Object[]{TaskFlow.chain("BASE", "ACCOUNT", "ASYNC_AFTER", "LAST")});

        TaskFlow.start(flow);

        // LAST waits behind a slow asynchronous task on the executor, and start still waited for it.
        assertEquals(List.of("BASE", "ACCOUNT", "ASYNC_AFTER", "LAST"), ran);
        assertEquals(Thread.currentThread(), threads.get("BASE"));
        assertEquals(Thread.currentThread(), threads.get("ACCOUNT"));
        assertNotEquals(Thread.currentThread(), threads.get("ASYNC_AFTER"));
        assertEquals(threads.get("ASYNC_AFTER"), threads.get("LAST"));
    }
}
