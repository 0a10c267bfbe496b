package com.oplus.play.middleware.comp.common.webplus.cache;

import android.text.TextUtils;

import com.heytap.tbl.webkit.CookieManager;
import com.heytap.tbl.webkit.WebResourceResponse;
import com.oplus.play.core.util.UrlUtil;

import java.io.ByteArrayInputStream;
import java.util.Map;

import webcache.ResourceCache;

import logging.Logger;
import resourcecache.CachedResponse;
import resourcecache.ResourceLoader;

/**
 * 功能描述:webView网络资源缓存实现类
 */
public enum WebResourceCache {
    /**
     * The single instance shared by every caller, holding the state that init() sets.
     */
    INSTANCE;

    private static final String TAG = "WebResourceCache";
    private int mCacheMode;
    private ResourceCache mCache;
    private ResourceLoader mNetManager;
    private boolean isInit;

    /**
     * 获取单例对象
     */
    public static WebResourceCache getSingleton() {
        return INSTANCE;
    }

    /**
     * return_false:无网络缓存
     * 缓存模式为2时所有资源都不进行缓存
     */
    public boolean isCacheEnable(String url) {
        // Before init() isInit is false, so this returns false; mode 2 turns caching off for every
        // URL.
        return isInit && mCacheMode != 2 && validResource(url);
    }

    /**
     * 获取Web资源响应信息
     *
     * @return 资源响应对象(含响应头、文件转IO对象)
     */
    public WebResourceResponse getWebResponse(String url, Map<String, String> requestHeaders) {
        // 判断资源是否有效
        if (!validResource(url)) {
            return null;
        }
        // A cache hit returns the stored bytes without a network load; on a miss the resource is
        // loaded and then stored.
        CacheInfo cacheInfo = getCacheFileInfo(url);
        if (cacheInfo == null) {
            cacheInfo = downloadAndCacheResource(url, requestHeaders);
        }
        if (cacheInfo != null) {
            // Each call makes a new stream over the stored bytes, so every response reads from the
            // start.
            ByteArrayInputStream bis = new ByteArrayInputStream(cacheInfo.getData());
            return new WebResourceResponse(cacheInfo.getMimeType(), "utf-8", 200, "ok", cacheInfo.getResponseHeader(), bis);
        }
        return null;
    }

    /**
     * 初始化资源缓存
     */
    public void init(int cacheMode, ResourceCache resourceCache, ResourceLoader netManager) {
        mCacheMode = cacheMode;
        mCache = resourceCache;
        mNetManager = netManager;
        // This flag gates isCacheEnable, so that method returns false until init has run.
        isInit = true;
    }

    public void clearCache() {}

    /**
     * 下载并缓存该资源
     */
    private CacheInfo downloadAndCacheResource(String url, Map<String, String> headers) {
        String cookie = CookieManager.getInstance().getCookie(url);
        // The cookie is added only when the caller passed a header map, and it is written into
        // that same map, so the caller's map changes.
        if (headers != null && !TextUtils.isEmpty(cookie)) {
            headers.put("Cookie", cookie);
        }
        CachedResponse response = mNetManager.load(url, headers);
        if (response != null) {
            CacheInfo cacheInfo = new CacheInfo();
            cacheInfo.setData(response.getData());
            cacheInfo.setMimeType(response.getMimeType());
            Logger.log(TAG, "downloadAndCacheResource_mime_type:" + response.getMimeType());
            cacheInfo.setResponseHeader(response.getHeaders());
            // The response's cache time is cast to int when stored.
            mCache.put(url, cacheInfo, (int) response.getCacheTime());
            return cacheInfo;
        }
        return null;
    }

    /**
     * 获取资源对应的缓存信息
     *
     * @return 缓存信息,无缓存时为null
     */
    private CacheInfo getCacheFileInfo(String url) {
        // Before init() there is no cache, so every lookup misses.
        if (mCache == null) {
            return null;
        }
        return (CacheInfo) mCache.get(url);
    }

    /**
     * 判断资源是否有效
     *
     * @return true:有效
     */
    private boolean validResource(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (!(url.startsWith("http://") || url.startsWith("https://"))) {
            return false;
        }
        String host = UrlUtil.getHost(url);
        return !TextUtils.isEmpty(host);
    }
}
