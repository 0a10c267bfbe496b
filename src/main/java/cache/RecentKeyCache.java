/*
 * Remembers the 10 most recently used keys in an LruCache, storing a placeholder Object per key so
 * only presence matters; adding an eleventh key evicts the least recently used one.
 */
package cache;

import android.util.LruCache;

import com.dalreren.perftest.trace.TraceWeaver;

public class RecentKeyCache {

    private final LruCache<String, Object> recent;

    public RecentKeyCache() {
        TraceWeaver.i(93504);
        this.recent = new LruCache<>(10);
        TraceWeaver.o(93504);
    }

    public void add(String key) {
        TraceWeaver.i(93506);
        recent.put(key, new Object());
        TraceWeaver.o(93506);
    }

    public boolean contains(String key) {
        TraceWeaver.i(93509);
        boolean result = this.recent.get(key) != null;
        TraceWeaver.o(93509);
        return result;
    }
}
