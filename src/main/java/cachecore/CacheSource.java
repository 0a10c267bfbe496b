package cachecore;

import o7.CacheEntry;

/**
 * How a cache keeps its values: the stored key of a key, and a value to and from its stored entry.
 */
public interface CacheSource<K, V> {

    String toKey(K key);

    CacheEntry encode(V value, int ttl);

    V decode(CacheEntry entry);
}
