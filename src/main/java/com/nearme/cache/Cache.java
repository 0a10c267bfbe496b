package com.nearme.cache;

import annotation.RemoteInterface;

/**
 * 缓存文件读写
 *
 */
@RemoteInterface
public interface Cache {

    /**
     * 获取缓存数据
     *
     * @param key  键
     * @return 值
     */
    public <T, V> V get(T key);


    /**
     * 设置缓存数据
     *
     * @param key   键
     * @param value 值
     */
    public <K, V> void put(K key, V value);

    /**
     * 设置缓存数据
     *
     * @param key    键
     * @param value  数据
     * @param expire 过期时间
     */
    public <K> void put(K key, K value, int expire);
}
