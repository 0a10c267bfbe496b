// Stands in for the vendor video player SDK's pre-cache manager (no registry serves the player):
// this host pre-caches no video, so there is no cache task to stop.
package com.oplus.tblplayer.cache;

import android.content.Context;

public class TBLCacheManager {
    private static final TBLCacheManager INSTANCE = new TBLCacheManager();

    public static TBLCacheManager getCacheManager(Context context) {
        return INSTANCE;
    }

    /** Stops pre-caching the url; nothing is being cached here. */
    public void stopCache(String url) {
    }
}
