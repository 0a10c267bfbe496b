package diskcache;

import cache.BaseCache;
import cache.MemoryCache;
import cacheconfig.CacheConfig;
import cachecore.CacheSource;
import o7.CacheEntry;

/**
 * The disk cache with a memory cache in front: reads try memory first and keep what the disk
 * gives in memory; writes and removals go to both.
 */
public class DiskWithMemoryCache extends BaseCache {
    private final MemoryCache memory;
    private final DiskCache disk;

    public DiskWithMemoryCache(CacheSource<?, ?> source) {
        super(source);
        memory = new MemoryCache(source);
        disk = new DiskCache(source);
    }

    @Override
    public void setConfig(CacheConfig config) {
        super.setConfig(config);
        memory.setConfig(config);
        disk.setConfig(config);
    }

    @Override
    public void initialize() {
        memory.initialize();
        disk.initialize();
    }

    @Override
    public CacheEntry getEntry(String key) {
        CacheEntry entry = memory.getEntry(key);
        if (entry == null) {
            entry = disk.getEntry(key);
            if (entry != null) {
                memory.putEntry(key, entry);
            }
        }
        return entry;
    }

    @Override
    public void putEntry(String key, CacheEntry entry) {
        memory.putEntry(key, entry);
        disk.putEntry(key, entry);
    }

    @Override
    public void removeEntry(String key) {
        memory.removeEntry(key);
        disk.removeEntry(key);
    }

    @Override
    public long getCurrentSize() {
        return memory.getCurrentSize();
    }

    /**
     * Frees memory; the files stay.
     */
    @Override
    public void trimTo(long size) {
        memory.trimTo(size);
    }
}
