package com.nearme.network.cache;

/**
 * A store of cached responses that the network engine is built with (network, offline and
 * certificate caches).
 */
public interface CacheStore {
}
