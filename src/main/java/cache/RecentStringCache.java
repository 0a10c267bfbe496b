/*
 * Remembers up to 100 recent keys as placeholders in an LruCache, ignoring null or empty keys.
 */
package cache;

import android.util.LruCache;

import com.dalreren.perftest.trace.TraceWeaver;

public class RecentStringCache {

    private final LruCache<String, Object> recent;

    public RecentStringCache() {
        TraceWeaver.i(93540);
        this.recent = new LruCache<>(100);
        TraceWeaver.o(93540);
    }

    public void add(String key) {
        TraceWeaver.i(93543);
        if (key != null && !key.isEmpty()) {
            recent.put(key, new Object());
        }
        TraceWeaver.o(93543);
    }

    public boolean contains(String key) {
        TraceWeaver.i(93548);
        if (key != null && !key.isEmpty()) {
            // LruCache.get also marks the key as recently used, so each lookup delays its
            // eviction.
            boolean result = this.recent.get(key) != null;
            TraceWeaver.o(93548);
            return result;
        }
        // A null or empty key is never stored, yet it reports true, so callers treat it as already
        // seen.
        TraceWeaver.o(93548);
        return true;
    }
}
