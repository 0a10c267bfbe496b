/*
 * A LinkedHashMap kept in access order (the third super argument is true), so reads and writes
 * move an entry to the end. It evicts the least recently accessed entry once size passes maxSize,
 * which must be positive.
 */
package com.nearme.common.collections;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 支持LRU
 *
 */
public class LruHashMap<K, V>
        extends LinkedHashMap<K, V> {

    int maxSize;

    public LruHashMap(int initialCapacity, int maxSize) {
        super(initialCapacity, 0.75f, true);
        TraceWeaver.i(12848);
        if (maxSize <= 0) {
            IllegalArgumentException illegalArgumentException = new IllegalArgumentException("LruHashMap maxSize <= 0");
            TraceWeaver.o(12848);
            throw illegalArgumentException;
        }
        this.maxSize = maxSize;
        TraceWeaver.o(12848);
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        TraceWeaver.i(12852);
        // LinkedHashMap calls this after each insertion. With maxSize 2, putting a and b, reading
        // a, then putting c makes size 3, so b, the least recently accessed entry, is removed.
        boolean shouldRemove = size() > maxSize;
        TraceWeaver.o(12852);
        return shouldRemove;
    }

}
