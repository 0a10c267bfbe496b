/*
 * Hands out one TlsConfigLogic per non-blank product id. The instances are held through weak
 * references in a lazily created concurrent map, so a new one is made once the old instance is no
 * longer reachable.
 */
package com.heytap.okhttp.extension.tlsreuse

import com.dalreren.perftest.trace.TraceWeaver
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

object TlsConfigCache {

    private val cache =
        lazy { ConcurrentHashMap<String, WeakReference<TlsConfigLogic>>() }

    fun getLogic(productId: String): TlsConfigLogic {
        TraceWeaver.i(23856)
        require(productId.isNotBlank() and productId.isNotBlank()) {
            "productId can not be blank!"
        }

        // get() returns null when the referent has been collected, which falls into creating a new
        // instance.
        var logicCache = cache.value[productId]?.get()
        if (logicCache == null) {
            logicCache = TlsConfigLogic()
            cache.value.put(productId, WeakReference(logicCache))
        }
        return TraceWeaver.o(23856).run { logicCache!! }
    }
}
