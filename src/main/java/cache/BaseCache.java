package cache;

import cacheconfig.CacheConfig;
import cachecore.CacheSource;
import o7.CacheEntry;

/**
 * A cache of values kept as entries under their stored keys: the source turns keys into stored
 * keys and values into entries and back; an expired entry is dropped when it is read.
 */
public abstract class BaseCache {
    @SuppressWarnings("rawtypes")
    protected final CacheSource source;
    protected CacheConfig config = new CacheConfig();

    protected BaseCache(CacheSource<?, ?> source) {
        this.source = source;
    }

    public void setConfig(CacheConfig config) {
        this.config = config;
    }

    /**
     * Opens what the cache keeps its entries in, once the config is set.
     */
    public void initialize() {
    }

    @SuppressWarnings("unchecked")
    public <K, V> V get(K key) {
        String storedKey = source.toKey(key);
        CacheEntry entry = getEntry(storedKey);
        if (entry == null) {
            return null;
        }
        if (entry.isExpired()) {
            removeEntry(storedKey);
            return null;
        }
        return (V) source.decode(entry);
    }

    /**
     * Keeps the value for the config's expire time, or for as long as an entry can live when none
     * is set.
     */
    public <K, V> void put(K key, V value) {
        long expire = config.getExpireTime();
        put(key, value, expire > 0 && expire < Integer.MAX_VALUE ? (int) expire : Integer.MAX_VALUE);
    }

    @SuppressWarnings("unchecked")
    public <K, V> void put(K key, V value, int ttl) {
        CacheEntry entry = source.encode(value, ttl);
        // A value the source cannot encode is not cached, and no older value stays under its key.
        if (entry == null) {
            removeEntry(source.toKey(key));
            return;
        }
        putEntry(source.toKey(key), entry);
    }

    public abstract CacheEntry getEntry(String key);

    public abstract void putEntry(String key, CacheEntry entry);

    public abstract void removeEntry(String key);

    public abstract long getCurrentSize();

    /**
     * Drops entries, least recently used first, until the cache holds less than size bytes.
     */
    public abstract void trimTo(long size);
}
