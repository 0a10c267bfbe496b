// Stands in for the vendor video player's pre-cache manager (com.oplus.tblplayer.cache.TBLCacheManager):
// one per process, keeping the addresses being cached; this host caches none ahead of playing.
package com.oplus.tblplayer.cache;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class TBLCacheManager {

    private static final TBLCacheManager INSTANCE = new TBLCacheManager();

    private final Set<String> caching = ConcurrentHashMap.newKeySet();

    public static TBLCacheManager getCacheManager(Context context) {
        return INSTANCE;
    }

    /** Stops caching the address ahead of playing it. */
    public void stopCache(String url) {
        caching.remove(url);
    }
}
