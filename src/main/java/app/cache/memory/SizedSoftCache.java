/*
 * A size-bounded in-memory cache that holds CacheEntry values through soft references in an
 * access-ordered map, and also through a weak-valued map that reads check first. putEntry writes
 * to both maps. Before storing, evictForSize trims the least recently accessed entries down to 90%
 * of sizeLimit when the new entry would reach that limit. currentSize keeps the running total of
 * entry sizes. Nearly every operation first drains the reference queue, so keys whose values the
 * garbage collector has cleared drop out of entries.
 */
package app.cache.memory;

import com.dalreren.perftest.trace.TraceWeaver;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import cache.CacheConfig;
import cache.MemoryCache;
import o7.CacheEntry;
import listener.CacheListener;

/**
 * 带有限定大小的SoftCache
 *
 */
public class SizedSoftCache extends MemoryCache {
    /**
     * 最大容量大小
     */
    private long maxSize;
    /**
     * Running sum of getSize() over stored values. putEntry raises it, and removeEntry and trimTo
     * lower it.
     */
    private long currentSize;

    private static final String CLASS_NAME;

    static {
        TraceWeaver.i(57249);
        CLASS_NAME = SizedSoftCache.class.getName();
        TraceWeaver.o(57249);
    }

    /**
     * 缓存实体
     */
    private final Map<String, SoftEntry<String, CacheEntry>> entries;

    /**
     * Receives each SoftEntry after the garbage collector clears its value; expungeStaleEntries
     * drains it.
     */
    private ReferenceQueue<CacheEntry> queue;

    /**
     * Holds the same values by weak reference and is consulted before entries in getEntry.
     */
    private WeakValueMap<String, CacheEntry> weakCache;

    private int hitCount;
    private int requestCount;

    /**
     * Threshold that evictForSize compares against. It starts equal to maxSize, and setConfig may
     * replace it.
     */
    private long sizeLimit;

    /**
     * Carries its key so that a cleared reference polled from queue can be matched back to its
     * slot in entries.
     */
    private static class SoftEntry<K, V> extends SoftReference<V> {
        public K key;

        public SoftEntry(K key, V value, ReferenceQueue<V> queue) {
            super(value, queue);
            TraceWeaver.i(57154);
            this.key = key;
            TraceWeaver.o(57154);
        }

    }

    public SizedSoftCache() {
        // Default capacity is 5 * 1024 * 1024 = 5,242,880 bytes.
        this(5 * 1024 * 1024);
        TraceWeaver.i(57163);
        TraceWeaver.o(57163);
    }

    public SizedSoftCache(int maxSize) {
        this(null, maxSize);
        TraceWeaver.i(57168);
        TraceWeaver.o(57168);
    }

    public SizedSoftCache(CacheConfig config) {
        this(config, 5 * 1024 * 1024);
        TraceWeaver.i(57172);
        TraceWeaver.o(57172);
    }

    public SizedSoftCache(CacheConfig config, int maxSize) {
        super(config);
        TraceWeaver.i(57175);
        // Passing true selects access order, so iteration runs from least to most recently
        // accessed and trimTo drops the least-used entries first. Every entries.get in peekValue
        // counts as an access.
        entries = new LinkedHashMap<String, SoftEntry<String, CacheEntry>>(16, .75f, true);
        queue = new ReferenceQueue();
        weakCache = new WeakValueMap();
        currentSize = 0;
        requestCount = 0;
        hitCount = 0;
        this.maxSize = maxSize;
        this.sizeLimit = this.maxSize;
        TraceWeaver.o(57175);
    }

    /**
     * Initialize the cache.
     */
    @Override
    public void initialize() {
        TraceWeaver.i(57184);
        // do nothing
        TraceWeaver.o(57184);
    }

    @Override
    public void setConfig(CacheListener config) {
        TraceWeaver.i(57181);
        super.setConfig(config);
        // Only a positive limit replaces sizeLimit; zero or a negative value keeps the current
        // one.
        if (config.getSizeLimit() > 0) {
            sizeLimit = config.getSizeLimit();
        }
        TraceWeaver.o(57181);
    }

    @Override
    public CacheEntry getEntry(String key) {
        TraceWeaver.i(57204);
        requestCount++;
        expungeStaleEntries();
        // A value still reachable through weakCache is returned at once, without the isExpired
        // check below.
        CacheEntry entry = weakCache.get(key);
        if (entry != null) {
            hitCount++;
            TraceWeaver.o(57204);
            return entry;
        }
        entry = peekValue(key);
        if (entry != null) {
            // An expired value is removed from entries, and the caller sees null as if the key
            // were absent.
            if (entry.isExpired()) {
                removeEntry(key);
                TraceWeaver.o(57204);
                return null;
            } else {
                hitCount++;
                TraceWeaver.o(57204);
                return entry;
            }

        }
        hitCount++;
        TraceWeaver.o(57204);
        return entry;
    }


