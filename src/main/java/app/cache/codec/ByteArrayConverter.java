/*
 * Passes raw byte arrays through unchanged. encode wraps the array and the second value in a
 * CacheEntry, and decode returns the entry's data exactly as getData gives it, with no null check.
 */
package app.cache.codec;

import com.dalreren.perftest.trace.TraceWeaver;

import o7.CacheEntry;

/**
 * Byte array value converter of cache
 */

public class ByteArrayConverter extends AbstractCacheConverter<String, byte[]> {


    public ByteArrayConverter() {
        TraceWeaver.i(57383);
        TraceWeaver.o(57383);
    }

    @Override
    public byte[] decode(CacheEntry cacheEntry) {
        TraceWeaver.i(57388);
        byte[] data = cacheEntry.getData();
        TraceWeaver.o(57388);
        return data;
    }

    @Override
    public CacheEntry encode(byte[] data, int second) {
        TraceWeaver.i(57385);
        CacheEntry cacheEntry = new CacheEntry(data, second);
        TraceWeaver.o(57385);
        return cacheEntry;
    }
}
