package com.nearme.network.cache;

/**
 * How a request uses the response cache.
 */
public enum CacheStrategy {
    STANDERED,
    DEFAULT,
    FORCE_NETWORK
}
