package prefetch;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PrefetchManagerTest {

    @Test
    public void flushRunsEachQueuedJobOnceInOrder() throws Exception {
        List<String> ran = new CopyOnWriteArrayList<>();
        PrefetchManager manager = PrefetchManager.getInstance();
        manager.enqueue(() -> ran.add("home"));
        manager.enqueue(() -> ran.add("tabs"));

        manager.flush();
        manager.flush();
        CountDownLatch done = new CountDownLatch(1);
        manager.enqueue(done::countDown);
        manager.flush();

        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(List.of("home", "tabs"), ran);
    }
}
