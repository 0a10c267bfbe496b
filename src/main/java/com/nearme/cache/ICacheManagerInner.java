/*
 * Declares calls that return named Cache instances, backed by files or by memory plus files, with
 * optional size, expiry and encryption settings, plus calls to release resources and to respond to
 * a memory trim level.
 */
package com.nearme.cache;

import annotation.RemoteInterface;

@RemoteInterface
public interface ICacheManagerInner {
    /**
     * 获取文件缓存实例
     */
    public Cache getFileCache(String name, int maxSize, boolean isMultipleProcess, boolean encrypt);

    /**
     * 获取内存文件缓存实例
     */
    public Cache getMemoryFileCache(String name);

    public Cache getMemoryFileCache(String name, int maxSize, int expireSecond,boolean encrypt);

        /**
         * 获取内存文件缓存实例
         */
    public Cache getMemoryFileCache(String name, int maxSize, int expireSecond);

    /**
     * 释放
     */
    public void tryRelease();

    void trimMemory(int level);
}
