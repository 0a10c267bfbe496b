/*
 * Serves reads from an in-memory SizedSoftCache first and falls back to the base class's store,
 * copying each store hit into memory so the next read of that key comes from memory. Writes,
 * listener registration and initialization go to both layers, memory first, while trimming touches
 * only the memory layer. Every read increments readCount, and reads answered from memory also
 * increment memoryHits.
 */
package cache.layered;

import com.dalreren.perftest.trace.TraceWeaver;
import config.CacheConfig;
import o7.CacheEntry;
import listener.CacheListener;
import io.util.CacheLog;
import app.cache.memory.SizedSoftCache;

/**
 * Cache that checks an in-memory layer before the backing store and keeps both layers in step.
 */
public class LayeredCache extends BaseCache {

    /**
     * Built from the same config as the base store; it holds a copy of each entry read or written
     * through this class.
     */
    private SizedSoftCache memory;

    private int readCount;
    /**
     * Counts the subset of readCount that memory answered, so it never exceeds readCount.
     */
    private int memoryHits;

    public LayeredCache(CacheConfig config) {
        super(config);
        TraceWeaver.i(57040);
        this.memory = new SizedSoftCache(config);
        TraceWeaver.o(57040);
    }

    @Override
    public void trim(long neededSpace) {
        TraceWeaver.i(57063);
        // The memory layer is trimmed between the base class's begin and end hooks.
        beginTrim();
        // Only memory is trimmed here; entries in the base store are left in place.
        memory.trim(neededSpace);
        endTrim();
        TraceWeaver.o(57063);
    }

    @Override
    public void addListener(CacheListener listener) {
        TraceWeaver.i(57043);
        memory.addListener(listener);
        super.addListener(listener);
        TraceWeaver.o(57043);
    }

    @Override
    protected CacheEntry get(String key) {
        TraceWeaver.i(57056);
        readCount++;
        CacheEntry entry = memory.get(key);
        if (entry == null) {
            CacheLog.error("cache_log", "get cache from disk : " + key);
            // A miss in both layers returns null and puts nothing into memory.
            entry = super.get(key);
            if (entry != null) memory.put(key, entry);
        } else {
            memoryHits++;
            CacheLog.error("cache_log", "get cache from memory : " + key);
        }
        TraceWeaver.o(57056);
        return entry;
    }

    @Override
    public void initialize() {
        TraceWeaver.i(57045);
        memory.initialize();
        super.initialize();
        TraceWeaver.o(57045);
    }

    @Override
    public void put(String key, CacheEntry entry) {
        TraceWeaver.i(57054);
        memory.put(key, entry);
        super.put(key, entry);
        TraceWeaver.o(57054);
    }
}
