/*
 * Keeps one HostConfigManager per productId. Each is held through a weak reference, so a manager
 * nothing else uses can be garbage collected and is then rebuilt on the next request.
 */
package com.heytap.ipswitcher.config

import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.taphttp.core.HeyCenter
import com.dalreren.perftest.trace.TraceWeaver
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/**
 * 按 productId 缓存 HostConfigManager,避免重复创建
 *
 */
internal object HostConfigCache {

    private val cache: ConcurrentHashMap<String, WeakReference<HostConfigManager>> by lazy {
        TraceWeaver.i(17590)
        ConcurrentHashMap<String, WeakReference<HostConfigManager>>().also {
            TraceWeaver.o(17590)
        }
    }

    fun getManager(
        productId: String,
        heyCenter: HeyCenter,
        cloudConfigCtrl: TangramConfigCtrl
    ): HostConfigManager {
        TraceWeaver.i(17623)
        // A blank productId fails here with IllegalArgumentException, before the cache is read.
        require(productId.isNotBlank()) {
            "productId can not be blank!"
        }
        // On a cache hit, the heyCenter and cloudConfigCtrl passed in this call are ignored and
        // the existing manager is returned.
        var manager = cache[productId]?.get()
        // Null covers both a missing entry and an entry whose manager was already collected;
        // either way a fresh manager replaces the entry.
        if (null == manager) {
            manager = HostConfigManager(heyCenter, cloudConfigCtrl)
            cache[productId] = WeakReference(manager)
        }
        TraceWeaver.o(17623)
        return manager
    }

}
