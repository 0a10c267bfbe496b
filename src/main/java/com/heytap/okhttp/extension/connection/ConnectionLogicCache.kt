/*
 * Holds one ConnectionConfigLogic per product id in a lazily built concurrent map. Entries are
 * weak references, so a logic no longer held elsewhere can be reclaimed, and a new, not yet
 * configured one is created on the next request.
 */
package com.heytap.okhttp.extension.connection

import com.dalreren.perftest.trace.TraceWeaver

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

internal object ConnectionLogicCache {

    private val cacheLazy: Lazy<ConcurrentHashMap<String, WeakReference<ConnectionConfigLogic>>> =
        lazy {
            TraceWeaver.i(19235)
            val map = ConcurrentHashMap<String, WeakReference<ConnectionConfigLogic>>()
            TraceWeaver.o(19235)
            return@lazy map
        }

    private fun getCache() = cacheLazy.value

    /**
     * A blank product id is rejected with IllegalArgumentException.
     */
    fun getOrCreate(productId: String): ConnectionConfigLogic {
        TraceWeaver.i(19270)
        if (productId.isBlank()) {
            TraceWeaver.o(19270)
            throw IllegalArgumentException("productId can not be blank!")
        }
        var logic = getCache()[productId]?.get()
        if (logic == null) {
            logic = ConnectionConfigLogic()
            getCache()[productId] = WeakReference(logic)
        }
        TraceWeaver.o(19270)
        return logic
    }
}
