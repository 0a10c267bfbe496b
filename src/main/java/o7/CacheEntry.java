/*
 * Holds a byte array together with an absolute expiry moment in epoch milliseconds, which setTtl
 * computes by adding a relative TTL to the current clock; isExpired later compares that moment
 * with the clock again.
 */
package o7;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * 缓存对象,包含数据以及TTL
 */
public class CacheEntry {
    private byte[] data;

    /**
     * Absolute deadline in epoch milliseconds, not the TTL itself; it stays zero until setTtl
     * runs, so an entry built with the no-argument constructor already reads as expired.
     */
    private long expireTime;

    public CacheEntry() {
        TraceWeaver.i(57079);
        TraceWeaver.o(57079);
    }

    public void setData(byte[] data) {
        TraceWeaver.i(57083);
        this.data = data;
        TraceWeaver.o(57083);
    }

    public void setTtl(long ttl) {
        TraceWeaver.i(57086);
        // Example: ttl 5000 at clock 1,000,000 gives expireTime 1,005,000; a negative ttl yields a
        // deadline already in the past.
        this.expireTime = ttl + System.currentTimeMillis();
        TraceWeaver.o(57086);
    }

    public CacheEntry(byte[] data, int ttl) {
        TraceWeaver.i(57080);
        this.data = data;
        this.setTtl(ttl);
        TraceWeaver.o(57080);
    }

    public byte[] getData() {
        TraceWeaver.i(57082);
        byte[] data = this.data;
        TraceWeaver.o(57082);
        return data;
    }

    public long getExpireTime() {
        TraceWeaver.i(57084);
        long expireTime = this.expireTime;
        TraceWeaver.o(57084);
        return expireTime;
    }

    public boolean isExpired() {
        TraceWeaver.i(57090);
        // Strict less-than, so at the exact deadline millisecond the entry still counts as live.
        boolean expired = this.expireTime < System.currentTimeMillis();
        TraceWeaver.o(57090);
        return expired;
    }

    public int getSize() {
        TraceWeaver.i(57091);
        // Needs data to be set first; with a null array this throws NullPointerException.
        int length = this.data.length;
        TraceWeaver.o(57091);
        return length;
    }
}
