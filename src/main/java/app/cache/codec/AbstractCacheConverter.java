/*
 * Base converter that turns any key into a cache key by hashing the bytes of its toString form;
 * subclasses supply the value encoding.
 */
package app.cache.codec;

import com.dalreren.perftest.trace.TraceWeaver;

import io.util.IoUtils;
import cachecore.CacheSource;

public abstract class AbstractCacheConverter<K, V> implements CacheSource<K, V> {
    public AbstractCacheConverter() {
        TraceWeaver.i(57326);
        TraceWeaver.o(57326);
    }

    @Override // cacheapi.CacheConfig
    public String toKey(K k) {
        TraceWeaver.i(57329);
        // getBytes uses the platform default charset.
        String md5 = IoUtils.md5(k.toString().getBytes());
        TraceWeaver.o(57329);
        return md5;
    }
}
