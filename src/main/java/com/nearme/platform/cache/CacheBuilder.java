package com.nearme.platform.cache;

import java.io.File;

import cacheconfig.CacheConfig;

import diskcache.DiskWithMemoryCache;

import cachecore.CacheSource;

public final class CacheBuilder {

    /**
     * create disk + memory cache
     *
     * @return the builder
     */
    public static CacheBuilder.Builder createDiskWithMemory() {
        // Equivalent to new Builder(Type.DISK_WITH_MEMORY). No factory exists for MEMORY; use the
        // Builder constructor for that type.
        return new CacheBuilder.Builder(Type.DISK_WITH_MEMORY);
    }

    /**
     * create disk cache
     *
     * @return the builder
     */
    public static CacheBuilder.Builder createDisk() {
        return new CacheBuilder.Builder(Type.DISK);
    }




    /**
     * cache type
     */
    public enum Type {
        DISK,
        MEMORY,
        DISK_WITH_MEMORY
    }

    /**
     * builder of cache
     */
    public static class Builder {
        /**
         * This default is always overwritten by the constructor argument.
         */
        private Type type = Type.DISK_WITH_MEMORY;
        private CacheConfig options = new CacheConfig();
        private cache.BaseCache cache = null;

        public Builder(Type type) {
            this.type = type;
        }

        /**
         * build the cache
         *
         * @return the cache built
         */
        public cache.BaseCache build() {
            // setCache must be called before build; otherwise cache is still null and this line
            // throws NullPointerException. The config is set before initialize so initialization
            // sees the limits and directory.
            this.cache.setConfig(options);
            this.cache.initialize();
            return cache;
        }

        /**
         * set the cache source
         *
         * @param cacheSource the source to retrieve data
         * @return the builder
         */
        public CacheBuilder.Builder setCache(CacheSource<?, ?> cacheSource) {
            // The cache class is chosen by the type fixed in the constructor; calling setCache
            // again replaces the earlier instance. Options set via setMaxCount and the other
            // setters apply whichever order they come in relative to setCache, since they are only
            // handed over in build.
            switch (type) {
                case DISK_WITH_MEMORY:
                    this.cache = new DiskWithMemoryCache(cacheSource);
                    break;
                case MEMORY:
                    this.cache = new cache.MemoryCache(cacheSource);
                    break;
                case DISK:
                    this.cache = new diskcache.DiskCache(cacheSource);
                    break;
                default:
                    break;
            }
            return this;
        }

        /**
         * set the max count in memory
         *
         * @param count the max count in memory
         * @return the builder
         */
        public CacheBuilder.Builder setMaxCount(int count) {
            options.setMaxCount(count);
            return this;
        }

        /**
         * set the max size in memory
         *
         * @param size the size in byte
         * @return the builder
         */
        public CacheBuilder.Builder setMaxMemorySize(long size) {
            options.setMaxMemorySize(size);
            return this;
        }

        /**
         * set the max size in disk
         *
         * @param size the size in byte
         * @return the builder
         */
        public CacheBuilder.Builder setMaxDiskSize(long size) {
            options.setMaxDiskSize(size);
            return this;
        }

        /**
         * set the expire time in memory cache
         *
         * @param expireTime the expire time
         * @return the builder
         */
        public CacheBuilder.Builder setExpireTime(long expireTime) {
            options.setExpireTime(expireTime);
            return this;
        }

        /**
         * set the directory for files in disk
         *  @param dir the directory for files
         * @return the builder
         */
        public Builder setDirectory(File dir) {
            options.setDirectory(dir);
            return this;
        }
    }
}
