/*
 * Disk layer of the cache built on BaseCache. configure takes a size limit and a directory from
 * the listener, initialize creates that directory and opens a DiskStore in it, and the entry
 * methods then delegate to the store. A write streams the entry's bytes into slot 0 of an editor
 * and commits, or aborts on failure. A read turns a snapshot back into a CacheEntry that carries
 * the stored ttl. The store is opened only in initialize, so configure and then initialize must
 * run before any read, write, size or flush call.
 */
package cache.layered;

import cache.base.BaseCache;
import cache.base.CacheConfig;
import o7.CacheEntry;
import cache.listener.CacheListener;
import com.dalreren.perftest.trace.TraceWeaver;
import io.util.CacheLog;
import io.util.StreamUtils;

import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.OutputStream;

public class DiskCache extends BaseCache {

    public static final String TAG;

    static {
        TraceWeaver.i(56733);
        TAG = DiskCache.class.getName();
        TraceWeaver.o(56733);
    }

    /**
     * Size limit passed to DiskStore.open; it stays at its default of 0 unless the listener
     * reports a positive value.
     */
    private long maxSize;

    private File cacheDir;

    /**
     * Stays null until initialize opens it, and stays null if there is no directory or open
     * throws.
     */
    DiskStore cache;

    /**
     * 基础的缓存服务
     *
     * @param config 全局配置
     */
    public DiskCache(CacheConfig config) {
        super(config);
        TraceWeaver.i(56673);
        TraceWeaver.o(56673);
    }

    @Override
    public void configure(CacheListener listener) {
        TraceWeaver.i(56676);
        super.configure(listener);
        // A non-positive size or a null directory is ignored, so calling configure again keeps the
        // earlier values instead of clearing them.
        if (listener.getMaxSize() > 0) {
            this.maxSize = listener.getMaxSize();
        }
        if (listener.getCacheDir() != null) {
            this.cacheDir = listener.getCacheDir();
        }
        TraceWeaver.o(56676);
    }

    @Override
    public void initialize() {
        TraceWeaver.i(56679);
        CacheLog.error("cache_log", "init cache model");
        // With no directory the method returns before opening, which leaves the store unset.
        if (this.cacheDir == null) {
            CacheLog.error(TAG, "没有配置缓存路径");
            TraceWeaver.o(56679);
            return;
        }
        // A missing directory is created before the store is opened.
        if (!this.cacheDir.exists()) {
            boolean result = this.cacheDir.mkdirs();
            // A failed mkdirs is only logged. Open is still attempted, and any exception it throws
            // is printed and swallowed.
            if (!result) {
                CacheLog.info(TAG, "Unable to create cache dir " + cacheDir.getAbsolutePath());
            }
        }
        try {
            cache = DiskStore.open(cacheDir, 1, maxSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        TraceWeaver.o(56679);
    }


    @Override
    public void writeEntry(String key, CacheEntry entry) {
        TraceWeaver.i(56689);
        DiskStore.Editor editor = null;
        try {
            // The entry's expire time goes to the store along with the key. If edit throws, the
            // error is logged, editor stays null and nothing is written.
            editor = cache.edit(key, entry.getExpireTime());
        } catch (IOException e) {
            CacheLog.warn(TAG, "Failed to create editor " + key, e);
        }
        if (null != editor) {
            try {
                // try-with-resources closes the stream before commit runs.
                try (OutputStream os = editor.newOutputStream(0)) {
                    os.write(entry.getData());
                }
                editor.commit();
            } catch (IOException ioe) {
                try {
                    editor.abort();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        TraceWeaver.o(56689);
    }

    @Override
    protected CacheEntry readEntry(String key) {
        TraceWeaver.i(56695);
        DiskStore.Snapshot snapshot = null;
        FilterInputStream is = null;
        try {
            // A null snapshot is a miss and returns null. The finally block still runs, with no
            // stream to close.
            snapshot = cache.get(key);
            if (snapshot == null) {
                return null;
            }
            is = new CountingInputStream(snapshot.getInputStream());
            // The snapshot's length, narrowed to int, tells readFully how many bytes to read.
            byte[] data = StreamUtils.readFully(is, (int) snapshot.getLength());
            CacheEntry entry = new CacheEntry();
            entry.setTtl(snapshot.getTtl());
            entry.setData(data);
            return entry;
        } catch (IOException e) {
            CacheLog.warn(TAG, "Could not read cache data for " + key, e);
            // A read failure removes the key from the store before reporting a miss.
            removeEntry(key);
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                    // a failed close discards the result and any pending exception
                    TraceWeaver.o(56695);
                    return null;
                }
            }
            TraceWeaver.o(56695);
        }
    }

    @Override
    protected boolean containsEntry(String key) {
        TraceWeaver.i(56705);
        boolean result = cache.contains(key);
        TraceWeaver.o(56705);
        return result;
    }

    /**
     * Synchronized on this DiskCache. A failed remove is printed and swallowed.
     */
    protected synchronized void removeEntry(String key) {
        TraceWeaver.i(56712);
        try {
            cache.remove(key);
        } catch (IOException e) {
            e.printStackTrace();
        }
        TraceWeaver.o(56712);
    }

    @Override
    public long getCurrentSize() {
        TraceWeaver.i(56718);
        long size = cache.size();
        TraceWeaver.o(56718);
        return size;
    }

    @Override
    public void flush(long value) {
        TraceWeaver.i(56725);
        try {
            // Flushes the whole store. An IOException is printed, not rethrown.
            cache.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        TraceWeaver.o(56725);
    }
}
