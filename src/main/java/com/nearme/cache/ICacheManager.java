/*
 * Cache manager contract that adds access to an in-memory ImageCache.
 */
package com.nearme.cache;

import cache.ImageCache;

import androidx.annotation.Keep;

@Keep
public interface ICacheManager extends ICacheManagerInner {

    ImageCache getImageMemoryCache();
}
