/*
 * Adapts a BaseCache built by CacheBuilder to the Cache interface. One constructor builds a
 * memory-plus-disk cache and the other a disk-only one, and the value type decides which converter
 * serializes entries. put and get forward directly to that cache, and getCache exposes it for
 * operations that Cache lacks.
 */
package app.cache2;

import android.text.TextUtils;

import com.nearme.cache.Cache;
import com.nearme.platform.cache.CacheBuilder;
import com.dalreren.perftest.trace.TraceWeaver;

import java.io.File;

import androidx.annotation.Keep;
import app.cache.codec.AbstractCacheConverter;
import app.cache.codec.BitmapConverter;
import app.cache.codec.ByteArrayConverter;
import app.cache.codec.SerializableConverter;

import cache.BaseCache;

import util.StatisticsUtils;

/**
 * 封装系统Cache
 */
public class CacheWrapper implements Cache {
    @Keep
    public static final int     DEFAULT_MEMORY_CACHE          = 512 * 2048;
    /**
     * 15 * 1024 * 1024 = 15,728,640 bytes.
     */
    @Keep
    public static final int     DEFAULT_DISK_CACHE            = 15 * 1024 * 1024;
    private final BaseCache cache;

    public CacheWrapper(String cachePath, int memoryCacheMaxBytes, long diskCacheMaxBytes, boolean isBitmapCache) {
        TraceWeaver.i(98408);
        CacheBuilder.Builder builder = CacheBuilder.createDiskWithMemory()
                .setCache(isBitmapCache ? new BitmapConverter() : new SerializableConverter())
                .setMaxMemorySize(memoryCacheMaxBytes).setMaxDiskSize(diskCacheMaxBytes).setMaxCount(Integer.MAX_VALUE);
        // The directory is set only for a non-empty path that StatisticsUtils reports as usable;
        // otherwise the builder keeps its own default location.
        if ((!TextUtils.isEmpty(cachePath)) && StatisticsUtils.isDirUsable(cachePath)) {
            builder.setDirectory(new File(cachePath));
        }
        cache = builder.build();
        TraceWeaver.o(98408);
    }

    public CacheWrapper(String cachePath, long diskCacheMaxBytes, boolean isBitmapCache, boolean convertToByteArray) {
        super();
        TraceWeaver.i(98415);
        AbstractCacheConverter converter;
        // The bitmap flag takes precedence, so convertToByteArray matters only for non-bitmap
        // caches.
        if (isBitmapCache) {
            converter = new BitmapConverter();
        } else if(convertToByteArray){
            converter = new ByteArrayConverter();
        } else {
            converter = new SerializableConverter();
        }
        CacheBuilder.Builder builder = CacheBuilder.createDisk()
                .setCache(converter).setMaxCount(Integer.MAX_VALUE)
                .setMaxDiskSize(diskCacheMaxBytes);
        if ((!TextUtils.isEmpty(cachePath)) && StatisticsUtils.isDirUsable(cachePath)) {
            builder.setDirectory(new File(cachePath));
        }
        cache = builder.build();
        TraceWeaver.o(98415);
    }

    @Override
    public <K, V> void put(K key, V value) {
        TraceWeaver.i(98420);
        cache.put(key, value);
        TraceWeaver.o(98420);
    }

    @Override
    public <K> void put(K key, K value, int expiredTime) {
        TraceWeaver.i(98423);
        // The key and value share type K in this signature.
        cache.put(key, value, expiredTime);
        TraceWeaver.o(98423);
    }

    @Override
    public <K, V> V get(K key) {
        TraceWeaver.i(98427);
        // An unchecked cast: a stored value of another type fails with ClassCastException where
        // the caller uses it, not here.
        V ret = (V) cache.get(key);
        TraceWeaver.o(98427);
        return ret;
    }

    @Keep
    public BaseCache getCache(){
        TraceWeaver.i(98429);
        final BaseCache ret = cache;
        TraceWeaver.o(98429);
        return ret;
    }
}
