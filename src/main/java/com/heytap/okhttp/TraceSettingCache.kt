/*
 * Hands out one TraceSettingStore per non-blank product id from a process-wide map of weak
 * references. A store no caller still holds can be collected, and the next request for that id
 * then builds a new one.
 */
package com.heytap.okhttp

import com.heytap.okhttp.trace.TraceSettingStore
import com.dalreren.perftest.trace.TraceWeaver
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import logging.Logger

object TraceSettingCache {

    private val cache: ConcurrentHashMap<String, WeakReference<TraceSettingStore>> by lazy {
        TraceWeaver.i(17250)
        val result = ConcurrentHashMap<String, WeakReference<TraceSettingStore>>()
        TraceWeaver.o(17250)
        result
    }

    fun obtainStore(productId: String, logger: Logger?): TraceSettingStore {
        TraceWeaver.i(17291)
        if (productId.isBlank()) {
            TraceWeaver.o(17291)
            throw IllegalArgumentException("productId can not be blank!")
        }
        // A cleared reference reads as null here, so a collected store is rebuilt with the logger
        // of the current call. A store that is reused keeps the logger it was built with.
        var store = cache[productId]?.get()
        if (store == null) {
            store = TraceSettingStore(logger)
            cache[productId] = WeakReference(store)
        }
        TraceWeaver.o(17291)
        return store
    }

}
