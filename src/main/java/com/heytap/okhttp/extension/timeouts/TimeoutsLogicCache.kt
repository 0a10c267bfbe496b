/*
 * Hands out one TimeoutsLogic per non-blank product id. The instances are held through weak
 * references in a lazily created concurrent map, so a new one is made once the old instance is no
 * longer reachable.
 */
package com.heytap.okhttp.extension.timeouts

import com.dalreren.perftest.trace.TraceWeaver
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

object TimeoutsLogicCache {

    private val cache =
        lazy { ConcurrentHashMap<String, WeakReference<TimeoutsLogic>>() }

    fun getLogic(productId: String): TimeoutsLogic {
        TraceWeaver.i(23801)
        require(productId.isNotBlank() and productId.isNotBlank()) {
            "productId can not be blank!"
        }

        // get() returns null when the referent has been collected, which falls into creating a new
        // instance.
        var logicCache = cache.value[productId]?.get()
        if (logicCache == null) {
            logicCache = TimeoutsLogic()
            cache.value.put(productId, WeakReference(logicCache))
        }
        return TraceWeaver.o(23801).run { logicCache!! }
    }
}
