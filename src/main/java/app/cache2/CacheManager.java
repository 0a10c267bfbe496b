/*
 * Keeps one Cache per directory name and lazily builds each one as a CacheWrapper under the app's
 * cache root, with separate registries for memory-plus-disk and disk-only caches. Lookups return
 * the stored instance for a known name and create and record one otherwise; an empty or null name
 * yields null. attachContext registers this object for system memory callbacks. onTrimMemory and
 * onLowMemory then either drop registry references or halve the memory caches held in caches.
 */
package app.cache2;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.nearme.cache.Cache;
import com.nearme.cache.ICacheManagerInner;
import com.nearme.common.util.DeviceUtil;
import com.dalreren.perftest.trace.TraceWeaver;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import cache.BaseCache;
import cache.MemoryCache;

import appcontext.AppContextHolder;
/**
 * 全局的缓存管理
 *
 */
public class CacheManager implements ICacheManagerInner, ComponentCallbacks2 {

    /**
     * Scanned by trimMemory for MemoryCache instances and cleared by tryRelease.
     */
    private final HashMap<String,Cache> caches;
    private final HashMap<String,Cache> memoryFileCaches;
    /**
     * Disk-only caches; tryRelease does not clear this map, so these instances outlive
     * memory-pressure releases.
     */
    private final HashMap<String,Cache> fileCaches;

    private Context context;

    public CacheManager(){
        TraceWeaver.i(98470);
        this.caches = new HashMap<>();
        this.memoryFileCaches = new HashMap<>();
        this.fileCaches = new HashMap<>();
        TraceWeaver.o(98470);
    }

    public void attachContext(Context context) {
        TraceWeaver.i(98473);
        this.context = context;
        // Must be called for trimMemory and onLowMemory to be delivered by the system.
        context.registerComponentCallbacks(this);
        TraceWeaver.o(98473);
    }

    @Override
    public Cache getMemoryFileCache(String dirName) {
        TraceWeaver.i(98478);
        // Defaults are 1 MiB (1,048,576 bytes) of memory and 15 MiB (15,728,640 bytes) of disk.
        final Cache memoryCache = getMemoryFileCache(dirName, 1024 * 1024,  15 * 1024 * 1024);
        TraceWeaver.o(98478);
        return memoryCache;
    }

    @Override
    public Cache getMemoryFileCache(String dirName, int maxMemorySize, int maxDiskSize) {
        TraceWeaver.i(98481);
        final Cache memoryCache = getMemoryFileCache(dirName, maxMemorySize, maxDiskSize, false);
        TraceWeaver.o(98481);
        return memoryCache;
    }

    @Override
    public Cache getMemoryFileCache(String dirName, int maxMemorySize, int maxDiskSize, boolean isBitmapCache) {
        TraceWeaver.i(98485);
        Cache ret;
        if (TextUtils.isEmpty(dirName)) {
            TraceWeaver.o(98485);
            return null;
        }
        // Later calls with the same name return the first instance, even if they pass different
        // sizes or isBitmapCache.
        ret = this.memoryFileCaches.get(dirName);
        if(ret != null){
            TraceWeaver.o(98485);
            return ret;
        }
        final String dirPath = resolveDirPath(dirName);
        ret = createMemoryFileCache(dirPath, maxMemorySize, maxDiskSize, isBitmapCache);
        this.memoryFileCaches.put(dirName,ret);
        TraceWeaver.o(98485);
        return ret;
    }


    @Override
    public Cache getFileCache(String dirName, int maxDiskSize, boolean isBitmapCache, boolean convertToByteArray) {
        TraceWeaver.i(98491);
        Cache ret;
        if (TextUtils.isEmpty(dirName)) {
            TraceWeaver.o(98491);
            return null;
        }
        ret = this.fileCaches.get(dirName);
        if(ret != null){
            TraceWeaver.o(98491);
            return ret;
        }
        final String dirPath = resolveDirPath(dirName);
        ret = createFileCache(dirPath, maxDiskSize, isBitmapCache, convertToByteArray);
        this.fileCaches.put(dirName,ret);
        TraceWeaver.o(98491);
        return ret;
    }


    private String resolveDirPath(String dirName) {
        TraceWeaver.i(98504);
        // Uses the context from AppContextHolder, not the one passed to attachContext.
        final Context context = AppContextHolder.getContext();
        final File root = DeviceUtil.getCacheDir(context,false );
        if(!root.exists()){
            root.mkdirs();
        }
        final File dir = new File(root,dirName);
        final String ret;
        if(dir.exists()){
            ret = dir.getAbsolutePath();
        } else if(dir.mkdir()){
            ret = dir.getAbsolutePath();
        } else {
            // If the subdirectory can neither be found nor created, the cache shares the root
            // directory itself. For example, "images" normally resolves to the root's "images"
            // child.
            ret = root.getAbsolutePath();
        }
        TraceWeaver.o(98504);
        return ret;
    }


    @Override
    public void trimMemory(int level) {
        TraceWeaver.i(98499);
        // The background level is numerically higher than the UI-hidden level, so the strongest
        // pressure releases everything, while the milder range only halves memory caches.
        if (level >= TRIM_MEMORY_BACKGROUND) {
            tryRelease();
        } else if (level >= TRIM_MEMORY_UI_HIDDEN) {
            final Set<Map.Entry<String, Cache>> entries = this.caches.entrySet();
            for (Map.Entry<String, Cache> entry : entries) {
                final Cache cache = entry.getValue();
                if (cache instanceof MemoryCache){
                    BaseCache memoryCache = (MemoryCache) cache;
                    // Halves each memory cache; for example, 3,000,000 bytes in use gives
                    // trimTo(1,500,000).
                    memoryCache.trimTo(memoryCache.getCurrentSize() / 2);
                }
            }

        }
        TraceWeaver.o(98499);
    }

    @Override
    public void tryRelease() {
        TraceWeaver.i(98496);
        // Only drops this manager's references, so the next lookup for a released name builds a
        // fresh, empty cache.
        caches.clear();
        memoryFileCaches.clear();
        TraceWeaver.o(98496);
    }

    private Cache createFileCache(String dirPath,int maxDisk, boolean isBitmapCache, boolean convertToByteArray){
        TraceWeaver.i(98512);
        // A size of 0 selects the 15 MiB disk default.
        int size = maxDisk == 0 ? CacheWrapper.DEFAULT_DISK_CACHE : maxDisk;
        final Cache ret = new CacheWrapper(dirPath,size,isBitmapCache, convertToByteArray);
        TraceWeaver.o(98512);
        return ret;
    }

    private Cache createMemoryFileCache(String dirPath,int maxMemory,int maxDisk, boolean isBitmapCache){
        TraceWeaver.i(98511);
        // A value of 0 selects the defaults, 1,048,576 bytes of memory and 15,728,640 bytes of
        // disk.
        int memorySize = maxMemory == 0 ? CacheWrapper.DEFAULT_MEMORY_CACHE : maxMemory;
        int diskSize = maxDisk == 0 ? CacheWrapper.DEFAULT_DISK_CACHE : maxDisk;
        final Cache ret = new CacheWrapper(dirPath,memorySize,diskSize,isBitmapCache);
        TraceWeaver.o(98511);
        return ret;
    }



    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        TraceWeaver.i(98514);

        TraceWeaver.o(98514);
    }

    @Override
    public void onLowMemory() {
        TraceWeaver.i(98518);
        tryRelease();
        TraceWeaver.o(98518);
    }

    @Override
    public void onTrimMemory(int level) {
        TraceWeaver.i(98519);
        trimMemory(level);
        TraceWeaver.o(98519);
    }
}
