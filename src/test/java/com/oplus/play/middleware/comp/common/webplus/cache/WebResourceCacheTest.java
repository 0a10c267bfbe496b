package com.oplus.play.middleware.comp.common.webplus.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.webkit.WebResourceResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import appcontext.AppContextHolder;
import hybridnet.WebResourceProvider;
import hybridnet.WebResponse;
import resourcecache.ResourceFetcher;
import resourcecache.ResourceLoader;
import webview.WebCacheManager;

@RunWith(RobolectricTestRunner.class)
public class WebResourceCacheTest {

    private static final byte[] SCRIPT = "var a = 1;".getBytes(StandardCharsets.UTF_8);
    private final List<String> loads = new CopyOnWriteArrayList<>();

    /** The page's resource source: it answers every allowed url with the script. */
    private final WebResourceProvider provider = new WebResourceProvider() {
        @Override
        public WebResponse loadResource(String url, Map<String, String> headers) {
            loads.add(url);
            Map<String, String> answer = new HashMap<>();
            answer.put("Content-Type", "text/javascript; charset=utf-8");
            answer.put("Cache-Control", "max-age=600");
            return new WebResponse(SCRIPT, answer);
        }

        @Override
        public boolean isUrlAllowed(String url) {
            return url.contains("allowed.test");
        }
    };

    private Context heldContext;

    @Before
    public void setUp() {
        // the cache's files go under the context the app's start hands over
        heldContext = AppContextHolder.getContext();
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        // the shared cache is set up by any web view client made before: start from none
        forget();
    }

    private static void forget() {
        WebResourceCache.getSingleton().init(0, null, null);
        ReflectionHelpers.setField(WebResourceCache.getSingleton(), "isInit", false);
    }

    @After
    public void tearDown() {
        // run alone, no start handed a context over before this test
        if (heldContext != null) {
            AppContextHolder.init(heldContext);
        }
        forget();
    }

    @Test
    public void aResourceIsFetchedOnceThenServedFromTheCacheAndModeTwoCachesNothing() throws Exception {
        WebResourceCache cache = WebResourceCache.getSingleton();
        String url = "https://allowed.test/app-" + System.nanoTime() + ".js";
        assertFalse(cache.isCacheEnable(url));
        cache.init(1, WebCacheManager.getInstance(RuntimeEnvironment.getApplication()),
                new ResourceLoader(provider, new ResourceFetcher()));
        assertTrue(cache.isCacheEnable(url));
        assertFalse(cache.isCacheEnable("file:///android_asset/app.js"));

        WebResourceResponse first = cache.getWebResponse(url, new HashMap<>());
        WebResourceResponse second = cache.getWebResponse(url, new HashMap<>());

        assertEquals(1, loads.size());
        assertEquals("text/javascript", first.getMimeType());
        assertEquals(200, second.getStatusCode());
        assertArrayEquals(SCRIPT, second.getData().readAllBytes());
        // a url the page may not load natively is left to the web view
        assertNull(cache.getWebResponse("https://other.test/x.js", new HashMap<>()));

        cache.init(2, WebCacheManager.getInstance(RuntimeEnvironment.getApplication()),
                new ResourceLoader(provider, new ResourceFetcher()));
        assertFalse(cache.isCacheEnable(url));
    }
}
