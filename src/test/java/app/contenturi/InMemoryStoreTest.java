package app.contenturi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import app.download.DownloadInfo;
import log.ExceptionLogger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class InMemoryStoreTest {

    @After
    public void tearDown() {
        ExceptionLogger.setDebug(false);
    }

    @Test
    public void keepsDownloadInfoByPackageWithLoggingOnOrOff() {
        InMemoryStore store = new InMemoryStore();
        DownloadInfo first = new DownloadInfo();
        DownloadInfo second = new DownloadInfo();

        store.insert("com.example.game", first);
        ExceptionLogger.setDebug(true);
        store.update("com.example.game", second);
        store.update("com.example.other", first);
        Map<String, DownloadInfo> more = new HashMap<>();
        more.put("com.example.third", first);
        store.insertAll(more);
        store.insertAll(null);

        assertSame(second, store.get("com.example.game"));
        assertNull(store.get(null));
        assertEquals(3, store.getEntries().size());
    }
}
