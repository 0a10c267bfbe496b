/*
 * Provides one process-wide ResourceCache backed by a file cache named "webview", created on the
 * first get or put rather than at construction. getInstance stores the application context of
 * whichever Context arrives first, and later calls ignore their argument.
 */
package webview;

import android.content.Context;

import com.nearme.cache.Cache;
import com.dalreren.perftest.trace.TraceWeaver;

import app.cache2.CacheManager;
import webcache.ResourceCache;

public class WebCacheManager implements ResourceCache {
    private static WebCacheManager instance;
    private Cache cache;
    private final Context context;

    private WebCacheManager(Context context) {
        TraceWeaver.i(88184);
        this.cache = null;
        this.context = context.getApplicationContext();
        TraceWeaver.o(88184);
    }

    /**
     * The lock makes concurrent first calls to get or put create only one cache.
     */
    private synchronized void ensureCache() {
        TraceWeaver.i(88208);
        if (this.cache == null) {
            // 20971520 equals 20 × 1024 × 1024.
            this.cache = new CacheManager().getFileCache("webview", 20971520, false, false);
        }
        TraceWeaver.o(88208);
    }

    public static synchronized WebCacheManager getInstance(Context context) {
        WebCacheManager webCacheManager;
        // The class monitor is already held by the synchronized method, so this block re-enters
        // the same lock.
        synchronized (WebCacheManager.class) {
            TraceWeaver.i(88191);
            if (instance == null) {
                instance = new WebCacheManager(context);
            }
            webCacheManager = instance;
            TraceWeaver.o(88191);
        }
        return webCacheManager;
    }

    @Override // webcache.ResourceCache
    public <K, V> V get(K key) {
        TraceWeaver.i(88201);
        ensureCache();
        // The unchecked cast means a wrong V surfaces as a ClassCastException where the caller
        // assigns the result.
        V v = (V) this.cache.get(key);
        TraceWeaver.o(88201);
        return v;
    }

    @Override // webcache.ResourceCache
    public <K> void put(K key, K value, int ttl) {
        TraceWeaver.i(88199);
        ensureCache();
        this.cache.put(key, value, ttl);
        TraceWeaver.o(88199);
    }
}
