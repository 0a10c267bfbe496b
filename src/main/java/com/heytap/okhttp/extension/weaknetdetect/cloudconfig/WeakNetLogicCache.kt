/*
 * Keeps one WeakNetLogic per product ID in a lazily created concurrent map of weak references. An
 * instance is reused only while something else still holds it.
 */
package com.heytap.okhttp.extension.weaknetdetect.cloudconfig

import com.dalreren.perftest.trace.TraceWeaver
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

object WeakNetLogicCache {

    private val lazyCache = lazy {
        TraceWeaver.i(28030)
        ConcurrentHashMap<String, WeakReference<WeakNetLogic>>().apply {
            TraceWeaver.o(28030)
        }
    }

    private val cache
        get() = lazyCache.value

    /**
     * A blank ID (empty or whitespace) throws. A missing entry or a cleared reference creates a
     * new instance, whose cloudConfigLoaded starts false.
     */
    fun getWeakNetLogic(productId: String): WeakNetLogic {
        TraceWeaver.i(28065)
        if(productId.isBlank()) {
            TraceWeaver.o(28065)
            throw  IllegalArgumentException("productId can not be blank!")
        }
        var result = cache.get(productId)?.get()
        if (result == null) {
            val weakNetLogic = WeakNetLogic()
            cache[productId] = WeakReference(weakNetLogic)
            result = weakNetLogic
        }
        TraceWeaver.o(28065)
        return result
    }
}
