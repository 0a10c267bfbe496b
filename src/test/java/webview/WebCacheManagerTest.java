package webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.cache2.CacheManager;
import appcontext.AppContextHolder;

/** Web resources fetched for a page are kept on disk for their time to live. */
@RunWith(RobolectricTestRunner.class)
public class WebCacheManagerTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        AppContextHolder.init(context);
    }

    @Test
    public void aResourceIsKeptForItsTimeToLiveAndThenDropped() throws InterruptedException {
        WebCacheManager cache = WebCacheManager.getInstance(context);
        cache.put("https://h5.example/page.js", "script", 60_000);
        cache.put("https://h5.example/old.js", "old", 1);
        Thread.sleep(20);

        assertEquals("script", cache.get("https://h5.example/page.js"));
        assertNull(cache.get("https://h5.example/old.js"));
        assertNull(cache.get("https://h5.example/never.js"));
    }

    @Test
    public void aNewCacheOverTheSameFolderReadsWhatWasWrittenToDisk() {
        new CacheManager().getFileCache("reopen", 1 << 20, false, false).put("k", "kept", 60_000);

        assertEquals("kept", new CacheManager().getFileCache("reopen", 1 << 20, false, false).get("k"));
    }
}