    @Override
    protected boolean containsEntry(String key) {
        TraceWeaver.i(57211);
        expungeStaleEntries();
        CacheEntry entry = peekValue(key);
        if(entry != null && !entry.isExpired()){
            TraceWeaver.o(57211);
            return true;
        }
        TraceWeaver.o(57211);
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void putEntry(String key, CacheEntry entry) {
        TraceWeaver.i(57197);
        // The weak map is updated before eviction, so the new value is readable there even if
        // trimming removes other keys.
        weakCache.put(key, entry);
        expungeStaleEntries();
        // 根据当前大小处理是否需要驱逐
        evictForSize(entry.getSize());
        if (!entries.containsKey(key)) {
            currentSize = currentSize + entry.getSize();
        } else {
            // Subtracts the old size only while its referent is still reachable. For example, with
            // currentSize 1000, an old size of 200 and a new size of 300, the result is 1100.
            CacheEntry oldEntry = peekValue(key);
            if (oldEntry != null) {
                currentSize = currentSize - oldEntry.getSize();
            }
            currentSize = currentSize + entry.getSize();
        }
        // 放入当前的map
        entries.put(key, new SoftEntry<String, CacheEntry>(key, entry, queue));
        TraceWeaver.o(57197);
    }

    protected void removeEntry(String key) {
        TraceWeaver.i(57218);
        expungeStaleEntries();
        CacheEntry entry = peekValue(key);
        if (entry != null) {
            currentSize = currentSize - entry.getSize();
            entries.remove(key);
        }
        TraceWeaver.o(57218);
    }

    /**
     * 获取当前大小
     */
    @Override
    public long getCurrentSize() {
        TraceWeaver.i(57224);
        TraceWeaver.o(57224);
        return currentSize;
    }

    /**
     * 删除元素, 直到当前大小小于指定大小
     */
    @Override
    public void trimTo(long newMaxSize) {
        TraceWeaver.i(57228);
        // A total strictly below the target returns at once; a total equal to the target still
        // trims.
        if (currentSize < newMaxSize) {
            TraceWeaver.o(57228);
            return;
        }
        Iterator<Map.Entry<String, SoftEntry<String, CacheEntry>>> iterator = entries.entrySet()
                .iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, SoftEntry<String, CacheEntry>> entry = iterator.next();
            SoftEntry<String, CacheEntry> next = entry.getValue();
            // A cleared referent adds nothing to the subtraction, but its map entry is still
            // removed.
            CacheEntry cacheEntry = next.get();
            if (cacheEntry != null) {
                currentSize -= cacheEntry.getSize();
            }
            iterator.remove();
            // Stops at the first point where the total falls below the target, so only as many
            // least-recent entries are dropped as needed.
            if (currentSize < newMaxSize) {
                break;
            }
        }
        TraceWeaver.o(57228);
    }

    /**
     * 驱逐
     */
    private void evictForSize(int needSize) {
        TraceWeaver.i(57233);
        expungeStaleEntries();
        // Example: with sizeLimit 5,242,880, currentSize 5,000,000 and needSize 300,000, the sum
        // 5,300,000 is not below the limit, so trimTo is called with (long)(5,242,880 * 0.9f) =
        // 4,718,592.
        final long maxSize = currentSize + needSize;
        if (maxSize < sizeLimit) {
            TraceWeaver.o(57233);
            return;
        }
        final float percent = 0.9f;
        final long trimTo = (long) ((sizeLimit) * percent);
        trimTo(trimTo);
        TraceWeaver.o(57233);
    }


    private CacheEntry peekValue(String key) {
        TraceWeaver.i(57237);
        expungeStaleEntries();
        SoftEntry<String, CacheEntry> softRef = entries.get(key);
        if (softRef != null) {
            CacheEntry entry = softRef.get();
            TraceWeaver.o(57237);
            return entry;
        }
        TraceWeaver.o(57237);
        return null;
    }


    private void expungeStaleEntries() {
        TraceWeaver.i(57241);
        for (SoftEntry<String, CacheEntry> entry = (SoftEntry<String, CacheEntry>) queue.poll(); entry != null; entry = (SoftEntry<String, CacheEntry>) queue.poll()) {
            // Removes the key only while it still maps to this exact reference, so a newer
            // SoftEntry stored under the same key survives.
            if (entries.get(entry.key) == entry) {
                entries.remove(entry.key);
            }
        }
        TraceWeaver.o(57241);
    }
}
