package diskcache;

import com.bumptech.glide.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Locale;

import cache.BaseCache;
import cachecore.CacheSource;
import logging.Logger2;
import o7.CacheEntry;

/**
 * The disk cache: each entry a file in the config's directory with its expiry time beside it,
 * within the config's disk size (least recently used files go first). Without a directory that
 * can be opened it keeps nothing.
 */
public class DiskCache extends BaseCache {
    private static final String TAG = "DiskCache";
    private static final int DATA = 0;
    private static final int EXPIRE = 1;
    private DiskLruCache store;

    public DiskCache(CacheSource<?, ?> source) {
        super(source);
    }

    @Override
    public void initialize() {
        File dir = config.getDirectory();
        if (dir == null) {
            Logger2.w(TAG, "no cache directory");
            return;
        }
        long maxSize = config.getMaxDiskSize() > 0 ? config.getMaxDiskSize() : Long.MAX_VALUE;
        try {
            store = DiskLruCache.open(dir, 1, 2, maxSize);
        } catch (IOException e) {
            Logger2.w(TAG, "open " + dir + " failed: " + e.getMessage());
        }
    }

    private static String fileKey(String key) {
        return key.toLowerCase(Locale.ROOT);
    }

    @Override
    public CacheEntry getEntry(String key) {
        if (store == null) {
            return null;
        }
        try {
            DiskLruCache.Value value = store.get(fileKey(key));
            if (value == null) {
                return null;
            }
            CacheEntry entry = new CacheEntry();
            entry.setData(Files.readAllBytes(value.getFile(DATA).toPath()));
            entry.setTtl(Long.parseLong(value.getString(EXPIRE)) - System.currentTimeMillis());
            return entry;
        } catch (IOException | NumberFormatException e) {
            Logger2.w(TAG, "read " + key + " failed: " + e.getMessage());
            removeEntry(key);
            return null;
        }
    }

    @Override
    public void putEntry(String key, CacheEntry entry) {
        if (store == null) {
            return;
        }
        DiskLruCache.Editor editor = null;
        try {
            editor = store.edit(fileKey(key));
            if (editor == null) {
                return;
            }
            Files.write(editor.getFile(DATA).toPath(), entry.getData());
            editor.set(EXPIRE, String.valueOf(entry.getExpireTime()));
            editor.commit();
        } catch (IOException e) {
            Logger2.w(TAG, "write " + key + " failed: " + e.getMessage());
        } finally {
            if (editor != null) {
                editor.abortUnlessCommitted();
            }
        }
    }

    @Override
    public void removeEntry(String key) {
        if (store == null) {
            return;
        }
        try {
            store.remove(fileKey(key));
        } catch (IOException e) {
            Logger2.w(TAG, "remove " + key + " failed: " + e.getMessage());
        }
    }

    @Override
    public long getCurrentSize() {
        return store == null ? 0 : store.size();
    }

    @Override
    public void trimTo(long size) {
        if (store == null) {
            return;
        }
        long maxSize = store.getMaxSize();
        try {
            store.setMaxSize(size);
            store.flush();
        } catch (IOException e) {
            Logger2.w(TAG, "trim failed: " + e.getMessage());
        } finally {
            store.setMaxSize(maxSize);
        }
    }
}
