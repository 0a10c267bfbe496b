/*
 * Hands out one GslbLogic per non-blank productId, held only through weak references, so a logic
 * that nothing else references can be collected and is replaced by a fresh, unsubscribed one on
 * the next lookup.
 */
package com.heytap.okhttp.extension.gslbconfig

import com.dalreren.perftest.trace.TraceWeaver
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

internal object GslbLogicCache {
    private val cache: ConcurrentHashMap<String, WeakReference<GslbLogic>> by lazy {
        TraceWeaver.i(20166)
        ConcurrentHashMap<String, WeakReference<GslbLogic>>().also {
            TraceWeaver.o(20166)
        }
    }

    fun getGslbLogic(productId: String): GslbLogic {
        TraceWeaver.i(20196)
        // Blank ids, including whitespace-only ones, are rejected with IllegalArgumentException.
        if (productId.isBlank()) {
            TraceWeaver.o(20196)
            throw IllegalArgumentException(
                "productId can not be blank!")
        }
        val logicCache = cache
        var logicWeakReference: WeakReference<GslbLogic>? = logicCache[productId]

        var refGslbLogic = logicWeakReference?.get()
        if (refGslbLogic == null) {
            refGslbLogic = GslbLogic()
            logicCache[productId] = WeakReference(refGslbLogic)
        }
        TraceWeaver.o(20196)
        return refGslbLogic
    }
}
