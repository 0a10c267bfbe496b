/*
 * Wires an OkHttpEngine, given a TraceInterceptor through onResult, and opens three named
 * memory-file caches from one CacheManager, wrapping each in a CacheStore. The constructor works
 * in a fixed order: engine first, then the cache manager, then attaching the context, then the
 * three stores. The cache fields are therefore filled in only at the very end of construction.
 */
package app.network3;

import android.content.Context;

import app.cache2.CacheManager;
import app.netstream.OkHttpEngine;
import app.trace2.TraceInterceptor;
import com.nearme.cache.Cache;
import com.nearme.network.cache.CacheProvider;
import com.nearme.network.cache.CacheStore;
import com.dalreren.perftest.trace.TraceWeaver;

import net.melsatia.ResultCallback2;

public class NetworkCacheManager implements CacheProvider {

    private final ResultCallback2 dispatcher;
    private final CacheManager cacheManager;
    private final Context context;

    /**
     * Not final because they are assigned inside initCaches, and Java allows a final field to be
     * assigned only in a constructor or initializer.
     */
    private CacheStore networkCache;
    private CacheStore offlineCache;
    private CacheStore certificateCache;

    public NetworkCacheManager(Context context) {
        TraceWeaver.i(98651);
        this.context = context;
        // The engine receives this before initCaches runs. Anything the engine reads from this
        // during its own construction still sees the three store fields as null.
        ResultCallback2 apiCall = new OkHttpEngine(this);
        apiCall.onResult(new TraceInterceptor());
        this.dispatcher = apiCall;
        this.cacheManager = new CacheManager();
        // The context is attached before initCaches, so each getMemoryFileCache call below is made
        // on a manager that already holds it.
        this.cacheManager.attachContext(context);
        initCaches();
        TraceWeaver.o(98651);
    }

    private void initCaches() {
        TraceWeaver.i(98664);
        this.networkCache = createNetworkCache(cacheManager);
        this.offlineCache = createOfflineCache(cacheManager);
        this.certificateCache = createCertificateCache(cacheManager);
        TraceWeaver.o(98664);
    }

    /**
     * Static, so it works only on the manager it is given. It fetches the cache named network and
     * returns a new anonymous CacheStore whose initializer only calls TraceWeaver.i and o. The
     * other two factories differ only in the cache name and the ids.
     */
    private static CacheStore createNetworkCache(CacheManager cacheManager) {
        TraceWeaver.i(98666);
        Cache cache = cacheManager.getMemoryFileCache("network");
        CacheStore networkCache = new CacheStore() {
            {
                TraceWeaver.i(98591);
                TraceWeaver.o(98591);
            }
        };
        TraceWeaver.o(98666);
        return networkCache;
    }

    private static CacheStore createOfflineCache(CacheManager cacheManager) {
        TraceWeaver.i(98669);
        Cache cache = cacheManager.getMemoryFileCache("offline");
        CacheStore offlineCache = new CacheStore() {
            {
                TraceWeaver.i(98616);
                TraceWeaver.o(98616);
            }
        };
        TraceWeaver.o(98669);
        return offlineCache;
    }

    private static CacheStore createCertificateCache(CacheManager cacheManager) {
        TraceWeaver.i(98671);
        Cache cache = cacheManager.getMemoryFileCache("certificate");
        CacheStore certificateCache = new CacheStore() {
            {
                TraceWeaver.i(98627);
                TraceWeaver.o(98627);
            }
        };
        TraceWeaver.o(98671);
        return certificateCache;
    }
}
