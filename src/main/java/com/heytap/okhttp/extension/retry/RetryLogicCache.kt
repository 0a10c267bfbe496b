/*
 * Maps each product id to one weakly held RetryLogic, so callers with the same id share it while
 * it stays reachable.
 */
package com.heytap.okhttp.extension.retry

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

internal object RetryLogicCache {
    private val cache by lazy { ConcurrentHashMap<String, WeakReference<RetryLogic>>() }

    fun getRetryLogic(productId: String): RetryLogic {
        require(productId.isNotBlank()) { "productId can not be blank!" }
        // If the entry was collected or missing, a fresh RetryLogic replaces it and needs its
        // config set again.
        val logic = cache[productId]?.get()
        if (logic == null) {
            val retryLogic = RetryLogic()
            cache[productId] = WeakReference(retryLogic)
            return retryLogic
        }
        return logic
    }


}
