/*
 * Process-wide CacheStore backed by a file cache named "webview", which is created on the first
 * get or put rather than at construction. getInstance keeps the application context of the first
 * caller and ignores later contexts.
 */
package com.nearme.play.view.component.webview;

import android.content.Context;

import com.nearme.cache.Cache;

import ip.CacheStore;

import t7.CacheFactory;

public class WebCache implements CacheStore {
    private static final String WELFARE_DETAIL = "welfareDetail";

    private static WebCache sIns;

    private final Context mContext;

    private Cache mCache;


    private WebCache(Context context) {
        mCache = null;
        this.mContext = context.getApplicationContext();
    }

    /**
     * Synchronized so that concurrent first accesses build only one cache.
     */
    private synchronized void ensureCache() {
        if (mCache == null) {
            mCache = new CacheFactory().getFileCache("webview", 20971520, false, false);
        }
    }

    public static synchronized WebCache getInstance(Context context) {
        if (sIns == null) {
            sIns = new WebCache(context);
        }

        return sIns;
    }

    @Override
    public <O, T> T get(O key) {
        this.ensureCache();
        // Unchecked cast: a stored value of another type fails with ClassCastException where the
        // caller uses it.
        return (T) this.mCache.get(key);
    }

    public <O> void remove(O key) {
        // Intentionally does nothing.
    }

    public <O, T> void put(O key, T value) {
        this.ensureCache();
        this.mCache.put(key, value);
    }

    @Override
    public <O> void put(O key, O value, int expireTime) {
        this.ensureCache();
        this.mCache.put(key, value, expireTime);
    }
}
