package cache;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import cachecore.CacheSource;
import o7.CacheEntry;

/**
 * The in-memory cache: entries in least-recently-used order, within the config's entry count and
 * memory size (no limit where they are 0).
 */
public class MemoryCache extends BaseCache {
    private final LinkedHashMap<String, CacheEntry> entries = new LinkedHashMap<>(16, 0.75f, true);
    private long currentSize;

    public MemoryCache(CacheSource<?, ?> source) {
        super(source);
    }

    @Override
    public synchronized CacheEntry getEntry(String key) {
        return entries.get(key);
    }

    @Override
    public synchronized void putEntry(String key, CacheEntry entry) {
        CacheEntry old = entries.put(key, entry);
        if (old != null) {
            currentSize -= sizeOf(old);
        }
        currentSize += sizeOf(entry);
        long maxSize = config.getMaxMemorySize();
        if (maxSize > 0 && currentSize > maxSize) {
            trimTo(maxSize);
        }
        int maxCount = config.getMaxCount();
        if (maxCount > 0) {
            Iterator<Map.Entry<String, CacheEntry>> it = entries.entrySet().iterator();
            while (entries.size() > maxCount && it.hasNext()) {
                currentSize -= sizeOf(it.next().getValue());
                it.remove();
            }
        }
    }

    @Override
    public synchronized void removeEntry(String key) {
        CacheEntry old = entries.remove(key);
        if (old != null) {
            currentSize -= sizeOf(old);
        }
    }

    @Override
    public synchronized long getCurrentSize() {
        return currentSize;
    }

    @Override
    public synchronized void trimTo(long size) {
        Iterator<Map.Entry<String, CacheEntry>> it = entries.entrySet().iterator();
        while (currentSize >= size && it.hasNext()) {
            currentSize -= sizeOf(it.next().getValue());
            it.remove();
        }
    }

    private static int sizeOf(CacheEntry entry) {
        return entry.getData() == null ? 0 : entry.getSize();
    }
}
