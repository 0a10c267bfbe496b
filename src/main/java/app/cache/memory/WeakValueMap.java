package app.cache.memory;

import com.dalreren.perftest.trace.TraceWeaver;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * this weak value map means value has an weak reference on it, that is if there
 * is no reference on the value, it will be collected by GC.
 * 
 */

public class WeakValueMap<K, V> {
    /**
     * Values are weakly held and vanish once nothing else references them; the map order is
     * insertion order, not access order.
     */
    private Map<K, WeakEntry<K, V>> map;
    private ReferenceQueue<V> queue;

    public WeakValueMap() {
        TraceWeaver.i(57287);
        map = new LinkedHashMap<K, WeakEntry<K, V>>();
        queue = new ReferenceQueue<V>();
        TraceWeaver.o(57287);
    }

    private static class WeakEntry<K, V> extends WeakReference<V> {
        K key;

        public WeakEntry(K k, V t, ReferenceQueue<V> q) {
            super(t, q);
            TraceWeaver.i(57274);
            this.key = k;
            TraceWeaver.o(57274);
        }
    }

    /**
     * Drains entries cleared by GC. A key is removed only while its current mapping is the
     * cleared entry.
     */
    private void expungeStaleEntries() {
        TraceWeaver.i(57293);
        for (WeakEntry<K, V> e = (WeakEntry<K, V>) queue.poll(); e != null;
        e = (WeakEntry<K, V>) queue.poll())
            if (map.get(e.key) == e) map.remove(e.key);
        TraceWeaver.o(57293);
    }

    public synchronized V get(K key) {
        TraceWeaver.i(57308);
        expungeStaleEntries();
        WeakEntry<K, V> weakRef = map.get(key);
        V result = null;

        if (weakRef != null) {
            result = weakRef.get();
        }
        TraceWeaver.o(57308);
        return result;
    }

    /**
     * Returns the previous value only if it has not been collected; null otherwise, also for a
     * first insert.
     */
    public synchronized V put(K key, V value) {
        TraceWeaver.i(57305);
        expungeStaleEntries();
        WeakEntry<K, V> current = map.put(key, new WeakEntry<K, V>(key, value, queue));
        V result = null;

        if (current != null) {
            result = current.get();
        }
        TraceWeaver.o(57305);
        return result;
    }

}
